package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * Re-reads the display rotation for the preview each time the preview texture is laid out.
 */
public final class TextureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentVerificationFragment fragment;

    public TextureLayoutListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DocumentVerificationFragment.checkDisplayRotation(this.fragment);
    }
}
