/*
 * Stands in for the tag manager's container holder (Play-services tag manager, not on the
 * build): while the container loads (state 1 or 2) work waits in pendingTasks; app.dispatch.TaskRunner
 * kinds 21 and 22 end a load that timed out (state 4) and run what waited on executor.
 */
package libinternal.gmsanalytics;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class ContainerHolder {
    public final Executor executor;
    public final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    /** 1 and 2 while loading, 3 once loaded, 4 when the load timed out. */
    public int state = 1;

    public ContainerHolder(Executor executor) {
        this.executor = executor;
    }

    /** Runs task now when the load ended, else queues it until it does. */
    public void runWhenLoaded(Runnable task) {
        if (state == 1 || state == 2) {
            pendingTasks.add(task);
        } else {
            executor.execute(task);
        }
    }
}
