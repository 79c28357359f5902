package asia.liquidinc.ekyc.repackage;

/**
 * Takes the answers of the error dialog a chip capture screen shows: read again, or leave.
 */
public interface ErrorDialogHost {
    void onRetryRequested();

    void onCancelRequested();
}
