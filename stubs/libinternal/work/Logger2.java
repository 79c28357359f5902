/*
 * Stands in for WorkManager 2.9's logger (androidx.work.Logger keeps its level private in the
 * build's 2.7): the minimum level that is written (android.util.Log levels), and writing at warn
 * or debug level.
 */
package libinternal.work;

import android.util.Log;

public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2(Log.INFO);

    public final int level;

    public Logger2(int level) {
        this.level = level;
    }

    public static Logger2 get() {
        return INSTANCE;
    }

    public void warn(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public void log(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }
}
