/*
 * Stands in for the analytics library's worker executor (not on the build): one background
 * thread that runs submitted work in order (app.dispatch.TaskRunner kind 18 moves its work there
 * off the main thread).
 */
package libinternal.gmsanalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AnalyticsExecutor {
    private final ExecutorService service = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GAThread");
        thread.setDaemon(true);
        return thread;
    });

    public Future<?> submit(Runnable task) {
        return service.submit(task);
    }
}
