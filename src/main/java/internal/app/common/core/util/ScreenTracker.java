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
    /** The tab page the old home shows now. */
    public androidx.fragment.app.Fragment currentFragment;

    /**
     * Start type "0" (a deep link): the image keeps its own full-size, centred parameters. Open
     * point: any offset for it is configuration not in the tree.
     */
    public void applyDeepLinkLayout(android.app.Activity activity, android.widget.RelativeLayout.LayoutParams params) {
    }

    /**
     * The top screen's targets for the start type: whether one is known (the overlay is placed).
     * Open point: the top screen's targets are not in the tree, so none is.
     */
    public boolean applyTopLayout(android.widget.RelativeLayout.LayoutParams parent, String startType) {
        return false;
    }

    /**
     * The customer screen's card: the container starts at the base view's offsets (the caller
     * sets the target's own ones after).
     */
    public void applyCustomerLayout(android.widget.RelativeLayout.LayoutParams parent) {
        if (baseView != null) {
            parent.topMargin = baseView.getTop() + baseView.getPaddingTop();
            parent.leftMargin = baseView.getLeft() + baseView.getPaddingLeft();
        }
    }

    /**
     * Puts the animated image in the placed view and runs it from the frame kept across
     * re-creations, unless the host stopped it (paused).
     */
    public void startApng(android.widget.ImageView image, android.widget.RelativeLayout container) {
        com.github.sahasbhop.apngview.ApngDrawable drawable = new com.github.sahasbhop.apngview.ApngDrawable();
        if (apngFrame instanceof Integer) {
            drawable.currentFrame = (Integer) apngFrame;
        }
        image.setImageDrawable(drawable);
        if (application == null || !application.getApngState().stopped) {
            drawable.start();
        }
    }
}
