/*
 * Stands in for Crashlytics' event log part (CrashlyticsReport.Session.Event.Log;
 * firebase-crashlytics is not on the build): the log lines kept with an event. Only carried in an
 * EventRecord here.
 */
package libinternal.crashlytics.report;

public final class ProcessData {
}
