/*
 * Stands in for androidx.browser's CustomTabsServiceConnection as the sign-in screen uses it (the
 * browser library is not on the build): the activity that bound the browser's Custom Tabs
 * service; app.dispatch3.TaskRunner kind 22 runs when the service connects.
 */
package libinternal.browser;

import android.app.Activity;

public final class ConnectionHolder {
    public final Activity activity;

    public ConnectionHolder(Activity activity) {
        this.activity = activity;
    }
}
