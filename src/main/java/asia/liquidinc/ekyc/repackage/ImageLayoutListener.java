package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * On every layout of the frame image, hands its bounds, offset by the frame view's position, to
 * the presenter on the presenter's scheduler.
 */
public final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment owner;
    public final ImageView imageView;

    public ImageLayoutListener(DocumentVerificationFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing once the owner has no context.
        if (this.owner.getContext() == null) {
            return;
        }
        final DocumentVerificationPresenter controller = this.owner.controller;
        // For example frame left 10 and image left 5 give x 15; width and height pass through.
        int x = this.imageView.getLeft() + this.owner.frameView.getLeft();
        int y = this.imageView.getTop() + this.owner.frameView.getTop();
        final IntRect bounds = new IntRect(x, y, this.imageView.getWidth(), this.imageView.getHeight());
        ((MainThreadDispatcher) controller.scheduler).onEvent(() -> controller.frameImageBounds = bounds);
    }
}
