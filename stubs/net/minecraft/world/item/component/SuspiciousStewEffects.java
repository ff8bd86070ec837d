// Stand-in for net.minecraft.world.item.component.SuspiciousStewEffects of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<SuspiciousStewEffects.Entry> effects) {
    public record Entry(Holder<MobEffect> effect, int duration) {
    }
}
