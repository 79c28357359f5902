package internal.app.shared.core.util;

import android.app.Activity;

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
}
