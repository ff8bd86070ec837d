/*
 * Seagrass variant that adds no behaviour; every rule comes from SeagrassBlock.
 */
package net.zentavel.skylands.block;

import net.minecraft.world.level.block.SeagrassBlock;

public final class SkySeagrassBlock extends SeagrassBlock {

    public SkySeagrassBlock(Properties properties) {
        super(properties);
    }

}
