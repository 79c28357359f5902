package asia.liquidinc.ekyc.repackage;

/**
 * The chip screen a ChipRestartDialogFragment reports to: the applicant restarts the read for the
 * error shown, or abandons it.
 */
public interface ChipRestartHost {
    void onRestartRequested(ChipErrorType type);

    void onRestartCancelled();
}
