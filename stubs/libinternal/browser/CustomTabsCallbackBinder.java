/*
 * Stands in for the bound browser's Custom Tabs binder (androidx.browser's
 * ICustomTabsService.Stub; the browser library is not on the build): a binder that answers the
 * Custom Tabs calls.
 */
package libinternal.browser;

import android.os.Binder;

public abstract class CustomTabsCallbackBinder extends Binder implements CustomTabsService {
}
