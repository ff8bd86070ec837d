package net.zentavel.skylands.block;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * The block form of the molten metal fluid (ModFluids.MOLTEN_METAL). Its default state holds the
 * source fluid.
 */
public final class MoltenMetalBlock extends LiquidBlock {
    public MoltenMetalBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }
}
