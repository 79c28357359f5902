/*
 * Stands in for the Custom Tabs service interface (androidx.browser's ICustomTabsService; the
 * browser library is not on the build) as app.dispatch3.TaskRunner kind 22 calls it over the
 * bound browser's binder: warm up, open a session for a callback, and pre-load a URL.
 */
package libinternal.browser;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

public interface CustomTabsService {
    boolean warmup() throws RemoteException;

    boolean newSession(CallbackWrapper callback) throws RemoteException;

    boolean mayLaunchUrl(CallbackWrapper callback, Uri url, Bundle extras) throws RemoteException;
}
