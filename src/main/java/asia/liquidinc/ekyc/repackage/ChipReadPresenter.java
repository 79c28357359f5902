package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

/**
 * Presenter of the chip capture screen (ChipCaptureFragment): moves the flow through its steps
 * and tells the screen what to show.
 */
public final class ChipReadPresenter {
    public final EmptyGuard monitor;
    public final ChipReadSession session;
    /** Runs the flow's work off the UI thread. */
    public final SchedulerImpl scheduler;
    public ChipCaptureView view;
    public ChipRouteListener routeListener;

    /** The input the user confirmed last. */
    public NextInfo nextInfo;

    public ChipReadPresenter(ChipReadSession session, SchedulerImpl scheduler, EmptyGuard monitor) {
        this.session = session;
        this.scheduler = scheduler;
        this.monitor = monitor;
    }

    private CallbackArgs args() {
        return session.currentStep.holder.args;
    }

    /** The host cannot take a result, so nothing is started: the worker is let go. */
    public final void abort() {
        scheduler.onCancel();
    }

    /** Sets the screen up; a fresh screen (no saved state) is then ready for its first step. */
    public final void onViewCreated(Bundle savedInstanceState) {
        view.setUpViews();
        if (savedInstanceState == null) {
            view.onViewReady();
        }
    }

    /** Capture is not supported in multi-window mode; otherwise the flow's handlers go in. */
    public final void onResumed(boolean inMultiWindow) {
        if (inMultiWindow) {
            view.showMultiWindowDialog();
        } else {
            view.installExceptionHandler();
        }
    }

    public final void onBack() {
        view.showQuitDialog();
    }

    /** Confirming the quit dialog leaves the flow. */
    public final void onDialogResult(ResultCallback result) {
        if (result == ResultCallback.QUIT_VERIFY_CHIP) {
            routeListener.onResult(ChipResult.CANCEL);
        }
    }

    /** A failed read: the read ends and the restart screen for the stored error is shown. */
    public final void handleResult(ResultEvent event) {
        view.onReadEnded();
        ChipErrorType type = ChipErrorType.fromResult(args());
        if (type != null) {
            view.showRestartDialog(type);
        } else {
            routeListener.onResult(ChipResult.CANCEL);
        }
    }

    /**
     * A crash on the capture screen (CrashHandler3): logged under "UncaughtException" through the
     * session's log sender, as the other screens' crash handlers do, and the flow is left.
     */
    public final void onUncaughtException(Thread thread, Throwable throwable) {
        ((LocalProcessingMarker) session.failureEvent.source).log("UncaughtException", throwable);
        routeListener.onResult(ChipResult.CANCEL);
    }

    public final void applyNextInfo(NextInfo info) {
        this.nextInfo = info;
    }

    /** Runs ProceedAction on the worker: the screen is told, then the proceed event goes out. */
    public final void proceed() {
        scheduler.execute(new ProceedAction(this));
    }

    /** The error screen's restart: the error is cleared and the current step read again. */
    public final void restartRead() {
        CallbackArgs args = args();
        args.error = null;
        view.onReset();
        startRead(args);
    }

    /** Goes on from the step args stand at. */
    public final void startRead(CallbackArgs args) {
        proceed();
    }

    public final void select(ChipRequestB step, ViewPresenter viewPresenter) {
        view.showStep(step, args());
    }

    public final void select(ChipGuideStep step) {
        view.showStep(step, args());
    }

    public final void select(ChipScreenStep step) {
        view.showStep(step, args());
    }

    public final void select(ChipGuideStep2 step) {
        view.showStep(step, args());
    }
}
