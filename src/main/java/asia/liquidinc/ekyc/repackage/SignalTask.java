package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Signals capture timeouts, on the application context (SignalTaskProvider keeps one).
 */
public final class SignalTask {
    public final Context context;
    /** The read-position video's state, read under this monitor; 2 = the temp video is in the cache. Open point: nothing sets it yet. */
    public int mode;

    public SignalTask(Context context) {
        this.context = context;
    }

    /**
     * Wakes the threads waiting on this task's monitor (its users read its state under it);
     * app.nav.TaskRunnable kind 8 posts it.
     */
    public final synchronized void signal() {
        notifyAll();
    }
}
