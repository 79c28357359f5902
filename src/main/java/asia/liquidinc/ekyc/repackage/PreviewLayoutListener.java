package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * Re-reads the display rotation for the preview each time the preview view is laid out.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment fragment;
    /** Set instead of fragment for the face screen's preview. */
    public final FaceVerificationFragment faceFragment;

    public PreviewLayoutListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
        this.faceFragment = null;
    }

    public PreviewLayoutListener(FaceVerificationFragment fragment) {
        this.fragment = null;
        this.faceFragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.faceFragment != null) {
            // As DocumentCaptureFragment.updateRotation: only while bound and attached.
            FaceVerificationFragment face = this.faceFragment;
            if (face.previewTexture != null && face.getActivity() != null) {
                face.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            }
            return;
        }
        DocumentCaptureFragment.updateRotation(this.fragment);
    }
}
