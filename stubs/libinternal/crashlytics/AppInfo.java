/*
 * Stands in for Crashlytics' app build data (AppData: app id, version, installer) as
 * app.core2.CardData kind 4 hands it to the report data capture; no member is read there.
 */
package libinternal.crashlytics;

public final class AppInfo {
}
