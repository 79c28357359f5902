package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On every layout of the face screen's review-screen container, hands its size to the presenter
 * on the presenter's event scheduler, as the screen's header and frame listeners do.
 */
public final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FaceVerificationFragment owner;

    public ContainerLayoutListener(FaceVerificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes after the fragment has lost its context are ignored.
        if (this.owner.getContext() == null) {
            return;
        }
        final FaceVerificationPresenter presenter = this.owner.presenter;
        View container = this.owner.containerView;
        final int width = container.getWidth();
        final int height = container.getHeight();
        presenter.eventDispatcher.onEvent(() -> {
            presenter.containerWidth = width;
            presenter.containerHeight = height;
        });
    }
}
