/*
 * Stands in for the measurement library's the upload scheduler (Firebase measurement internals, private in the
 * library): an upload component of libinternal.measurement.AppMeasurement.
 */
package libinternal.measurement;

public final class ReportingManager extends AppMeasurement.Component {
    public ReportingManager(AppMeasurement service) {
        super(service);
    }
}
