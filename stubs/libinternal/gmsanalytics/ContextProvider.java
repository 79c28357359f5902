/*
 * Stands in for the analytics library's context provider (not on the build): the library's
 * worker executor, and the check that the library was set up (app.dispatch.TaskRunner kinds 17
 * and 18).
 */
package libinternal.gmsanalytics;

public final class ContextProvider {
    private static volatile boolean initialized;

    public final Object executor;

    public ContextProvider(AnalyticsExecutor executor) {
        this.executor = executor;
        initialized = true;
    }

    /** Throws when no provider was created yet. */
    public static void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Analytics context provider not initialized");
        }
    }
}
