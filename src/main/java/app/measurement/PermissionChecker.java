package app.measurement;

import android.content.Context;

public final class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context2) {
        this.context = context2;
    }

    // Returns the first permission that is not granted, or null if all are granted.
    public final String findMissingPermission(String... strArr) {
        // An empty argument list returns null, meaning nothing is missing.
        int length = strArr.length;
        int i = 0;
        while (true) {
            String str = null;
            if (i >= length) {
                return null;
            }
            String str2 = strArr[i];
            // 0 is PackageManager.PERMISSION_GRANTED. Any other result counts as missing, and the
            // first such name is returned.
            if (this.context.checkSelfPermission(str2) != 0) {
                str = str2;
            }
            if (str != null) {
                return str2;
            }
            i++;
        }
    }
}
