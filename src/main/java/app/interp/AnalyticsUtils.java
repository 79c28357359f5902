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

    /**
     * Logs the message at warning level.
     */
    public static void warning(String message) {
        Log.w(TAG, message);
    }

    /**
     * Logs the message at info level.
     */
    public static void info(String message) {
        Log.i(TAG, message);
    }
}
