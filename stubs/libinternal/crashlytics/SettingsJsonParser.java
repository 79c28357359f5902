/*
 * Stands in for Crashlytics' settings JSON parser (firebase-crashlytics is not on the build): the
 * clock the parsed settings' expiry is computed with. app.ui.AuthResponse.loadCachedSettings picks
 * the parser by settings_version and hands it this clock.
 */
package libinternal.crashlytics;

public final class SettingsJsonParser {
    public final CurrentTimeProvider currentTimeProvider;

    public SettingsJsonParser(CurrentTimeProvider currentTimeProvider) {
        this.currentTimeProvider = currentTimeProvider;
    }
}
