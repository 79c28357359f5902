package app.ui;

import android.app.Activity;
import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScAppSettings;

/**
 * The app menu's help item: a tap opens the app settings' help link, whatever link pattern it
 * holds.
 */
public final class HelpClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ScAppSettings settings;

    public HelpClickListener(Activity activity, ScAppSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openLinkPattern(activity, settings.getAppSettings().getHelpLink());
    }
}
