// Stand-in for net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent of NeoForge (FML), not the real one.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.DeferredWorkQueue;
import net.neoforged.fml.ModContainer;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(ModContainer container, DeferredWorkQueue queue) {
        super(container, queue);
    }
}
