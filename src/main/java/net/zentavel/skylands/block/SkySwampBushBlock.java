/*
 * A swamp bush that adds nothing to SkyDoublePlantBlock and only passes its properties up.
 */
package net.zentavel.skylands.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SkySwampBushBlock extends SkyDoublePlantBlock {

    public SkySwampBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
