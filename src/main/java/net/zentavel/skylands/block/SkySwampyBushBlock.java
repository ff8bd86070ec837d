/*
 * Double plant that spawns one firefly particle at a random spot around the bush on each client
 * display tick.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class SkySwampyBushBlock extends SkyDoublePlantBlock {

    public SkySwampyBushBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.animateTick(state, level, pos, random);
        // Each offset is random 0..8 minus a shift, so x and z range from -4 to +4 and y from -3
        // to +5; for example, 0.5 gives x = pos.x and y = pos.y + 1.
        double x = pos.getX() + random.nextDouble() * 8.0 - 4.0;
        double y = pos.getY() + random.nextDouble() * 8.0 - 3.0;
        double z = pos.getZ() + random.nextDouble() * 8.0 - 4.0;
        // The particle starts with zero velocity, so any motion comes from the particle type
        // itself.
        level.addParticle(ModParticles.FIREFLY.get(), x, y, z, 0, 0, 0);
    }
}
