package asia.liquidinc.ekyc.repackage;

/**
 * Gives the capture screen the session it records into.
 */
public final class ChipRecorder {
    public final AppContext appContext;

    public ChipRecorder(AppContext appContext) {
        this.appContext = appContext;
    }
}
