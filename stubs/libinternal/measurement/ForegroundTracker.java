/*
 * Stands in for the measurement library's "app went to the background" task (Firebase
 * measurement internals), copied in app.dispatch.TaskRunner kind 28: the lifecycle context, the
 * time the app left the foreground and the screen it left on.
 */
package libinternal.measurement;

public final class ForegroundTracker {
    public final CallContext context;
    public final long time;
    public final String name;

    public ForegroundTracker(CallContext context, long time, String name) {
        this.context = context;
        this.time = time;
        this.name = name;
    }
}
