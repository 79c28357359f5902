package app.main.core.common.screen;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;

/**
 * The shop screen's entry for the online shop: a tap opens the entry's link (through the app's URL entry
 * point) with its analytics label.
 */
public final class DocomoOnlineshopClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScreenConstructionShop.Shop.DocomoOnlineshop item;

    public DocomoOnlineshopClickListener(Activity activity, ScreenConstructionShop.Shop.DocomoOnlineshop item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openLink(activity, item.getLink(), item.getGaLabel(), null);
    }
}
