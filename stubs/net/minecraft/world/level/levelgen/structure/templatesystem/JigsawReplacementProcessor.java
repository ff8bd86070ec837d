// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.JigsawReplacementProcessor (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** Puts each jigsaw block's "final_state" in its place (structure void places nothing). */
public class JigsawReplacementProcessor extends StructureProcessor {
    public static final JigsawReplacementProcessor INSTANCE = new JigsawReplacementProcessor();
    public static final MapCodec<JigsawReplacementProcessor> CODEC = MapCodec.unit(INSTANCE);

    private JigsawReplacementProcessor() {
    }

    @Override
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo placed,
                                                        StructurePlaceSettings settings, @Nullable StructureTemplate template) {
        BlockState state = placed.state();
        if (!ResourceLocation.withDefaultNamespace("jigsaw").equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) return placed;
        // A jigsaw with no block-entity data places nothing here, whereas the game logs a warning
        // and keeps the jigsaw block.
        if (placed.nbt() == null) return null;
        BlockState finalState = readState(placed.nbt().getString("final_state"));
        if (ResourceLocation.withDefaultNamespace("structure_void").equals(BuiltInRegistries.BLOCK.getKey(finalState.getBlock()))) return null;
        return new StructureTemplate.StructureBlockInfo(placed.pos(), finalState, null);
    }

    /** Reads "ns:id[name=value,...]" (the form the jigsaw block stores). */
    private static BlockState readState(String text) {
        // Parsing here is lenient: empty text gives air and pairs without '=' are skipped. The
        // game uses its block-state parser and throws on malformed text.
        String name = text.isEmpty() ? "minecraft:air" : text;
        CompoundTag tag = new CompoundTag();
        int bracket = name.indexOf('[');
        if (bracket >= 0 && name.endsWith("]")) {
            CompoundTag properties = new CompoundTag();
            for (String pair : name.substring(bracket + 1, name.length() - 1).split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) properties.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            tag.put("Properties", properties);
            name = name.substring(0, bracket);
        }
        tag.putString("Name", name);
        return NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), tag);
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.JIGSAW_REPLACEMENT;
    }
}
