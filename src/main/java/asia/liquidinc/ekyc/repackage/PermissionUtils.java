package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;

/**
 * The capture's permission check, kept by CapturePresenter as its config.
 */
public final class PermissionUtils {

    /**
     * True only when a result came back and every entry is granted; an empty result (a cancelled
     * request) is not a grant.
     */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
