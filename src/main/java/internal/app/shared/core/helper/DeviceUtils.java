package internal.app.shared.core.helper;

import android.content.Context;

import app.util2.AppUtils;

/** Device checks of the old onboarding screens. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether the main line can also be changed in the account app on this device
     * (CheckMainAccountChangeActivity picks its message by it): the ID-manager app the sign-in SDK
     * binds ("com.ixvano.android.idmanager") is installed. Open point: which app and version the
     * check asked for is not in the tree; an installed ID manager is taken as support.
     */
    public static boolean isDagentSupported(Context context) {
        return AppUtils.getVersionCode(context, "com.ixvano.android.idmanager") != -1;
    }
}
