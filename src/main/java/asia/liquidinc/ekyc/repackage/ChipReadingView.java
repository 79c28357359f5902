package asia.liquidinc.ekyc.repackage;

/**
 * What ChipReadingPresenter asks of the he chip reading screen.
 */
public interface ChipReadingView {
    /** Binds the screen's views. */
    void onDismissed();

    /** Checks for NFC and starts the read when the flow is ready. */
    void checkDeviceReady();

    void installExceptionHandler();

    void restoreDefaultHandler();

    /** Stores the step and starts polling for the card. */
    void setCurrentStep(int step);

    /** Stops polling. */
    void retryCapture();

    void onMultiWindowUnsupported();

    void onQuit();

    void showQuitDialog();

    void showErrorDialog(ChipErrorType type);

    void showCaptureDialog(CaptureDialogType type);

    void showReadingDialog(ReadState state);

    void showFragmentDialog(FragmentRequest request);

    void onStepChanged(ChipGuideStep2 step, CallbackArgs args);

    void onStepChanged(ChipRequestB request, CallbackArgs args);

    void onStepChanged(ChipGuideStep step, CallbackArgs args);

    void onStepChanged(ChipScreenStep step, CallbackArgs args);

    void onStartCapture();

    void onStopCapture();

    void onFinishedLoading();

    /** Sets the PINs and starts the read task for the card kind. */
    void handleCommand(CardState cardState);
}
