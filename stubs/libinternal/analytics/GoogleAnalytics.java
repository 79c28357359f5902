/*
 * Stands in for play-services-analytics' GoogleAnalytics (not on the build, not served): the
 * analytics instance over a service context, with the logger it reports to. sessions holds the
 * tasks queued before an instance exists.
 */
package libinternal.analytics;

import java.util.ArrayList;

public final class GoogleAnalytics {
    public static final ArrayList sessions = new ArrayList();

    public final AnalyticsContext builder;
    public AnalyticsLogger logger;

    public GoogleAnalytics(AnalyticsContext builder) {
        this.builder = builder;
    }

    public void register(AnalyticsLogger logger) {
        this.logger = logger;
    }
}
