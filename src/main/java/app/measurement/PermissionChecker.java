package app.measurement;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    // Returns the first permission that is not granted, or null if all are granted.
    public final String findMissingPermission(String... permissions) {
        // An empty argument list returns null, meaning nothing is missing.
        int length = permissions.length;
        int index = 0;
        while (true) {
            String missing = null;
            if (index >= length) {
                return null;
            }
            String permission = permissions[index];
            // Any result other than PERMISSION_GRANTED counts as missing, and the first such name
            // is returned.
            if (this.context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing = permission;
            }
            if (missing != null) {
                return permission;
            }
            index++;
        }
    }
}
