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

    /** The current session's id (its start in seconds), null before one started. */
    public Long sessionId;

    /** The current session's id; with start, a session is started when none runs. */
    public Long getSessionId(boolean start) {
        if (sessionId == null && start) {
            sessionId = System.currentTimeMillis() / 1000;
        }
        return sessionId;
    }

    public void ensureWorkerThread() {
        ((MeasurementRuntime)runtime).checkOnWorkerThread();
    }
}
