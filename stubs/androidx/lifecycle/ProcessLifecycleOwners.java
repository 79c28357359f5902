/*
 * Stands in for ProcessLifecycleOwner's own delayed pause: dispatchPauseIfNeeded and
 * dispatchStopIfNeeded are package-private, and the app's copy of that runnable
 * (app.nav.TaskRunnable type 22) calls them through this class.
 */
package androidx.lifecycle;

public final class ProcessLifecycleOwners {
    private ProcessLifecycleOwners() {
    }

    /** Sends ON_PAUSE when no activity is resumed and none was sent yet. */
    public static void dispatchPauseIfNeeded(ProcessLifecycleOwner owner) {
        owner.dispatchPauseIfNeeded();
    }

    /** Sends ON_STOP when no activity is started and a pause was sent. */
    public static void dispatchStopIfNeeded(ProcessLifecycleOwner owner) {
        owner.dispatchStopIfNeeded();
    }
}
