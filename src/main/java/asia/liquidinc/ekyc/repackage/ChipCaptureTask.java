package asia.liquidinc.ekyc.repackage;

/**
 * Run on the he presenter's executor with the status a read produced
 * (ChipReadingFragment2.onCaptureReady): the status is kept as the flow's result and the progress
 * goes away.
 */
public final class ChipCaptureTask implements Task {
    public final ChipReadingPresenter presenter;
    public final VerificationStatus status;

    public ChipCaptureTask(ChipReadingPresenter presenter, VerificationStatus status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public final void execute() {
        presenter.flow.session.holder.args.result = status;
        presenter.view.onStopCapture();
    }
}
