/*
 * A Runnable that sets the frame view's top margin to the given value and keeps the other three
 * margins. It reassigns the parameters so the change takes effect, and the cast requires
 * RelativeLayout parameters.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

public final class LayoutMarginUpdater implements Runnable {
    public final DocumentVerificationFragment view;
    public final int topMargin;

    public LayoutMarginUpdater(DocumentVerificationFragment view, int topMargin) {
        this.view = view;
        this.topMargin = topMargin;
    }

    @Override
    public final void run() {
        final RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) view.frameView.getLayoutParams();
        frameLayoutParams.setMargins(
                frameLayoutParams.leftMargin,
                topMargin,
                frameLayoutParams.rightMargin,
                frameLayoutParams.bottomMargin);
        view.frameView.setLayoutParams(frameLayoutParams);
    }
}
