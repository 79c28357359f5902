/*
 * On each global layout pass, reads the current height of the capture fragment's frame view and
 * posts a LayoutHeightTask carrying that height to the presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentCaptureFragment fragment;

    public LayoutHeightListener(final DocumentCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // A fragment with no context is not attached, so the frame view is not read and nothing is
        // posted then.
        if (this.fragment.getContext() == null) {
            return;
        }
        final DocumentCaptureFragment fragment = this.fragment;
        final CapturePresenter presenter = fragment.presenter;
        final int height = fragment.frameView.getHeight();
        final SchedulerImpl uiExecutor = presenter.executor;
        final LayoutHeightTask task = new LayoutHeightTask(presenter, height);
        ((HandlerThreadExecutor2) uiExecutor).onEvent(task);
    }
}
