/*
 * A metal block that glows at light level 5 and constantly emits cloud particles. Its properties
 * are fixed in the no-argument constructor, and the only behavior it adds is the particle stream.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public final class MechanicalGeyserBlock extends Block {
    public MechanicalGeyserBlock() {
        // Light level 5 ignores the state. noOcclusion lets neighboring faces render against it,
        // and the false redstone-conductor predicate keeps it from passing redstone power through.
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .sound(SoundType.ANVIL)
                .strength(1.5F, 15.0F)
                .lightLevel(state -> 5)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false));
    }

    // Client-side cloud particles rising from the geyser.
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // One particle per animate tick, at a random X and Z inside the block's footprint and half
        // a block up, moving straight up at speed 1.
        level.addParticle(ModParticles.CLOUD.get(),
                pos.getX() + random.nextDouble(), pos.getY() + 0.5D,
                pos.getZ() + random.nextDouble(), 0.0D, 1.0D, 0.0D);
    }
}
