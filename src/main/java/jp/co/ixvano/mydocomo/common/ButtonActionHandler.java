package jp.co.ixvano.mydocomo.common;

import android.app.Activity;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionSupportService;

/**
 * Taps in the support-service list: a button opens its app, else its URL, else its store page; an
 * item's web link opens its URL. Either way the item's analytics label goes with it.
 */
public final class ButtonActionHandler {

    private ButtonActionHandler() {
    }

    public static void handle(Activity activity,
            ScreenConstructionSupportService.SupportService.MydocomoSupportServiceH1.List.Button button) {
        DeepLinkHandler.openAppOrStore(activity, button.getAppLink(), button.getLink(), button.getStoreLink(), button.getGaLabel());
    }

    public static void handle(Activity activity,
            ScreenConstructionSupportService.SupportService.MydocomoSupportServiceH1.List item) {
        DeepLinkHandler.openAppOrStore(activity, null, item.getLink(), null, item.getGaLabel());
    }
}
