/*
 * Stands in for the measurement library's activity-lifecycle context (Firebase measurement
 * internals): controller is the BackgroundController app.dispatch.TaskRunner kind 28 drives.
 */
package libinternal.measurement;

public final class CallContext {
    public final Object controller;

    public CallContext(BackgroundController controller) {
        this.controller = controller;
    }
}
