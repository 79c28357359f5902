package asia.liquidinc.ekyc.repackage;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Starts the face screen's camera once the preview surface becomes available (a surface that was
 * already available is handled by the fragment's delayed start instead).
 */
public final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final FaceVerificationFragment fragment;

    public PreviewTextureListener(FaceVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        fragment.startCamera();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A preview resized for the camera's size (onPreviewSizeChosen) opens the front camera, as the
        // document screens' listeners do; previewSizeChanged was set and read nowhere else.
        if (fragment.previewSizeChanged && fragment.getContext() != null) {
            fragment.previewSizeChanged = false;
            InternalValue cam = fragment.cameraController;
            cam.stopped = false;
            cam.captureThread.onFinish();
            cam.processingScheduler.onFinish();
            cam.open(fragment.getContext(), 1);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
