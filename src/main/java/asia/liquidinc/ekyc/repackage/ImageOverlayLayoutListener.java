/*
 * On each global layout pass, measures an ImageView's bounds in the capture fragment's coordinates
 * by adding the frame view's offset. It hands them to the CapturePresenter's executor as an
 * ImageOverlayBoundsTask.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class ImageOverlayLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageView imageView;
    public final DocumentCaptureFragment owner;

    public ImageOverlayLayoutListener(DocumentCaptureFragment clickHandler2, ImageView imageView) {
        this.owner = clickHandler2;
        this.imageView = imageView;
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing once the fragment has lost its context, for example after it has been
        // detached.
        if (this.owner.getContext() == null) {
            return;
        }
        DocumentCaptureFragment owner = this.owner;
        CapturePresenter presenter = owner.presenter;
        int frameLeft = owner.frameView.getLeft();
        // The image's left and top are relative to the frame view, so the frame's own offset is
        // added. For example, frame left 40 and image left 12 give x 52.
        int x = this.imageView.getLeft() + frameLeft;
        int frameTop = this.owner.frameView.getTop();
        int y = this.imageView.getTop() + frameTop;
        int width = this.imageView.getWidth();
        int height = this.imageView.getHeight();
        SchedulerImpl uiRunner = presenter.executor;
        // The bounds are handed off as a task on the presenter's executor instead of being applied
        // here.
        ImageOverlayBoundsTask boundsTask = new ImageOverlayBoundsTask(presenter, x, y, width, height);
        ((HandlerThreadExecutor2) uiRunner).onEvent(boundsTask);
    }
}
