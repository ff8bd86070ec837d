// Stand-in for net.neoforged.fml.event.lifecycle.FMLClientSetupEvent of NeoForge (FML), not the real one.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.DeferredWorkQueue;
import net.neoforged.fml.ModContainer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container, DeferredWorkQueue queue) {
        super(container, queue);
    }
}
