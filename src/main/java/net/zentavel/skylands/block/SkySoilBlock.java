/*
 * Soil block that tells NeoForge it can hold a plant on its top face, as long as its own state
 * matches PlantSupport.SOILS.
 */
package net.zentavel.skylands.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;

public class SkySoilBlock extends Block {

    public SkySoilBlock(Properties properties) {
        super(properties);
    }

    @Override
    public TriState canSustainPlant(
		BlockState state, BlockGetter getter, BlockPos pos, Direction direction, BlockState plantState
	) {
        // Any other face, or a state outside SOILS, returns DEFAULT rather than FALSE, so the
        // normal placement rules still decide.
        if (direction == Direction.UP && state.is(PlantSupport.SOILS)) { return TriState.TRUE; }
        return TriState.DEFAULT;
    }

}
