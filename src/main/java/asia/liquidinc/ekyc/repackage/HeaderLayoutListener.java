package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On every layout of the header, hands the header's bottom edge in its parent to the presenter
 * on the presenter's scheduler (the manual screen's presenter: on its executor).
 */
public final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;
    public final ManualDocumentFragment manualOwner;
    /** Set instead of the document screens for the face screen's header. */
    public FaceVerificationFragment faceOwner;

    public HeaderLayoutListener(DocumentVerificationFragment owner) {
        this.owner = owner;
        this.manualOwner = null;
    }

    public HeaderLayoutListener(ManualDocumentFragment owner) {
        this.owner = null;
        this.manualOwner = owner;
    }

    public HeaderLayoutListener(FaceVerificationFragment owner) {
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
            final int faceBottom = face.headerView.getTop() + face.headerView.getHeight();
            presenter.eventDispatcher.onEvent(() -> presenter.headerBottom = faceBottom);
            return;
        }
        if (this.manualOwner != null) {
            // The manual screen's presenter gets it on its own thread.
            ManualDocumentFragment manual = this.manualOwner;
            if (manual.getContext() == null) {
                return;
            }
            final ManualDocumentPresenter presenter = manual.presenter;
            final int manualBottom = manual.headerView.getTop() + manual.headerView.getHeight();
            presenter.executor.onEvent(() -> presenter.headerBottom = manualBottom);
            return;
        }
        // Does nothing once the owner has no context.
        if (this.owner.getContext() == null) {
            return;
        }
        final DocumentVerificationPresenter controller = this.owner.controller;
        // For example top 40 and height 120 give 160.
        final int bottom = this.owner.headerView.getTop() + this.owner.headerView.getHeight();
        ((MainThreadDispatcher) controller.scheduler).onEvent(() -> controller.headerBottom = bottom);
    }
}
