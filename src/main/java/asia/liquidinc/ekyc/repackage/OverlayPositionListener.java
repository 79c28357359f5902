/*
 * On each global layout pass, sends the image view's position and size to the fragment's presenter
 * as an ImageSizeTask. A fragment with no context is skipped, so no event is posted while it is
 * detached.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class OverlayPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ManualDocumentFragment f;
    public final ImageView v;

    public OverlayPositionListener(ManualDocumentFragment fragment, ImageView frameView) {
        f = fragment;
        v = frameView;
    }

    @Override
    public final void onGlobalLayout() {
        if (f.getContext() == null) {
            return;
        }

        // Report the image's position within the frame's parent and its size to the presenter.
        int x = f.frameView.getLeft() + v.getLeft();
        // Each coordinate adds the frame's offset to the image's own; for example, frame left 20
        // and image left 8 give x 28.
        int y = f.frameView.getTop() + v.getTop();
        int width = v.getWidth();
        int height = v.getHeight();
        f.presenter.executor.onEvent(new ImageSizeTask(f.presenter, x, y, width, height));
    }
}
