/*
 * The chip capture screen implements it so the presenter can drive dialogs, steps and read
 * progress without depending on the screen's class. Every method returns void, so any answer from
 * the screen has to reach the presenter some other way.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * What ChipReadPresenter asks of the chip capture screen.
 */
public interface ChipCaptureView {
    /** Binds the screen's views and content for the screen arguments. */
    void setUpViews();

    void onViewReady();

    void installExceptionHandler();

    void restoreExceptionHandler();

    void showMultiWindowDialog();

    void showQuitDialog();

    void showErrorDialog(ErrorDialogType type);

    void showGuideDialog(GuideDialogType type);

    void showRestartDialog(ChipErrorType type);

    /**
     * The four showStep overloads are chosen at compile time by the step argument's declared type,
     * not its runtime class.
     */
    void showStep(ChipRequestB step, CallbackArgs args);

    void showStep(ChipGuideStep step, CallbackArgs args);

    void showStep(ChipScreenStep step, CallbackArgs args);

    void showStep(ChipGuideStep2 step, CallbackArgs args);

    void onProceed();

    void onReset();

    void onContinue();

    void onReadEnded();

    void onContentChanged(int value);

    void onChipEvent(ChipEvent event);

    void onScanStarted();

    void onReadStateChanged(ReadState state);
}
