/*
 * Stands in for the measurement library's the receiver registry (the service's broadcast receivers) (Firebase measurement internals, private in the
 * library): an upload component of libinternal.measurement.AppMeasurement, set up when created.
 */
package libinternal.measurement;

public final class ReceiverRegistry extends AppMeasurement.Component {
    public ReceiverRegistry(AppMeasurement service) {
        super(service);
        initialize();
    }
}
