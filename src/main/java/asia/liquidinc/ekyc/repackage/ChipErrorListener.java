package asia.liquidinc.ekyc.repackage;

/**
 * The capture screen's answers to a failed capture: retry on an error, or cancel dropping the
 * captured image.
 */
public interface ChipErrorListener {
    void onError(ChipErrorType errorType);

    void clearCapturedImage();
}
