package asia.liquidinc.ekyc.repackage;

/**
 * Takes the answer of the window error dialog a chip screen shows.
 */
public interface WindowDialogHost {
    void onWindowErrorResult(WindowErrorType type);
}
