package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;

/**
 * The capture screen's header updater; DocumentCaptureFragment holds one per screen and
 * CapturePresenter sets view and guide before posting it to the UI thread. The header's title
 * names the document side of the guide.
 */
public final class ProgressTracker implements Runnable {
    public DocumentHeaderView view;
    public HeaderGuide guide;

    @Override
    public final void run() {
        // A null guide, or one without a side, means no change.
        if (this.guide == null || this.guide.side == null) {
            return;
        }
        this.view.titleView.setText(this.guide.side.resId);
    }
}
