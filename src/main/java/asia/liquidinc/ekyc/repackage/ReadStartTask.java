package asia.liquidinc.ekyc.repackage;

/**
 * Starts the card read on the reading screen once a chip read's arguments passed their checks
 * (VerificationTask posts it on the main thread): the presenter polls for the card at the flow's
 * current step.
 */
public final class ReadStartTask implements Task {
    public final ChipReadingPresenter presenter;

    public ReadStartTask(ChipReadingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        presenter.confirm();
    }
}
