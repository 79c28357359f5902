/*
 * Stands in for the base of Google Analytics' Tracker (obfuscated in play-services-analytics, not
 * on the build): a part over the service context that must be initialized once before use.
 */
package libinternal.analytics;

public abstract class TrackerBase {
    public final AnalyticsContext context;
    private boolean initialized;

    protected TrackerBase(AnalyticsContext context) {
        this.context = context;
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }
        initialized = true;
    }
}
