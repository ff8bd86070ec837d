// Stand-in for net.minecraft.world.item.enchantment.Enchantment of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

/** A data-driven enchantment; the stand-in keeps only its name and maximum level. */
public record Enchantment(Component description, int maxLevel) {
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ComponentSerialization.CODEC.fieldOf("description").forGetter(Enchantment::description),
            Codec.intRange(1, 255).fieldOf("max_level").forGetter(Enchantment::maxLevel)
    ).apply(instance, Enchantment::new));
}
