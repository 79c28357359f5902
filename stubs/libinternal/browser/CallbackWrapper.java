/*
 * Stands in for androidx.browser's callback binder around a CustomTabsCallback (its
 * ICustomTabsCallback.Stub; the browser library is not on the build): the binder the browser
 * reports navigation events to, which hands them to the app's callback.
 */
package libinternal.browser;

import android.os.Binder;
import android.os.Bundle;

public final class CallbackWrapper extends Binder {
    public final CallbackStub callback;

    public CallbackWrapper(CallbackStub callback) {
        this.callback = callback;
    }

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        if (callback != null) {
            callback.onNavigationEvent(navigationEvent, extras);
        }
    }
}
