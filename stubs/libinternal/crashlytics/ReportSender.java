/*
 * Stands in for Crashlytics' reporting coordinator (firebase-crashlytics is not on the build): it
 * hands report files to the transport and, through process, learns whether a hand-over worked.
 */
package libinternal.crashlytics;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ReportSender {
    public final List<File> enqueued = new ArrayList<>();

    /** Hands one report to the transport; true when it was taken. */
    public boolean send(File report) {
        if (!report.isFile()) {
            return false;
        }
        enqueued.add(report);
        return true;
    }

    /** The outcome of one hand-over: true when its task succeeded. */
    public static Boolean process(ReportSender sender, Task task) {
        if (task.isSuccessful()) {
            Log.d("FirebaseCrashlytics", "Crashlytics report successfully enqueued to DataTransport");
            return Boolean.TRUE;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return Boolean.FALSE;
    }
}
