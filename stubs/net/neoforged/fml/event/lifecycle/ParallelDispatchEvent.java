// Stand-in for net.neoforged.fml.event.lifecycle.ParallelDispatchEvent of NeoForge (FML), not the real one.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.fml.DeferredWorkQueue;
import net.neoforged.fml.ModContainer;

/** A lifecycle event whose listeners may defer work to the main thread with enqueueWork. */
public abstract class ParallelDispatchEvent extends ModLifecycleEvent {
    private final DeferredWorkQueue queue;

    protected ParallelDispatchEvent(ModContainer container, DeferredWorkQueue queue) {
        super(container);
        this.queue = queue;
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return queue.enqueueWork(getContainer(), work);
    }
}
