// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (not the real one).
package net.minecraft.world.level.material;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {

    public FluidState(Fluid owner, ImmutableMap<Property<?>, Comparable<?>> values, MapCodec<FluidState> propertiesCodec) {
        super(owner, values, propertiesCodec);
    }

    public Fluid getType() {
        return this.owner;
    }

    public int getAmount() {
        return this.getType().getAmount(this);
    }

    public boolean isSource() {
        return this.getType().isSource(this);
    }

    public boolean isEmpty() {
        return this.getType().isEmpty();
    }

    public void tick(Level level, BlockPos pos) {
        this.getType().tick(level, pos, this);
    }

    public BlockState createLegacyBlock() {
        return this.getType().createLegacyBlock(this);
    }

    public boolean is(TagKey<Fluid> tag) {
        return this.getType().builtInRegistryHolder().is(tag);
    }

    public boolean is(Fluid fluid) {
        return this.getType() == fluid;
    }
}
