/*
 * On each global layout pass, reports the preview texture view's current size to the capture
 * presenter as a ViewSizeTask on its executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public final class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment owner;

    public LayoutListener2(DocumentCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Skips layout passes that arrive after the fragment is detached from its context.
        if (owner.getContext() == null) {
            return;
        }
        final CapturePresenter presenter = owner.presenter;
        final int width = owner.previewTextureView.getWidth();
        final int height = owner.previewTextureView.getHeight();
        ((HandlerThreadExecutor2) presenter.executor).onEvent(new ViewSizeTask(presenter, width, height));
    }
}
