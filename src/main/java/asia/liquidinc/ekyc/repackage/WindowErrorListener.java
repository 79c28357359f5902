package asia.liquidinc.ekyc.repackage;

/**
 * Told when the capture cannot run in the current window (for example multi-window mode).
 */
public interface WindowErrorListener {
    void onWindowError(WindowErrorType errorType);
}
