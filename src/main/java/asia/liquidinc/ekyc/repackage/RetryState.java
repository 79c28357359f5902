/*
 * Pairs a prefs storage with a settings source and tracks lastSeenTime, which starts at -1.
 */
package asia.liquidinc.ekyc.repackage;

public final class RetryState {
    public final PrefsStorage scheduler;
    public final SettingsSource callback;
    public long lastSeenTime = -1;

    public RetryState(PrefsStorage taskScheduler, SettingsSource settingsSource) {
        this.callback = settingsSource;
        this.scheduler = taskScheduler;
    }
}
