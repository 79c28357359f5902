/*
 * Stands in for the analytics library's client wrapper (not on the build): its backend (core)
 * and its context provider (provider), which owns the library's executor. app.dispatch.TaskRunner
 * kinds 16 and 18 reach through it.
 */
package libinternal.gmsanalytics;

public final class ContainerWrapper {
    public final Object core;
    public final Object provider;

    public ContainerWrapper(AnalyticsCore core, ContextProvider provider) {
        this.core = core;
        this.provider = provider;
    }
}
