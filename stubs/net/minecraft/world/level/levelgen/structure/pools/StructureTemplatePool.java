// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.util.RandomSource;

/** Weighted template pool elements, and the pool to fall back to. */
public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> CODEC = RegistryFileCodec.create(Registries.TEMPLATE_POOL,
            Codec.of(in -> StructureTemplatePool.DIRECT_CODEC.read(in), pool -> StructureTemplatePool.DIRECT_CODEC.write(pool)));
    private static final Codec<Pair<StructurePoolElement, Integer>> WEIGHTED_ELEMENT = RecordCodecBuilder.create(instance -> instance.group(
            StructurePoolElement.CODEC.fieldOf("element").forGetter(Pair::getFirst),
            Codec.intRange(1, 150).fieldOf("weight").forGetter(Pair::getSecond)
    ).apply(instance, Pair::of));
    public static final Codec<StructureTemplatePool> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            CODEC.fieldOf("fallback").forGetter(pool -> pool.fallback),
            WEIGHTED_ELEMENT.listOf().fieldOf("elements").forGetter(pool -> pool.rawTemplates)
    ).apply(instance, StructureTemplatePool::new));

    private final Holder<StructureTemplatePool> fallback;
    private final List<Pair<StructurePoolElement, Integer>> rawTemplates;
    /** Each element once per unit of its weight. */
    private final List<StructurePoolElement> templates = new ArrayList<>();

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<StructurePoolElement, Integer>> rawTemplates) {
        this.fallback = fallback;
        this.rawTemplates = rawTemplates;
        for (Pair<StructurePoolElement, Integer> entry : rawTemplates) {
            for (int i = 0; i < entry.getSecond(); i++) templates.add(entry.getFirst());
        }
    }

    /**
     * An empty pool has nothing to draw from here, unlike Minecraft, which then returns its empty
     * pool element.
     */
    public StructurePoolElement getRandomTemplate(RandomSource random) {
        return templates.get(random.nextInt(templates.size()));
    }
}
