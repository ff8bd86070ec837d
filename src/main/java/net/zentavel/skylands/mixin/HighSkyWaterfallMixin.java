package net.zentavel.skylands.mixin;

import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModFluids;
import net.zentavel.skylands.worldgen.WaterfallLimitPolicy;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps <em>high-altitude</em> waterfalls of water or molten metal in the overworld.
 * <p>
 * A falling, non-source block over air stops spreading once the column reaches the
 * sky per {@link WaterfallLimitPolicy} and the blocks above it form a contiguous
 * falling run of the same fluid family as long as the per-column limit.
 */
@Mixin(FlowingFluid.class)
public abstract class HighSkyWaterfallMixin {

    private static final int SKYLANDS_WATER_SALT = 1046139414;
    private static final int SKYLANDS_METAL_SALT = 2067982753;

    /**
     * Canceling {@code spread} stops both horizontal expansion and generation of
     * the fluid's falling block below.
     */
    @Inject(method = "spread", at = @At("HEAD"), cancellable = true)
    private void skylands$capHighWaterfalls(Level level, BlockPos pos, FluidState fluidState, CallbackInfo ci) {
        // Only the server-side overworld is capped. Clients and other dimensions spread as vanilla
        // does.
        if (level.isClientSide() || level.dimension() != Level.OVERWORLD) return;
        if (fluidState.isEmpty()) return;

        Fluid fluid = fluidState.getType();
        int familySalt;
        if (fluid == Fluids.FLOWING_WATER || fluid == Fluids.WATER) {
            // Each fluid family has its own config switch. When it is off, that family is never
            // capped.
            if (!GameplayConfig.LIMIT_SKY_WATER.get()) return;
            familySalt = SKYLANDS_WATER_SALT;
        } else if (fluid == ModFluids.FLOWING_MOLTEN_METAL.get()
                || fluid == ModFluids.MOLTEN_METAL.get()) {
            if (!GameplayConfig.LIMIT_SKY_MOLTEN_METAL.get()) return;
            familySalt = SKYLANDS_METAL_SALT;
        } else {
            return;
        }
        // Only a falling, non-source block over an empty block is capped.
        if (fluidState.isSource() || !fluidState.getValue(FlowingFluid.FALLING)) return;
        // A falling block that rests on anything non-empty is never capped, so a waterfall that
        // has landed keeps spreading.
        if (!level.isEmptyBlock(pos.below())) return;

        int limit = WaterfallLimitPolicy.columnLimit(pos.getX(), pos.getZ(),
                GameplayConfig.WATERFALL_MIN_LENGTH.get(),
                GameplayConfig.WATERFALL_MAX_LENGTH.get(), familySalt);
        if (!WaterfallLimitPolicy.reachesSky(pos.getY(), limit,
                GameplayConfig.WATERFALL_SKY_START_Y.get())) return;

        // Cancel only if the limit - 1 blocks above are all falling fluid of the same family.
        BlockPos.MutableBlockPos cursor = pos.mutable();
        // Checks the limit - 1 blocks directly above pos. With limit 5 these are y+1 to y+4. With
        // limit 1 the loop is skipped and the cancel is immediate.
        for (int drop = 1; drop < limit; drop++) {
            // The cursor moves before each read, so the first block read is the one just above
            // pos.
            FluidState above = level.getFluidState(cursor.move(0, 1, 0));
            if (above.isEmpty() || !sameFamily(fluid, above.getType())
                    || above.isSource() || !above.getValue(FlowingFluid.FALLING)) {
                return;
            }
        }
        ci.cancel();
    }

    /**
     * Any fluid other than water counts as molten metal here. The caller passes only water or
     * molten metal as a.
     */
    private static boolean sameFamily(Fluid a, Fluid b) {
        if (a == Fluids.FLOWING_WATER || a == Fluids.WATER) {
            return b == Fluids.FLOWING_WATER || b == Fluids.WATER;
        }
        return b == ModFluids.FLOWING_MOLTEN_METAL.get() || b == ModFluids.MOLTEN_METAL.get();
    }
}
