/*
 * Stands in for androidx.browser's CustomTabsSession (the browser library is not on the build):
 * the browser's binder, the app's callback binder, the browser component and the session id.
 */
package libinternal.browser;

public final class CustomTabSession {
    public Object binder;
    public Object callback;
    public Object componentName;
    public Object sessionId;
}
