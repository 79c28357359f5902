/*
 * Stands in for the measurement library's runtime context (Firebase measurement internals): the
 * app context the upload service and its parts run in.
 */
package libinternal.measurement;

import android.content.Context;

public final class ServiceContext {
    public final Context context;

    public ServiceContext(Context context) {
        this.context = context;
    }
}
