/*
 * On each global layout pass, resizes the host owner's preview to the frame's current size.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PreviewLayoutBinder host;

    public LayoutListener(PreviewLayoutBinder host2) {
        this.host = host2;
    }

    @Override
    public final void onGlobalLayout() {
        this.host.owner.preview.resize(this.host.frame.size);
    }
}
