package internal.app.common.core.util;

import android.text.TextUtils;
import android.view.View;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Where the old home screen draws its APNG overlay: the screen (fragment key) and start type the
 * application's APNG state names, and the view the overlay offsets are measured from.
 * Open point: the fragment keys and (key, start type) pairs are configuration not found in the
 * tree; whoever loads them sets {@link FragmentType#key} and {@link ApngTarget#fragmentKey}/
 * {@link ApngTarget#startType}. Until then nothing matches.
 */
public class ScreenTracker {

    /** The screens an APNG overlay can sit on, by the fragment key the APNG state carries. */
    public enum FragmentType {
        TOP_FRAGMENT,
        DATA_TRAFFIC_FRAGMENT,
        FEE_FRAGMENT,
        DPOINT_FRAGMENT,
        CUSTOMER_FRAGMENT,
        ONLINESHOP_FRAGMENT,
        SETTING_FRAGMENT,
        SUPPORT_FRAGMENT;

        public String key;
    }

    /** A target view on one screen: the APNG state's fragment key and start type select it. */
    public enum ApngTarget {
        DATA_PAST_TRAFFIC,
        FEE_USAGE_AMOUNT,
        D_POINT_TOTAL_CHANGE,
        SHOP_DEVICE_INFO,
        SHOP_FIND,
        SHOP_RANKING,
        SETTING_MENU,
        SUPPORT_PROCEDURES,
        SUPPORT_FAQ,
        SUPPORT_SERVICE,
        SUPPORT_CONTACT_US;

        public String fragmentKey;
        public String startType;

        public boolean matches(String fragmentKey, String startType) {
            return this.fragmentKey != null && this.startType != null
                    && TextUtils.equals(this.fragmentKey, fragmentKey)
                    && TextUtils.equals(this.startType, startType);
        }
    }

    public MyDocomoApplication application;
    /** The view the overlay's margins are measured from (its top/left plus padding). */
    public View baseView;
    /** The APNG image's current frame, kept across the overlay's re-creation. */
    public Object apngFrame;
}
