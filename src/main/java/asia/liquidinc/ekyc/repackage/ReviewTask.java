package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The manual capture's review request (ManualDocumentFragment.onReviewRequested), run on the
 * presenter's thread: the newest captured image is shown for review with the capture's document
 * type. With no captured image there is nothing to review.
 */
public final class ReviewTask implements Task {
    public final ManualDocumentPresenter presenter;

    public ReviewTask(ManualDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        List<Object> images = this.presenter.useCases.initializeCapture.imageStore.images;
        if (images == null || images.isEmpty() || !(images.get(images.size() - 1) instanceof Bitmap)) {
            return;
        }
        Bitmap image = (Bitmap) images.get(images.size() - 1);
        VerificationState state = this.presenter.useCases.captureState.store.state;
        ((ManualDocumentFragment) this.presenter.view).showPhotoPreview(image, state.flowState);
    }
}
