/*
 * Stands in for firebase-crashlytics' CurrentTimeProvider (the crash reporting library is not on
 * the build): the clock a settings parser is handed. The app's parsers (app.config.ProfileInstaller,
 * DefaultSettingsSource) read the system clock themselves, so no member is called.
 */
package libinternal.crashlytics;

public interface CurrentTimeProvider {
}
