/*
 * Stands in for AppMeasurementDynamiteService's hold on the measurement runtime (Firebase
 * measurement internals; the library keeps the field package-private), as app.interp.WorkTask
 * kinds 3 and 5 reach the runtime through the service.
 */
package libinternal.measurement;

public final class DynamiteService {
    public final AppMeasurement2 runtime;

    public DynamiteService(AppMeasurement2 runtime) {
        this.runtime = runtime;
    }
}
