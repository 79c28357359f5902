/*
 * A Runnable that shows the response handler's title in the chip capture fragment's header, hides
 * the header's action view and re-enables its back button. It reads headerView when it runs, so
 * the fragment must have built its header by then. Because it changes views, it must run on the
 * thread that owns them.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;

public final class ChipHeaderUpdater implements Runnable {
    public final ChipCaptureFragment host;
    public final ResponseHandler model;

    public ChipHeaderUpdater(ChipCaptureFragment chipInputHandler, ResponseHandler responseHandler) {
        this.host = chipInputHandler;
        this.model = responseHandler;
    }

    @Override
    public final void run() {
        ChipCaptureFragment chipInputHandler = this.host;
        ChipHeaderView chipHeaderView = chipInputHandler.headerView;
        ResponseHandler responseHandler = this.model;
        chipHeaderView.titleView.setText(responseHandler.title);
        // GONE also takes the action view out of the layout instead of leaving an empty space.
        chipHeaderView.actionView.setVisibility(View.GONE);
        chipHeaderView.backButton.setEnabled(true);
    }
}
