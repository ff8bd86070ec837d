// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/**
 * Loads structure templates from the resources on the class path,
 * {@code data/<namespace>/structure/<path>.nbt} (gzipped NBT), and keeps them once loaded.
 */
public class StructureTemplateManager {
    private final ClassLoader resources;
    private final Map<ResourceLocation, Optional<StructureTemplate>> loaded = new HashMap<>();

    public StructureTemplateManager(ClassLoader resources) {
        this.resources = resources;
    }

    /** The template with the id, or empty when there is no such file (or it cannot be read). */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        return loaded.computeIfAbsent(id, this::load);
    }

    /** The template with the id, or a new empty one when there is no such file. */
    public StructureTemplate getOrCreate(ResourceLocation id) {
        return get(id).orElseGet(StructureTemplate::new);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        try (InputStream input = resources.getResourceAsStream(path)) {
            if (input == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.load(BuiltInRegistries.BLOCK.asLookup(), NbtIo.readCompressed(input, NbtAccounter.unlimitedHeap()));
            return Optional.of(template);
        } catch (IOException | RuntimeException e) {
            return Optional.empty();
        }
    }
}
