package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

import androidx.core.view.WindowInsetsCompat;

import app.nav.TaskRunnable;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenerRegistry {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final HashSet listeners = new HashSet();
    public static boolean enabled = false;

    /**
     * Stores the new visibility and, when it changed, posts a notification for a snapshot of the
     * registered listeners to the main thread.
     */
    public static void updateVisibility(WindowInsetsCompat svc) {
        // Read the new state and snapshot the listeners before the change check.
        final boolean tabVisible = svc.isVisible(8);
        HashSet listeners = new HashSet(ListenerRegistry.listeners);
        if (enabled == tabVisible) {
            return;
        }

        enabled = tabVisible;
        // Listeners registered after the snapshot miss this notification.
        mainHandler.post(new TaskRunnable(14, listeners));
    }

    // Passes the current visibility state to every listener in the set.
    public static void notifyListeners(Set listeners) {
        // Reads enabled when it runs, so it may see a later value than the one that was posted.
        for (BooleanListener listener : (Set<BooleanListener>) listeners) {
            listener.onChanged(enabled);
        }
    }
}
