package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * Re-reads the display rotation for the preview each time the preview texture is laid out (on
 * the manual screen it is applied to the captured image at the texture's size).
 */
public final class TextureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment fragment;
    public final ManualDocumentFragment manualFragment;

    public TextureLayoutListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
        this.manualFragment = null;
    }

    public TextureLayoutListener(ManualDocumentFragment fragment) {
        this.fragment = null;
        this.manualFragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.manualFragment != null) {
            ManualDocumentFragment manual = this.manualFragment;
            ManualDocumentFragment.updatePreviewSize(manual, manual.textureView.getWidth(), manual.textureView.getHeight());
            return;
        }
        DocumentVerificationFragment.checkDisplayRotation(this.fragment);
    }
}
