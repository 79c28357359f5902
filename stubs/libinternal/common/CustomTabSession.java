/*
 * Stands in for a library executor's per-thread flag as the runnable copied in
 * app.dispatch.TaskRunner kind 14 uses it: threadLocal marks the thread it runs on.
 */
package libinternal.common;

public final class CustomTabSession {
    public final Object threadLocal = new ThreadLocal<Boolean>();
}
