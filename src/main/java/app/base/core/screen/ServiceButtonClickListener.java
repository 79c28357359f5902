package app.base.core.screen;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionService;

/**
 * A button of the service list: a tap opens its app, else its URL, else its store page, with the
 * button's analytics label.
 */
public final class ServiceButtonClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScreenConstructionService.Service.MydocomoServiceH1.List.Button button;

    public ServiceButtonClickListener(Activity activity, ScreenConstructionService.Service.MydocomoServiceH1.List.Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openAppOrStore(activity, button.getAppLink(), button.getLink(), button.getStoreLink(), button.getGaLabel());
    }
}
