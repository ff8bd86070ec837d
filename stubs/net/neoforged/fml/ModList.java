// Stand-in for net.neoforged.fml.ModList of NeoForge (FML), not the real one.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList(Set.of("minecraft", "neoforge", "geckolib", "skylands"));

    private final Set<String> mods;
    private final Map<String, ModContainer> containers = new HashMap<>();

    private ModList(Set<String> mods) {
        this.mods = mods;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Stand-in only: a constructed mod container joins the list. */
    void add(ModContainer container) {
        containers.put(container.getModId(), container);
    }
}
