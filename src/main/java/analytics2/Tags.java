/*
 * Holds the simple class name of AnalyticsEvent as a shared string constant.
 */
package analytics2;

public abstract class Tags {
    public static final String TAG = AnalyticsEvent.class.getSimpleName();
}
