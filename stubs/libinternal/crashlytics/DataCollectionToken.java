/*
 * Stands in for Crashlytics' data-collection arbiter (firebase-crashlytics is not on the build):
 * tokenSource completes when the app explicitly allows sending reports.
 */
package libinternal.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DataCollectionToken {
    public final Object tokenSource = new TaskCompletionSource<Void>();
}
