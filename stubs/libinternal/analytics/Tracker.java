/*
 * Stands in for play-services-analytics' Tracker (not on the build, not served): the tracker Tag
 * Manager builds over the service context, with its dispatch mode.
 */
package libinternal.analytics;

public final class Tracker extends TrackerBase {
    public final int mode;

    public Tracker(AnalyticsContext context, int mode) {
        super(context);
        this.mode = mode;
    }
}
