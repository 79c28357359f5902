package modules;

import android.content.Context;

/**
 * Checks whether a permission is granted; results are PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
public interface PermissionChecker {
    int checkPermission(Context context, String permission);

    int checkPermissionOp(Context context, String permission, boolean callingOrSelf);
}
