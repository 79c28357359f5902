package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * Re-reads the display rotation for the preview each time the preview view is laid out.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment fragment;

    public PreviewLayoutListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentCaptureFragment.updateRotation(this.fragment);
    }
}
