// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (not the real one): a plain version for running the mod without the game.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;

/** The advancements by id, loaded as the data packs give them: each data/<namespace>/advancement/<path>.json with its criteria. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public ServerAdvancementManager() {
        TagLoader.listDataFiles("advancement").forEach((id, file) -> {
            Map<String, Object> criteria = (Map<String, Object>) TagLoader.read(file).get("criteria");
            advancements.put(id, new AdvancementHolder(id, Set.copyOf(criteria.keySet())));
        });
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
