// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (not the real one).
package net.minecraft.world.level.storage.loot;

/** Only the type for loot table keys here: the stand-in loads no loot table data. */
public class LootTable {
}
