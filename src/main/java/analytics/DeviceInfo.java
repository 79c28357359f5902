/*
 * Captures the device's API level as a decimal string, and its model name, once when the class
 * loads.
 */
package analytics;

import android.os.Build;

public abstract class DeviceInfo {

    public static final String sdkVersion;

    public static final String deviceModel;

    static {
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceModel = Build.MODEL;
    }
}
