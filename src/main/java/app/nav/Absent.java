package app.nav;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the background work pool: numbered threads, named for the task executor or for
 * the work executor.
 */
public final class Absent implements ThreadFactory {
    private final boolean isTaskExecutor;
    private final AtomicInteger threadCount = new AtomicInteger(0);

    public Absent(boolean isTaskExecutor) {
        this.isTaskExecutor = isTaskExecutor;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String prefix = isTaskExecutor ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, prefix + threadCount.incrementAndGet());
    }
}
