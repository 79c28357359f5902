/*
 * Stands in for Crashlytics' report event (CrashlyticsReport.Session.Event; firebase-crashlytics
 * is not on the build): when it happened, its type ("crash", "error" ...), the app and device
 * state then, and the log kept with it (null when none). The event builder
 * (app.core2.CardData.build) makes it.
 */
package libinternal.crashlytics.report;

public final class EventRecord {
    public final long timestamp;
    public final String type;
    public final AppData app;
    public final DeviceData device;
    public final ProcessData log;

    public EventRecord(Long timestamp, String type, AppData app, DeviceData device, ProcessData log) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
    }
}
