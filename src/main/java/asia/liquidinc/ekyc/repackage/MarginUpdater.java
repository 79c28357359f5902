/*
 * Runnable that changes only the top margin of a ManualDocumentFragment's frame view and keeps its
 * other margins.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

public final class MarginUpdater implements Runnable {

    public final ManualDocumentFragment layoutHolder;
    public final int topMargin;

    public MarginUpdater(ManualDocumentFragment layoutHolder, int topMargin) {
        this.layoutHolder = layoutHolder;
        this.topMargin = topMargin;
    }

    @Override
    public final void run() {
        // The cast requires the frame view's parent to use RelativeLayout params; the view must
        // also exist when this runs.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHolder.frameView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // The params are set again so the view requests a new layout; changing the margins alone
        // would not do that.
        layoutHolder.frameView.setLayoutParams(layoutParams);
    }
}
