/*
 * Two-block-tall plant that can stand on any block state matching PlantSupport.SOILS, as well as
 * on whatever ground the parent double plant already accepts.
 */
package net.zentavel.skylands.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;

public class SkyDoublePlantBlock extends DoublePlantBlock {

    public SkyDoublePlantBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter getter, BlockPos pos) {
        // The SOILS test runs first, so the parent's ground rules are consulted only when it
        // fails.
        return state.is(PlantSupport.SOILS) || super.mayPlaceOn(state, getter, pos);
    }

}
