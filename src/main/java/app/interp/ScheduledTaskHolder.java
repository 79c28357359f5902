/*
 * Holds a single-thread scheduled executor whose pool settings callers cannot change, and the
 * currently scheduled future, which stays null until something is scheduled.
 */
package app.interp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHolder {
    public final ScheduledExecutorService executor;
    public ScheduledFuture pendingTask;

    public ScheduledTaskHolder() {
        this.executor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
        this.pendingTask = null;
    }
}
