/*
 * Stands in for Crashlytics' session log file manager as app.core2.CardData kind 4 keeps it beside
 * the report sender; no member is read there.
 */
package libinternal.crashlytics;

public final class LogFileManager {
}
