package app.base.core.screen;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionService;

/**
 * The web link of a service-list entry: a tap opens the entry's URL with its analytics label.
 */
public final class ServiceLinkClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScreenConstructionService.Service.MydocomoServiceH1.List item;

    public ServiceLinkClickListener(Activity activity, ScreenConstructionService.Service.MydocomoServiceH1.List item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openAppOrStore(activity, null, item.getLink(), null, item.getGaLabel());
    }
}
