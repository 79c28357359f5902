/*
 * Stands in for Crashlytics' event device part (CrashlyticsReport.Session.Event.Device;
 * firebase-crashlytics is not on the build): the device's state when an event happened. Only
 * carried in an EventRecord here.
 */
package libinternal.crashlytics.report;

public final class DeviceData {
}
