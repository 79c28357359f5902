/*
 * Stands in for the measurement library's the event store (Firebase measurement internals, private in the
 * library): an upload component of libinternal.measurement.AppMeasurement.
 */
package libinternal.measurement;

public final class EventManager extends AppMeasurement.Component {
    public EventManager(AppMeasurement service) {
        super(service);
    }
}
