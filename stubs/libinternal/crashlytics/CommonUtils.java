/*
 * Stands in for firebase-crashlytics' CommonUtils (the crash reporting library is not on the
 * build): closing a stream where a failure is only logged. The app's copy of the settings-cache
 * reader (app.push.result.AppContext.readCachedSettings) calls it.
 */
package libinternal.crashlytics;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class CommonUtils {
    private CommonUtils() {}

    /** Closes c when it is not null; an IOException is logged with message, not thrown. */
    public static void closeOrLog(Closeable c, String message) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
