package asia.liquidinc.ekyc.repackage;

/**
 * Run on the wa presenter's scheduler with the data a read returned (ResponseMapper ->
 * ChipReadingFragment3.onReadRequest): the data is kept as the session's result and the progress
 * overlay goes away. Open point: the first commit's own body is not in the tree. Its files show the read
 * goes on to the server (ChipStateTransitions: reading steps, SEND_CHIP_DATA, END; SignedRequestClient
 * submitSignatureWithRetry takes a ReadRequest; ChipCallback keeps the answer's chip data, which
 * ChipResultFiller copies into the non-interactive result). No file shows who starts that send.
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
