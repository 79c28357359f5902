package internal.app.core.common.util;

import android.content.Context;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/** The simple-screen (rakusuma) UI mode the app runs in. */
public final class CarrierUtils {

    private CarrierUtils() {
    }

    /**
     * True when the large-character (rakusuma) UI is on: the stored setting, which the settings
     * screen saves only when the user accepts the app restart.
     */
    public static boolean isRakusumaMode(Context context) {
        MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
        return app.getRepository().largeCharacterSetting;
    }
}
