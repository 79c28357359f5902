package app.common;

import android.app.Activity;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AbolishedActivity;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;

/**
 * The restriction check that screens run first in onCreate.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * While the stored maintenance info says the app is abolished, the abolished notice opens
     * instead (once: not while it is already shown) and the calling screen finishes; the caller
     * then sets nothing up. Returns false when the screen may go on.
     */
    public static boolean shouldRedirect(Activity activity) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplicationContext();
        MaintenanceInfo info = MaintenanceInfo.fromJson(app.getSettings().maintenanceMessage);
        if (info == null || !info.isAbolished()) {
            return false;
        }
        if (!app.abolishedShown) {
            AbolishedActivity.launch(activity, info.getNotice());
        }
        activity.finish();
        return true;
    }
}
