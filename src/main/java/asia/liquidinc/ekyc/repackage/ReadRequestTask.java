package asia.liquidinc.ekyc.repackage;

/**
 * Run on the wa presenter's scheduler with the data a read returned (ResponseMapper ->
 * ChipReadingFragment3.onReadRequest): the data is kept as the session's result and the progress
 * overlay goes away.
 */
public final class ReadRequestTask implements Task {
    public final ChipIdentificationPresenter presenter;
    public final ReadRequest request;

    public ReadRequestTask(ChipIdentificationPresenter presenter, ReadRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public final void execute() {
        presenter.session.result = request;
        presenter.view.showSuccessUi();
    }
}
