/*
 * Stands in for Play services' package-manager wrapper as the analytics start-up check in
 * app.dispatch.TaskRunner kind 17 uses it: the wrapped context, on which permissions are checked.
 */
package libinternal.gmsanalytics;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    private ContextHolder(Context context) {
        this.context = context;
    }

    public static ContextHolder getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new ContextHolder(app != null ? app : context);
    }
}
