/*
 * Stands in for the measurement library's upload components of one kind (Firebase measurement
 * internals; kind 1 is the upload-data store): an upload component of
 * libinternal.measurement.AppMeasurement.
 */
package libinternal.measurement;

public final class ComponentInitializer extends AppMeasurement.Component {
    public final int kind;

    public ComponentInitializer(AppMeasurement service, int kind) {
        super(service);
        this.kind = kind;
    }
}
