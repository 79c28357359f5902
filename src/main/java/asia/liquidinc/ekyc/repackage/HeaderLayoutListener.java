package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On every layout of the header, hands the header's bottom edge in its parent to the presenter
 * on the presenter's scheduler (the manual screen's presenter: on its executor).
 */
public final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;
    public final ManualDocumentFragment manualOwner;

    public HeaderLayoutListener(DocumentVerificationFragment owner) {
        this.owner = owner;
        this.manualOwner = null;
    }

    public HeaderLayoutListener(ManualDocumentFragment owner) {
        this.owner = null;
        this.manualOwner = owner;
    }

    @Override
    public final void onGlobalLayout() {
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
