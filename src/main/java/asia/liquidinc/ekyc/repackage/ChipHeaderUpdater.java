package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;

public final class ChipHeaderUpdater implements Runnable {
    public final ChipInputHandler host;
    public final ResponseHandler model;

    public ChipHeaderUpdater(ChipInputHandler chipInputHandler, ResponseHandler responseHandler) {
        this.host = chipInputHandler;
        this.model = responseHandler;
    }

    @Override
    public final void run() {
        ChipInputHandler chipInputHandler = this.host;
        ChipHeaderView chipHeaderView = chipInputHandler.headerView;
        ResponseHandler responseHandler = this.model;
        chipHeaderView.titleView.setText(responseHandler.message);
        chipHeaderView.actionView.setVisibility(8);
        chipHeaderView.backButton.setEnabled(true);
    }
}
