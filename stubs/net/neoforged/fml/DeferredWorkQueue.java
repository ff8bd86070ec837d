// Stand-in for net.neoforged.fml.DeferredWorkQueue of NeoForge (FML), not the real one.
package net.neoforged.fml;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

/** Work that parallel lifecycle listeners hand back to the main thread; run after the event. */
public class DeferredWorkQueue {
    private final String name;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public DeferredWorkQueue(String name) {
        this.name = name;
    }

    public CompletableFuture<Void> enqueueWork(ModContainer modInfo, Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        tasks.add(() -> {
            try {
                work.run();
                future.complete(null);
            } catch (RuntimeException | Error e) {
                future.completeExceptionally(e);
                throw e;
            }
        });
        return future;
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
