package asia.liquidinc.ekyc.repackage;

/**
 * Answers of the wa chip screen's error dialogs: read again, or leave.
 */
public interface StepCallback {
    void resetAndReload(ChipErrorType chipErrorType);

    void resetReading();

    void cancelRead();

    void onCancelClick();
}
