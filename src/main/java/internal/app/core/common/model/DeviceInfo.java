package internal.app.core.common.model;

import android.content.Context;

/**
 * Whether this device offers the simple-screen (rakusuma) UI setting. Open point: which devices
 * do is not in the tree; it is configuration, set through rakusumaSupported (off until set).
 */
public final class DeviceInfo {
    public static boolean rakusumaSupported = false;

    private DeviceInfo() {
    }

    public static boolean supportsRakusuma(Context context) {
        return rakusumaSupported;
    }
}
