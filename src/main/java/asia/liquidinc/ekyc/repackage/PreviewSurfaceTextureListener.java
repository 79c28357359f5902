package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

import app.bridge.PresenterRunner;

/**
 * Set by DocumentCaptureFragment.startPreview: a surface that becomes available later gets the
 * same runner 1, posted after 500 ms on the main looper, as one that was available already.
 */
public final class PreviewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    public final DocumentCaptureFragment fragment;

    public PreviewSurfaceTextureListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Context context = this.fragment.getActivity();
        if (context == null) {
            return;
        }
        new Handler(context.getMainLooper()).postDelayed(new PresenterRunner(this.fragment, 1), 500);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
