/*
 * A bush that may be planted on anything in the PlantSupport.SOILS tag, plus whatever the vanilla
 * bush already accepts, with the tag checked first.
 */
package net.zentavel.skylands.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FrostBerryBushBlock extends BushBlock {
    public static final MapCodec<FrostBerryBushBlock> CODEC = simpleCodec(FrostBerryBushBlock::new);
    public FrostBerryBushBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override protected MapCodec<? extends BushBlock> codec() { return CODEC; }
    @Override protected boolean mayPlaceOn(BlockState soil, BlockGetter level, BlockPos pos) {
        return soil.is(PlantSupport.SOILS) || super.mayPlaceOn(soil, level, pos);
    }
}
