/*
 * Stands in for WorkManager 2.9's Processor (its state is private): the work running now, by
 * work id, and the listeners told when a unit finishes. Callers hold lock while they read or
 * change the running work.
 */
package libinternal.work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Processor {
    public static final String TAG = "WM-Processor";

    public final Object lock = new Object();
    public final List<ExecutionListener> listeners = new ArrayList<>();
    private final Map<String, WorkerWrapper> running = new HashMap<>();

    /** The wrapper running the work with this id, or null. */
    public WorkerWrapper getJob(String workSpecId) {
        return running.get(workSpecId);
    }

    public void removeJob(String workSpecId) {
        running.remove(workSpecId);
    }
}
