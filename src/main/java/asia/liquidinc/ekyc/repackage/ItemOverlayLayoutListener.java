/*
 * On each global layout pass, measures a RelativeLayout's bounds in the verification fragment's
 * coordinates by adding the frame view's offset. It passes them to the
 * DocumentVerificationPresenter's scheduler as an ItemOverlayBoundsTask.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class ItemOverlayLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RelativeLayout layout;
    public final DocumentVerificationFragment owner;

    public ItemOverlayLayoutListener(DocumentVerificationFragment documentVerificationFragment, RelativeLayout relativeLayout) {
        this.owner = documentVerificationFragment;
        this.layout = relativeLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing once the fragment has no context.
        if (this.owner.getContext() == null) {
            return;
        }
        DocumentVerificationFragment owner = this.owner;
        DocumentVerificationPresenter controller = owner.controller;
        int frameLeft = owner.frameView.getLeft();
        // The layout's position is relative to the frame view, so the frame's left and top are
        // added. For example, frame top 100 and layout top 8 give y 108.
        int x = this.layout.getLeft() + frameLeft;
        int frameTop = this.owner.frameView.getTop();
        int y = this.layout.getTop() + frameTop;
        int width = this.layout.getWidth();
        int height = this.layout.getHeight();
        CaptureCallback uiRunner = controller.scheduler;
        // The bounds go to the controller as a task through its scheduler instead of being applied
        // here.
        ItemOverlayBoundsTask boundsTask = new ItemOverlayBoundsTask(controller, x, y, width, height);
        ((MainThreadDispatcher)uiRunner).onEvent(boundsTask);
    }
}
