// Stand-in for net.neoforged.fml.ModList of NeoForge (FML), not the real one.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** The mods the launcher loaded, by id. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Stand-in only: a constructed mod container joins the list. */
    void add(ModContainer container) {
        containers.put(container.getModId(), container);
    }
}
