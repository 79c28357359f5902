/*
 * Stands in for androidx.browser's CustomTabsClient (the browser library is not on the build):
 * the bound browser's Custom Tabs binder and its component.
 */
package libinternal.browser;

import android.content.ComponentName;

public final class PhysicalServiceInfo {
    public final Object binder;
    public final Object componentName;

    public PhysicalServiceInfo(CustomTabsCallbackBinder binder, ComponentName componentName) {
        this.binder = binder;
        this.componentName = componentName;
    }
}
