package asia.liquidinc.ekyc.repackage;

/**
 * The face flow's stored state: its settings and the clock it is read with (FaceHolder).
 */
public final class FaceStore {
    public final PrefsStorage storage;
    public final SettingsSource clock;

    public FaceStore(PrefsStorage storage, SettingsSource clock) {
        this.storage = storage;
        this.clock = clock;
    }
}
