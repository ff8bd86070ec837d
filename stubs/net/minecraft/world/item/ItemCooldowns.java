// Stand-in for net.minecraft.world.item.ItemCooldowns of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTicks) {
        CooldownInstance cooldown = cooldowns.get(item);
        if (cooldown == null) {
            return 0.0F;
        }
        float total = cooldown.endTime - cooldown.startTime;
        float remaining = cooldown.endTime - (tickCount + partialTicks);
        return Math.clamp(remaining / total, 0.0F, 1.0F);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown.endTime <= tickCount);
    }

    public void addCooldown(Item item, int ticks) {
        // Minecraft's addCooldown also calls an onCooldownStarted hook, and its tick calls
        // onCooldownEnded for each expired entry; this stub has neither hook.
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
    }

    private record CooldownInstance(int startTime, int endTime) {
    }
}
