/*
 * Stands in for Crashlytics' event application part (CrashlyticsReport.Session.Event.Application;
 * firebase-crashlytics is not on the build): the app's state when an event happened. Only carried
 * in an EventRecord here.
 */
package libinternal.crashlytics.report;

public final class AppData {
}
