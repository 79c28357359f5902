package app.interp;

import android.util.Log;

/**
 * Logging of the tag-manager part.
 */
public final class AnalyticsUtils {
    private static final String TAG = "TagManager";

    private AnalyticsUtils() {
    }

    /**
     * Logs the message at error level.
     */
    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
