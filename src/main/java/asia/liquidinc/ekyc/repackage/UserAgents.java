package asia.liquidinc.ekyc.repackage;

import android.os.Build;

/**
 * The User-Agent the SDK's requests carry: SDK name and version, Android version and device model.
 */
public final class UserAgents {

    public static String get() {
        return "LiquidEkycSdk/1.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
