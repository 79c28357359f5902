/*
 * Stands in for the Play-services analytics library's context object (not on the build), as
 * app.dispatch.TaskRunner kind 17 reads it: the app context the manifest and permission checks
 * use, and the library's extra state (read before the checks, not used by them).
 */
package libinternal.gmsanalytics;

import android.content.Context;

public final class AuthRequestBuilder {
    public final Object context;
    public final Object extra;

    public AuthRequestBuilder(Context context, Object extra) {
        this.context = context.getApplicationContext();
        this.extra = extra;
    }
}
