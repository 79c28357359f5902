package asia.liquidinc.ekyc.repackage;

import android.view.ViewGroup;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

/**
 * Follows the face frame's expansion: the frame image keeps the frame's size on every step, and
 * at the end the frame's layout takes the size it was animated to, so the next layout pass keeps
 * it.
 */
public final class FrameAnimationCallback {
    public final FaceFrameView view;

    public FrameAnimationCallback(FaceFrameView view) {
        this.view = view;
    }

    public final void onUpdate() {
        ViewGroup.LayoutParams imageParams = view.frameImage.getLayoutParams();
        imageParams.width = view.getWidth();
        imageParams.height = view.getHeight();
        view.frameImage.requestLayout();
    }

    public final void onEnd() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = view.getWidth();
        params.height = view.getHeight();
        view.requestLayout();
    }
}
