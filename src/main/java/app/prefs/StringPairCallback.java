/*
 * Completion listener for a string Task that, on success, stores the result as the uuid of the
 * AnalyticsTracker singleton together with the application's analytics object. Failed tasks are
 * ignored. The mode chooses a branch, but the branches are identical.
 */
package app.prefs;

import app.widget.AnalyticsTracker;

import com.google.android.gms.tasks.OnCompleteListener;

import com.google.android.gms.tasks.Task;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

public final class StringPairCallback implements OnCompleteListener<String> {
    public final int mode;
    public final MyDocomoApplication application;

    public StringPairCallback(final MyDocomoApplication application, int mode) {
        this.mode = mode;
        this.application = application;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                // getResult is read only after a success check, because on a failed Task it throws
                // instead of returning.
                if (task.isSuccessful()) {
                    final String uuid = (String) task.getResult();
                    final AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
                    instance.firebaseAnalytics = this.application.analytics;
                    instance.uuid = uuid;
                }
                return;
            default:
                // Any mode other than 0 lands here, e.g. 1 or -1, and is handled the same as mode
                // 0.
                if (task.isSuccessful()) {
                    final String uuid = (String) task.getResult();
                    final AnalyticsTracker instance2 = AnalyticsTracker.INSTANCE;
                    instance2.firebaseAnalytics = this.application.analytics;
                    instance2.uuid = uuid;
                }
                return;
        }
    }
}
