package asia.liquidinc.ekyc.repackage;

public final class RetryState {
    public final TaskScheduler scheduler;
    public final SettingsSource callback;
    /**
     * Starts at -1 and is the only mutable field.
     */
    public long lastSeenTime = -1;

    public RetryState(TaskScheduler taskScheduler, SettingsSource settingsSource) {
        this.callback = settingsSource;
        this.scheduler = taskScheduler;
    }
}
