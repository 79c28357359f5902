package app.main.core.common.screen;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;

/**
 * The shop screen's entry for the my-shop site: a tap opens the entry's link (through the app's URL entry
 * point) with its analytics label.
 */
public final class MyshopSiteClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScreenConstructionShop.Shop.MyshopSite item;

    public MyshopSiteClickListener(Activity activity, ScreenConstructionShop.Shop.MyshopSite item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openLink(activity, item.getLink(), item.getGaLabel(), null);
    }
}
