package internal.app.shared.core.util;

import android.app.Activity;
import android.app.Application;

/** Activity helpers of the old account screens. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Runs task on the activity's UI thread, unless the activity is already going away. */
    public static void runWhenReady(Activity activity, Runnable task) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(task);
    }

    /** Registers callback for the lifecycle events of the activity's application (CheckMainAccountChangeActivity's check). */
    public static void registerCallback(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        activity.getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
