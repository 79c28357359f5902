/*
 * Stands in for androidx.browser's CustomTabsIntent (the browser library is not on the build): the
 * intent that opens the tab and the start options.
 */
package libinternal.browser;

public final class CallContext {
    public final Object intent;
    public final Object options;

    public CallContext(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}
