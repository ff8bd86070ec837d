// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.JigsawReplacementProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** One structure template (data/&lt;namespace&gt;/structure/&lt;path&gt;.nbt) placed through a processor list. */
public class SinglePoolElement extends StructurePoolElement {
    /**
     * The game's codec also reads the element's projection and lets location be an inline
     * template; this one reads only a template id and a processor list.
     */
    public static final MapCodec<SinglePoolElement> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("location").forGetter(element -> element.template),
            StructureProcessorType.LIST_CODEC.fieldOf("processors").forGetter(element -> element.processors)
    ).apply(instance, SinglePoolElement::new));

    private final ResourceLocation template;
    private final Holder<StructureProcessorList> processors;

    protected SinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors) {
        this.template = template;
        this.processors = processors;
    }

    @Override
    public BoundingBox getBoundingBox(StructureTemplateManager structureTemplateManager, BlockPos pos, Rotation rotation) {
        return structureTemplateManager.getOrCreate(template).getBoundingBox(new StructurePlaceSettings().setRotation(rotation), pos);
    }

    @Override
    public boolean place(StructureTemplateManager structureTemplateManager, WorldGenLevel level, StructureManager structureManager,
                         ChunkGenerator generator, BlockPos offset, BlockPos pivot, Rotation rotation, BoundingBox box,
                         RandomSource random, boolean keepJigsaws) {
        StructureTemplate structureTemplate = structureTemplateManager.getOrCreate(template);
        // The game's settings also drop structure blocks, add the projection's processors, and set
        // entity and liquid options; these hold only the box, the rotation and the processors
        // added below.
        StructurePlaceSettings settings = new StructurePlaceSettings().setBoundingBox(box).setRotation(rotation);
        if (!keepJigsaws) settings.addProcessor(JigsawReplacementProcessor.INSTANCE);
        processors.value().list().forEach(settings::addProcessor);
        return structureTemplate.placeInWorld(level, offset, pivot, settings, random, 18);
    }

    @Override
    public StructurePoolElementType<?> getType() {
        return StructurePoolElementType.SINGLE;
    }
}
