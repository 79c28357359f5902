/*
 * Stands in for WorkManager 2.9's work launcher (androidx.work.impl.WorkLauncher; the build has
 * WorkManager 2.7): the started tokens, and stopping one with a stop reason.
 */
package libinternal.work;

import java.util.HashMap;
import java.util.Map;

public final class WorkLauncher {
    /** Started work by token, and the stop reason of work that was stopped. */
    public final Map<StartToken, Integer> stopped = new HashMap<>();

    public synchronized void stopWork(StartToken token, int reason) {
        stopped.put(token, reason);
    }
}
