package asia.liquidinc.ekyc.repackage;

/**
 * What the wa chip reading screen does for its presenter.
 */
public interface ChipReadingContract {
    /** Binds the screen's views. */
    void bindViews();

    /** Checks for NFC and starts the read when the request is ready. */
    void proceed();

    void installExceptionHandler();

    void restoreUncaughtHandler();

    /** Stores the status on the reader and starts it. */
    void setStatus(int status);

    /** Drops the touched card and stops the reader. */
    void onResumeRead();

    /** Sets the PINs of the request on the reader and starts the read. */
    void dispatchEvent(PinTypeSpec pinTypeSpec);

    void showOnUiThread(ChipReadingStep chipReadingStep, ChipReadRequest chipReadRequest);

    void navigateTo(ErrorType navigationTarget);

    void openScreen(ScreenType screenType);

    void openReadingDialog(ReadingDialogState readingViewModel);

    void openOverlay(ChipErrorType chipErrorType);

    void onQuitRequest();

    void onReadingFinished();

    void onMultiWindowUnsupported();

    void refreshReadingUi();

    void showSuccessUi();
}
