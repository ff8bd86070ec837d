// Stand-in for Minecraft's net.minecraft.world.level.block.CactusBlock (not the real one).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla cactus; the mod only copies its settings and checks for it, so the stand-in holds no growth or survival of its own. */
public class CactusBlock extends Block {
    public CactusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
