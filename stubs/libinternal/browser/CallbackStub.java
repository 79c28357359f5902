/*
 * Stands in for androidx.browser's CustomTabsCallback (the browser library is not on the build):
 * the app's listener for navigation events of its custom tab; the sign-in flow ignores them.
 */
package libinternal.browser;

import android.os.Bundle;

public class CallbackStub {
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }
}
