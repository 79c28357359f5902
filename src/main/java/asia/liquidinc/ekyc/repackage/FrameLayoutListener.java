package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On every layout of the frame view, hands the frame's height to the presenter on the
 * presenter's scheduler.
 */
public final class FrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;

    public FrameLayoutListener(DocumentVerificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes after the fragment has lost its context are ignored.
        if (this.owner.getContext() == null) {
            return;
        }
        final DocumentVerificationPresenter controller = this.owner.controller;
        final int height = this.owner.frameView.getHeight();
        ((MainThreadDispatcher) controller.scheduler).onEvent(() -> controller.frameHeight = height);
    }
}
