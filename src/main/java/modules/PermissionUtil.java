package modules;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for PermissionChecker. The op form also checks the app op tied to the
 * permission (androidx PermissionChecker), for the calling process or this one.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermissionOp(Context context, String permission, boolean callingOrSelf) {
        return callingOrSelf
                ? androidx.core.content.PermissionChecker.checkCallingOrSelfPermission(context, permission)
                : androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
