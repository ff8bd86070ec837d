// Stand-in for Minecraft's net.minecraft.world.level.block.ColoredFallingBlock (not the real one).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.ColorRGBA;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ColoredFallingBlock extends FallingBlock {
    /**
     * getDustColor is not overridden here, so the dust colour stays FallingBlock's fixed value,
     * unlike Minecraft, which returns this colour.
     */
    protected final ColorRGBA dustColor;

    public ColoredFallingBlock(ColorRGBA dustColor, BlockBehaviour.Properties properties) {
        super(properties);
        this.dustColor = dustColor;
    }

    @Override
    protected MapCodec<? extends ColoredFallingBlock> codec() {
        return simpleCodec(p -> new ColoredFallingBlock(this.dustColor, p));
    }
}
