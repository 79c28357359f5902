package asia.liquidinc.ekyc.repackage;

/**
 * Answers of the chip screen's error dialog: read again, or leave.
 */
public interface ChipDialogListener {
    void onCancel(ChipErrorType type);

    void onCancelReading();
}
