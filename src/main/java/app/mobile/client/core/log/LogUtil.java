package app.mobile.client.core.log;

import android.util.Log;

/**
 * Error logging of the client core.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
