// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes of Minecraft, not the real one.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** The render layer of each fluid (solid unless set). */
public class ItemBlockRenderTypes {
    private static final Map<Fluid, RenderType> FLUIDS = new HashMap<>();
    private static final RenderType SOLID = RenderType.entityTranslucent(null);

    public static void setRenderLayer(Fluid fluid, RenderType type) {
        FLUIDS.put(fluid, type);
    }

    public static RenderType getRenderLayer(FluidState state) {
        return FLUIDS.getOrDefault(state.getType(), SOLID);
    }
}
