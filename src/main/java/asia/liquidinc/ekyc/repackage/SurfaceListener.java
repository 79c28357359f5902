package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The document verification preview's surface listener: a new surface sizes the preview and has
 * the camera picked (releaseCamera), a size change re-reads the rotation and, when a resize was
 * pending, opens the camera again.
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final DocumentVerificationFragment fragment;

    public SurfaceListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.fragment.guard.getClass();
        this.fragment.configurePreviewSize(width, height);
        this.fragment.releaseCamera();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false leaves releasing the SurfaceTexture to the caller.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.fragment.guard.getClass();
        DocumentVerificationFragment.checkDisplayRotation(this.fragment);
        DocumentVerificationFragment fragment = this.fragment;
        if (fragment.previewResizePending) {
            // Cleared first, so later size changes do not reopen the camera; without a context
            // nothing reopens (as in the fragment's onPreviewSizeChosen).
            fragment.previewResizePending = false;
            Context context = fragment.getContext();
            if (context != null) {
                InternalValue camera = fragment.cameraPresenter;
                camera.stopped = false;
                camera.captureThread.onFinish();
                camera.processingScheduler.onFinish();
                camera.open(context, 2);
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
