package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.widget.ImageView;

/**
 * The capture screen's guide-image updater; DocumentCaptureFragment holds one per screen and
 * CapturePresenter sets the view and one flip state (the others null) before posting it to the
 * UI thread.
 */
public final class CaptureFlags implements Runnable {
    public ImageView view;
    public DocumentSide frontGuide;
    public DocumentSide backGuide;
    public CardFlipState cardFlipState;
    public ResidenceCardFlipState residenceFlipState;

    @Override
    public final void run() {
        // Which picture each flip state shows is not known from the tree (open): the state goes to
        // the guide image as its drawable level (its ordinal), for a level-list drawable.
        int level;
        if (this.cardFlipState != null) {
            level = this.cardFlipState.ordinal();
        } else if (this.residenceFlipState != null) {
            level = this.residenceFlipState.ordinal();
        } else {
            return;
        }
        this.view.setImageLevel(level);
        this.view.setVisibility(View.VISIBLE);
    }
}
