// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (not the real one): a plain version for running the mod without the game.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.GsonHelper;

/** The advancements by id, loaded as the data packs give them: each data/<namespace>/advancement/<path>.json with its criteria. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public ServerAdvancementManager() {
        for (String file : TagLoader.listDataFiles()) {
            String[] parts = file.split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith("advancement/") || !file.endsWith(".json")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[2].substring(12, parts[2].length() - 5));
            try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8)) {
                Map<String, Object> criteria = (Map<String, Object>) GsonHelper.parse(reader).get("criteria");
                advancements.put(id, new AdvancementHolder(id, Set.copyOf(criteria.keySet())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
