package app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;

/**
 * The app menu's own items. Kind 0 (exit item) closes the app's screens, 1 (side toggle) shows or
 * omits the account part of the menu, 2 opens the system Wi-Fi settings, 3 (menu top) opens the
 * data usage screen, 4 (first item) the home screen and 5 (second item) the fee screen. Like the
 * menu's other items, each acts only when tryAcquireFlag returns false.
 */
public final class AppMenuItemClickListener implements View.OnClickListener {
    public final int kind;
    public final AppMenuActivity activity;

    public AppMenuItemClickListener(AppMenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppMenuActivity activity = this.activity;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        switch (this.kind) {
            case 0:
                AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_exit");
                activity.finishAffinity();
                break;
            case 1:
                activity.appMenuOmitted = !activity.appMenuOmitted;
                activity.refreshAccountMenu();
                AppUtils.resetFlagDelayed(activity.getApplicationContext());
                break;
            case 2:
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case 3:
                activity.openPastDataScreen();
                break;
            case 4: {
                AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_home");
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                intent.putExtra("main_view_mode", "home");
                activity.startAuthenticatedLaunch(intent, "auth_flow_type_main", activity.currentAccount.getCookieText(), true);
                break;
            }
            default:
                activity.openFeeScreen();
                break;
        }
    }
}
