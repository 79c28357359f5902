package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On every layout of the header, hands the header's bottom edge in its parent to the presenter
 * on the presenter's scheduler.
 */
public final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;

    public HeaderLayoutListener(DocumentVerificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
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
