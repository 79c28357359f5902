package app.main.core.common.util;

import android.app.Activity;
import android.view.View;

import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.RecommendText;
import jp.co.ixvano.mydocomo.view.TextRecommend;

/**
 * A screen's text recommendation (the header line over the shop screen): which screen asks, with the
 * account's flags, and the text to show. Open point: where a screen's recommendation text comes from
 * (a server answer) is not in the tree, so text stays null, hasData false and the header is hidden.
 */
public final class RecommendHelper {
    public final Activity activity;
    public String screen;
    public AccountFlags flags;
    public RecommendText text;
    public boolean hasData;

    public RecommendHelper(Activity activity) {
        this.activity = activity;
    }

    public void init(String screen, AccountFlags flags) {
        this.screen = screen;
        this.flags = flags;
        hasData = text != null;
    }

    /** Shows the text in the header view when there is one; true when it is shown. */
    public boolean showRecommend(TextRecommend view, boolean animate, Activity activity) {
        if (!hasData || view == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return false;
        }
        view.recommendText = text;
        view.setVisibility(View.VISIBLE);
        return true;
    }
}
