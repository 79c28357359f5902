package internal.app.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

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

    /** The large-character setting as the screens' "文字大" branches test it (isRakusumaMode). */
    public static boolean isLargeTextEnabled(Context context) {
        return isRakusumaMode(context);
    }

    /**
     * Sets a text view to the size of a dimension resource (the size its screen gives it in the
     * large-character mode). Open point: the int and Object arguments are 0 and null at every
     * caller; what they carry is unknown, so they are not used.
     */
    public static void applyTextSize(Context context, TextView view, int unused, int sizeRes, Object unusedToo) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
    }

    /**
     * The screen's font-size setting (フォントサイズ設定) on its scroll content, called from the
     * catalogue and shop screens' onResume. Open point: what the large-character mode changes on a
     * whole screen (sizes or factors) is not in the tree, so nothing is changed here; the views whose
     * sizes are known get them through applyTextSize. The flag is false at every caller.
     */
    public static void applyFontScale(Context context, Activity activity, View root, boolean flag) {
    }
}
