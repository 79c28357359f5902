/*
 * On each global layout pass, measures a RelativeLayout's bounds in the capture fragment's
 * coordinates by adding the frame view's offset. It passes them to the CapturePresenter's executor
 * as a ScanOverlayBoundsTask.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class ScanOverlayLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RelativeLayout layout;
    public final DocumentCaptureFragment owner;

    public ScanOverlayLayoutListener(DocumentCaptureFragment clickHandler2, RelativeLayout relativeLayout) {
        this.owner = clickHandler2;
        this.layout = relativeLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing once the fragment has no context.
        if (this.owner.getContext() == null) {
            return;
        }
        DocumentCaptureFragment owner = this.owner;
        CapturePresenter presenter = owner.presenter;
        int frameLeft = owner.frameView.getLeft();
        // The layout is positioned inside the frame view, so the frame's offset is added. For
        // example, frame left 20 and layout left 30 give x 50.
        int x = this.layout.getLeft() + frameLeft;
        int frameTop = this.owner.frameView.getTop();
        int y = this.layout.getTop() + frameTop;
        int width = this.layout.getWidth();
        int height = this.layout.getHeight();
        SchedulerImpl uiRunner = presenter.executor;
        // The bounds go to the presenter as a task on its executor instead of being applied here.
        ScanOverlayBoundsTask boundsTask = new ScanOverlayBoundsTask(presenter, x, y, width, height);
        ((HandlerThreadExecutor2) uiRunner).onEvent(boundsTask);
    }
}
