/*
 * Stands in for the measurement library's deferred start of the upload service (Firebase
 * measurement internals): measurement is the service app.dispatch.TaskRunner kind 27 starts.
 */
package libinternal.measurement;

public final class TaskQueue {
    public final Object measurement;

    public TaskQueue(AppMeasurement measurement) {
        this.measurement = measurement;
    }
}
