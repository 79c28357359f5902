package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

/**
 * Presenter of the he chip reading screen (ChipReadingFragment2): it works through flow, sender
 * and router, and the screen attaches itself as view once its host activity is known. The wa
 * screen's presenter is ChipIdentificationPresenter.
 */
public final class ChipReadingPresenter {
    public final EmptyGuard guard;

    /** State, events and status of the he reading flow. */
    public final ChipFlowHolder flow;
    /** Runs reader work off the UI thread. */
    public final SchedulerImpl sender;
    public ChipReadingView view;
    public ChipRouteListener router;
    /** Runs the read's screen steps on the main thread (VerificationTask's start). */
    public final CaptureCallback uiExecutor = new MainThreadDispatcher();

    /** The input the user confirmed last; confirm() reads the card with it. */
    public NextInfo nextInfo;

    /** Where the screen's KPI events go. */
    public final ChipEventReporter reporter;

    /**
     * What setCurrentStep hands the reader: its card timeout in ms (ChipReadingFragment2.setCurrentStep
     * sets NfcCardReader.timeout), as on the wa screen. Open point: the app's value is unknown; the reader's default stands in.
     */
    public int readTimeout = 20000;

    public ChipReadingPresenter(ChipFlowHolder flow, SchedulerImpl sender, EmptyGuard guard, ChipEventReporter reporter) {
        this.reporter = reporter;
        this.flow = flow;
        this.sender = sender;
        this.guard = guard;
    }

    private CallbackArgs args() {
        return flow.session.holder.args;
    }

    /** The host cannot take a result, so no read is started: the worker is let go. */
    public final void handleUnsupportedHost() {
        sender.onCancel();
    }

    /** Binds the screen; a fresh screen (no saved state) then checks the device for NFC. */
    public final void restoreState(Bundle savedInstanceState) {
        view.onDismissed();
        if (savedInstanceState == null) {
            view.checkDeviceReady();
        }
    }

    /** Reading is not supported in multi-window mode; otherwise the reader's handlers go in. */
    public final void setMultiWindow(boolean multiWindow) {
        if (multiWindow) {
            view.onMultiWindowUnsupported();
        } else {
            view.installExceptionHandler();
        }
    }

    /** A dialog's answer: confirming the quit dialog leaves the flow. */
    public final void process(ResultCallback callback) {
        if (callback == ResultCallback.QUIT_VERIFY_CHIP) {
            view.onQuit();
        }
    }

    public final void process(ChipGuideStep2 step) {
        view.onStepChanged(step, args());
    }

    public final void process(ChipGuideStep step) {
        view.onStepChanged(step, args());
    }

    public final void process(ChipScreenStep step) {
        view.onStepChanged(step, args());
    }

    public final void process(ChipRequestB request, CredentialType secondCredentialType) {
        view.onStepChanged(request, args());
    }

    /** A failed read: polling stops and the error screen for the stored status is shown. */
    public final void process(ResultEvent event) {
        view.retryCapture();
        finish(args());
    }

    public final void onBackPressed() {
        view.showQuitDialog();
    }

    /** The error screen's restart: the error is cleared and the card read again. */
    public final void cancel() {
        retry();
    }

    /** Reads again at the step args stand at (the screen has cleared the error). */
    public final void commit(CallbackArgs args) {
        view.setCurrentStep(readTimeout);
    }

    public final void advance(NextInfo info) {
        this.nextInfo = info;
    }

    /** Starts polling for the card. */
    public final void confirm() {
        view.setCurrentStep(readTimeout);
    }

    /** Clears the last error and reads again. */
    public final void retry() {
        args().error = null;
        confirm();
    }

    /** Ends the read: the error screen for args' error if it has one, else back to the host. */
    public final void finish(CallbackArgs args) {
        ChipErrorType type = ChipErrorType.fromResult(args);
        if (type != null) {
            view.showErrorDialog(type);
        } else {
            router.onResult(ChipResult.CANCEL);
        }
    }
}
