/*
 * Stands in for the measurement library's service binder (Firebase measurement internals): engine
 * is the upload service whose database it queries (app.runtime.ActionTask kind 3).
 */
package libinternal.measurement;

public final class MeasurementService {
    public final Engine engine;

    public MeasurementService(AppMeasurement service) {
        this.engine = new Engine(service);
    }

    /** The upload service as the binder reaches it. */
    public static final class Engine {
        public final AppMeasurement service;
        public MeasurementBinder binder;

        Engine(AppMeasurement service) {
            this.service = service;
        }

        public void ensureReady() {
            service.getDispatcher().begin();
            binder = service.binder;
        }
    }
}
