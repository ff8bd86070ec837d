// Stand-in for Minecraft's net.minecraft.advancements.AdvancementHolder (not the real one): a plain version for running the mod without the game.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** An advancement by id, with the names of its criteria. */
public record AdvancementHolder(ResourceLocation id, Set<String> criteria) {
}
