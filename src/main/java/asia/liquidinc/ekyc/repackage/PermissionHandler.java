/*
 * Turns an integer permission or camera check result into a CameraErrorType for the listener. Only
 * 1, 4, 5, 6 and 7 are mapped; any other value, such as 2 or 3, reports nothing.
 */
package asia.liquidinc.ekyc.repackage;

public final class PermissionHandler {
   public final CameraErrorListener listener;

   public PermissionHandler(CameraErrorListener listener) {
      this.listener = listener;
   }

   public final void onPermissionResult(int result) {
      // For example, 5 passes the first two checks and reports CAMERA_PERMISSION_REFUSED_NOW.
      if (result != 1) {
         if (result != 4) {
            if (result != 5) {
               if (result != 6) {
                  if (result == 7) {
                     this.listener.onError(CameraErrorType.MULTI_WINDOW_UNSUPPORTED);
                  }
               } else {
                  this.listener.onError(CameraErrorType.UNSUPPORTED_DEVICE);
               }
            } else {
               this.listener.onError(CameraErrorType.CAMERA_PERMISSION_REFUSED_NOW);
            }
         } else {
            this.listener.onError(CameraErrorType.UNEXPECTED);
         }
      } else {
         this.listener.onError(CameraErrorType.CAMERA_PERMISSION_ALREADY_REFUSED);
      }

   }
}
