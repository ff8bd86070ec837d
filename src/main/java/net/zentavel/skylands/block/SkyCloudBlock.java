/*
 * Implements an invisible cloud block. Its outline and collision shapes are a full cube only when
 * the collision context reports the cloud staff held, and empty otherwise. On the client,
 * animateTick scatters cloud particles around the block when the config is loaded and the particle
 * option is on. Faces between neighbouring clouds are culled.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SkyCloudBlock extends Block {
    public SkyCloudBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    // Only solid to whoever holds the cloud staff.
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returning an empty shape also makes the block impossible to target or stand on without
        // the staff.
        return context.isHoldingItem(ModItems.CLOUD_STAFF.get()) ? Shapes.block() : Shapes.empty();
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision follows the same staff rule as the outline.
        return getShape(state, level, pos, context);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // isLoaded is checked first so the option is read only after the config has loaded. After
        // that, only 30% of calls spawn a particle.
        if (!CloudConfig.SPEC.isLoaded() || !CloudConfig.CLOUD_BLOCK_PARTICLES.get() || random.nextFloat() >= .3F)
            return;
        // The spawn point is within 2 blocks of the centre horizontally and 0 to 1.5 blocks up.
        // The last three arguments are 0.1 to 1.0 for x and z and 0 for y.
        level.addParticle(ModParticles.CLOUD.get(),
            pos.getX() + 0.5D + (random.nextDouble() * 4.0D - 2.0D),
            pos.getY() + random.nextDouble() * 1.5D,
            pos.getZ() + 0.5D + (random.nextDouble() * 4.0D - 2.0D),
            0.1D + random.nextDouble() * 0.9D,
            0.0D,
            0.1D + random.nextDouble() * 0.9D);
    }

    @Override
    protected boolean skipRendering(BlockState state, BlockState adjacent, Direction side) {
        // Another cloud next to this one hides the shared face.
        return adjacent.is(this) || super.skipRendering(state, adjacent, side);
    }
}
