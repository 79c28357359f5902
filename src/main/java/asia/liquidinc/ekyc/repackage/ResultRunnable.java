package asia.liquidinc.ekyc.repackage;

/**
 * Shows a finished read's status on the chip capture screen (run on the UI thread by
 * ChipCaptureFragment.showVerificationStatus): the status becomes the current step's result and
 * the screen's read ends.
 */
public final class ResultRunnable implements Runnable {
    public final ChipCaptureFragment fragment;
    public final VerificationStatus status;

    public ResultRunnable(ChipCaptureFragment fragment, VerificationStatus status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public final void run() {
        ChipReadPresenter presenter = fragment.presenter;
        presenter.session.currentStep.holder.args.result = status;
        presenter.view.onReadEnded();
    }
}
