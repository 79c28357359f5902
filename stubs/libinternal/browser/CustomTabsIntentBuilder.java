/*
 * Stands in for androidx.browser's CustomTabsIntent.Builder (the browser library is not on the
 * build) as app.dispatch3.TaskRunner kind 21 builds the sign-in tab: a VIEW intent carrying the
 * session (its callback binder and browser package), or no session.
 */
package libinternal.browser;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public final class CustomTabsIntentBuilder {
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_SESSION_ID = "android.support.customtabs.extra.SESSION_ID";

    public Object intent;
    /** The builder's color and share settings (the caller's helper). */
    public Object helper;
    public boolean enabled;

    public CustomTabsIntentBuilder() {
    }

    public CustomTabsIntentBuilder(CustomTabSession session) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        this.intent = view;
        this.enabled = true;
        if (session != null) {
            view.setPackage(((ComponentName) session.componentName).getPackageName());
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, (IBinder) session.callback);
            if (session.sessionId != null) {
                extras.putParcelable(EXTRA_SESSION_ID, (android.app.PendingIntent) session.sessionId);
            }
            view.putExtras(extras);
        }
    }

    /** The tab intent; without a session it still names the session extra, so a browser opens a tab. */
    public CallContext build() {
        Intent view = (Intent) intent;
        if (!view.hasExtra(EXTRA_SESSION)) {
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, null);
            view.putExtras(extras);
        }
        return new CallContext(view, null);
    }
}
