// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (not the real one): a plain version for running the mod without the game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** The integrated server: its levels (each made with {@code new ServerLevel(this, ...)}), structure templates, and advancements. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final StructureTemplateManager structureManager;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public MinecraftServer(StructureTemplateManager structureManager) {
        this.structureManager = structureManager;
    }

    /** Called by the ServerLevel constructor. */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    /** One server tick: every level ticks once. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick(hasTimeLeft);
    }
}
