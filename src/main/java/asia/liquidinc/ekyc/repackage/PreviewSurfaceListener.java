package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The manual capture preview's surface listener: a new surface sizes the preview and has the
 * camera picked (startCamera), a size change re-applies the display rotation and, when a preview
 * update was pending, restarts the camera.
 */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ManualDocumentFragment fragment;

    public PreviewSurfaceListener(ManualDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.fragment.logger.getClass();
        this.fragment.configurePreviewSize(width, height);
        this.fragment.startCamera();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false leaves releasing the SurfaceTexture to the caller.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.fragment.logger.getClass();
        ManualDocumentFragment.updatePreviewSize(this.fragment, width, height);
        ManualDocumentFragment fragment = this.fragment;
        if (fragment.needsPreviewUpdate) {
            // Cleared first, so later size changes do not restart the camera; without a context
            // nothing restarts (as in the fragment's onPreviewSizeChosen).
            fragment.needsPreviewUpdate = false;
            Context context = fragment.getContext();
            if (context != null) {
                InternalValue controller = fragment.cameraController;
                controller.stopped = false;
                controller.captureThread.onFinish();
                controller.processingScheduler.onFinish();
                controller.open(context, 2);
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
