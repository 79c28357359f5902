package analytics.tracker.core.config;

/**
 * Logging settings of the analytics SDK: its log tag and whether informational lines are logged.
 */
public final class AnalyticsConfig {
    public static boolean logEnabled = false;

    public static String logTag = "AnalyticsSdk";

    private AnalyticsConfig() {
    }
}
