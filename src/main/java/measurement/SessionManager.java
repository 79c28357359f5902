package measurement;

import measurementcore.RuntimeComponent;

/**
 * Starts measurement sessions; its work runs on the runtime's worker thread.
 */
public final class SessionManager extends RuntimeComponent {
    public SessionManager(Object runtime) {
        super(runtime);
        markInitialized();
    }

    public void ensureWorkerThread() {
        ((MeasurementRuntime)runtime).checkOnWorkerThread();
    }
}
