package app.widget;

/**
 * Reports failed steps of the account update to analytics, in the form AnalyticsTracker's other
 * events take: the detail as the label, then the error name as the action.
 */
public final class ErrorEventLogger {
    public static final ErrorEventLogger instance = new ErrorEventLogger();

    private ErrorEventLogger() {
    }

    public final void logError(String action, String detail) {
        AnalyticsTracker.INSTANCE.logEvent("error", "fa_label", detail);
        AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", action);
    }
}
