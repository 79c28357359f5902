/*
 * TextureView listener that ties the document capture fragment's preview to texture lifecycle
 * events. When the surface first appears, it sizes the preview and calls showCameraError. On a
 * size change it updates the rotation. If a reconfigure is pending, it clears the flag, marks the
 * controller running, starts its camera and processing threads and opens the camera. Returning
 * false from onSurfaceTextureDestroyed tells TextureView not to release the SurfaceTexture itself.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceCallback implements TextureView.SurfaceTextureListener {
   public final DocumentCaptureFragment preview;

   public SurfaceCallback(DocumentCaptureFragment fragment) {
      this.preview = fragment;
   }

   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      this.preview.logger.getClass();
      this.preview.configurePreviewSize(width, height);
      this.preview.showCameraError();
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      return false;
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      this.preview.logger.getClass();
      DocumentCaptureFragment.updateRotation(this.preview);
      DocumentCaptureFragment captureFragment = this.preview;
      Context context;
      InternalValue controller;
      if (captureFragment.reconfigurePending) {
         // The flag is cleared first, so a later size change does not restart the threads or
         // reopen the camera.
         captureFragment.reconfigurePending = false;
         context = captureFragment.getContext();
         // Without a context the flag stays cleared and the camera is not opened.
         if (context != null) {
            controller = captureFragment.captureController;
            controller.stopped = false;
            controller.cameraThread.start();
            controller.processingThread.start();
            controller.openCamera(context, 2);
         }

      }
   }

   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
   }
}
