/*
 * Packs one effect and its duration in ticks into a single-entry stew effect list for the vanilla
 * flower. Placement is widened: soil matching PlantSupport.SOILS is accepted before the vanilla
 * flower rule is asked.
 */
package net.zentavel.skylands.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Single-effect flower that can also be planted on the soils in {@link PlantSupport#SOILS}.
 */
public class SkyFlowerBlock extends FlowerBlock {
    public SkyFlowerBlock(Holder<MobEffect> effect, int durationTicks, BlockBehaviour.Properties properties) {
        super(new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, durationTicks))), properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState soil, BlockGetter level, BlockPos pos) {
        // Vanilla flower soils still work through the parent check.
        return soil.is(PlantSupport.SOILS) || super.mayPlaceOn(soil, level, pos);
    }
}
