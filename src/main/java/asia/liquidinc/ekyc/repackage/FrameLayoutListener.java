package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On every layout of the frame view, hands the frame's height to the presenter on the
 * presenter's scheduler (the manual screen's presenter: on its executor).
 */
public final class FrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;
    public final ManualDocumentFragment manualOwner;
    /** Set instead of the document screens for the face screen's frame. */
    public FaceVerificationFragment faceOwner;

    public FrameLayoutListener(DocumentVerificationFragment owner) {
        this.owner = owner;
        this.manualOwner = null;
    }

    public FrameLayoutListener(ManualDocumentFragment owner) {
        this.owner = null;
        this.manualOwner = owner;
    }

    public FrameLayoutListener(FaceVerificationFragment owner) {
        this.owner = null;
        this.manualOwner = null;
        this.faceOwner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.faceOwner != null) {
            // The face screen's presenter gets it on its event scheduler.
            FaceVerificationFragment face = this.faceOwner;
            if (face.getContext() == null) {
                return;
            }
            final FaceVerificationPresenter presenter = face.presenter;
            final int faceHeight = face.frameView.getHeight();
            presenter.eventDispatcher.onEvent(() -> presenter.frameHeight = faceHeight);
            return;
        }
        if (this.manualOwner != null) {
            // The manual screen's presenter gets it on its own thread.
            ManualDocumentFragment manual = this.manualOwner;
            if (manual.getContext() == null) {
                return;
            }
            final ManualDocumentPresenter presenter = manual.presenter;
            final int manualHeight = manual.frameView.getHeight();
            presenter.executor.onEvent(() -> presenter.frameHeight = manualHeight);
            return;
        }
        // Layout passes after the fragment has lost its context are ignored.
        if (this.owner.getContext() == null) {
            return;
        }
        final DocumentVerificationPresenter controller = this.owner.controller;
        final int height = this.owner.frameView.getHeight();
        ((MainThreadDispatcher) controller.scheduler).onEvent(() -> controller.frameHeight = height);
    }
}
