package app.main.core.common.screen;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;

/**
 * The shop screen's entry for online procedures: a tap opens the entry's link (through the app's URL entry
 * point) with its analytics label.
 */
public final class DocomoOnlineprocedureClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScreenConstructionShop.Shop.DocomoOnlineprocedure item;

    public DocomoOnlineprocedureClickListener(Activity activity, ScreenConstructionShop.Shop.DocomoOnlineprocedure item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openLink(activity, item.getLink(), item.getGaLabel(), null);
    }
}
