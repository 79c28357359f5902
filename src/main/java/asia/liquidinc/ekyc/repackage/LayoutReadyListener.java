package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipSupportView;

/**
 * Runs once ChipSupportView is laid out and its two links have their sizes: links that do not fit
 * side by side are stacked.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChipSupportView supportView;
    public final View closeLink;
    public final View browserLink;

    public LayoutReadyListener(ChipSupportView supportView, View closeLink, View browserLink) {
        this.supportView = supportView;
        this.closeLink = closeLink;
        this.browserLink = browserLink;
    }

    @Override
    public final void onGlobalLayout() {
        supportView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int available = supportView.getWidth() - supportView.getPaddingLeft() - supportView.getPaddingRight();
        if (closeLink.getWidth() + browserLink.getWidth() > available) {
            supportView.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
