package asia.liquidinc.ekyc.repackage;

import android.os.Build;

/**
 * Facts about this device the capture session reports.
 */
public final class DeviceInfo {
    public final String model = Build.MODEL;
    public final int sdkVersion = Build.VERSION.SDK_INT;
}
