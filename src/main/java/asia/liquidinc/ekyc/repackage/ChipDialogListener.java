package asia.liquidinc.ekyc.repackage;

/**
 * Answers of the chip screen's error dialog.
 */
public interface ChipDialogListener {
    void onCancel(ChipErrorType type);
}
