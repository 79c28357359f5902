package app.core.base.shared.util;

import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.mydocomo.activity.ShopActivity;

/**
 * The old home's line check (its bottom tabs and screen "1500"): in the simple-screen mode the
 * online-shop tab opens the shop screen instead of its page, and pages switch without smooth
 * scrolling.
 */
public final class CarrierUtils {
    private CarrierUtils() {
    }

    public static boolean isCarrierLine(Context context) {
        return internal.app.core.common.util.CarrierUtils.isRakusumaMode(context);
    }

    /** Opens the shop screen. */
    public static void openOnlineShop(Context context) {
        context.startActivity(new Intent(context, ShopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
