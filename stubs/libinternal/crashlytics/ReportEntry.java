/*
 * Stands in for Crashlytics' report with its session id (CrashlyticsReportWithSessionId; the crash
 * reporting library is not on the build): one stored report read back for sending, named by its
 * file (app.core2.CardData kind 4, app.dispatch2.Dispatcher kind 4's send result).
 */
package libinternal.crashlytics;

public final class ReportEntry {
    public final ReportData report;
    public final String sessionId;

    public ReportEntry(ReportData report, String sessionId) {
        this.report = report;
        this.sessionId = sessionId;
    }
}
