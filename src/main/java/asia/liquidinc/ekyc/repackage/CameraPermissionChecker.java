/*
 * Treats any result other than PERMISSION_GRANTED (0) as a denied camera permission.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import androidx.core.content.ContextCompat;

public abstract class CameraPermissionChecker {
    public static boolean isCameraPermissionDenied(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0;
    }
}
