/*
 * Stands in for the measurement library's the app-data store, whose timestampStore keeps the first-open time (Firebase measurement internals, private in the
 * library): an upload component of libinternal.measurement.AppMeasurement.
 */
package libinternal.measurement;

public final class PushManager extends AppMeasurement.Component {
    public final TimestampStore timestampStore = new TimestampStore();

    public PushManager(AppMeasurement service) {
        super(service);
    }
}
