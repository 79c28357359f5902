/*
 * Global layout listener that measures the inner layout's rectangle relative to the fragment's
 * frame view. It posts that rectangle as a SizeUpdateTask on the presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ManualDocumentFragment owner;
    public final RelativeLayout layout;

    public ViewLayoutListener(ManualDocumentFragment context, RelativeLayout layout) {
        this.owner = context;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // A fragment without a context is detached, so this layout pass is ignored instead of
        // reading its views.
        if (this.owner.getContext() == null) {
            return;
        }
        ManualDocumentFragment manualDocumentFragment = this.owner;
        ManualDocumentPresenter presenter = manualDocumentFragment.presenter;
        int left = manualDocumentFragment.frameView.getLeft();
        RelativeLayout layoutView = this.layout;
        // The offsets add up: a frame at left 10 holding a layout at left 20 gives a left of 30.
        // Top is built the same way, and width and height are the layout's own.
        int i = left + layoutView.getLeft();
        int top = this.owner.frameView.getTop();
        SchedulerImpl handlerThreadExecutor = presenter.executor;
        // The task is posted on every layout pass, so the same rectangle can be sent more than
        // once. The executor must be a HandlerThreadExecutor2 for the cast to succeed.
        SizeUpdateTask task = new SizeUpdateTask(presenter, i, layoutView.getTop() + top, layoutView.getWidth(), layoutView.getHeight());
        ((HandlerThreadExecutor2) handlerThreadExecutor).onEvent(task);
    }
}
