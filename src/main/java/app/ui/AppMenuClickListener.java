/*
 * Sends taps on the application menu screen to one of four actions, picked by the kind fixed at
 * construction: switch accounts, close the menu, open app settings, or open the notice page. Each
 * action is skipped when AppUtils.tryAcquireFlag returns true for the application context. Both
 * the account-switch dialog and the settings launch read activity.currentAccount, so it must be
 * set before such a tap. Each action logs an app-menu analytics event, except closing the menu.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import account.ui.AccountSwitchDialog;
import app.task.AccountSwitchCallback;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.UrlTable;
import app.widget.WebUrlType;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class AppMenuClickListener implements View.OnClickListener {
    /**
     * 0 shows the account switch dialog, 1 finishes the menu, 2 opens settings, and any other
     * value opens the notice link.
     */
    public final int kind;
    public final AppMenuActivity activity;

    public AppMenuClickListener(AppMenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        AppMenuActivity activity = this.activity;

        switch (kind) {
            case 0:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    // The dialog gets an AccountSwitchCallback of kind 3 and an InputWatcher of
                    // kind 0, both bound to this activity, plus the account shown as current.
                    AccountSwitchCallback tabCallback = new AccountSwitchCallback(3, activity);
                    InputWatcher initializer = new InputWatcher(activity, 0);
                    AccountStorage account = activity.currentAccount;

                    AccountSwitchDialog dialog = new AccountSwitchDialog();
                    dialog.tabFragment = tabCallback;
                    dialog.listener = initializer;
                    dialog.currentAccount = account;
                    // The dialog is stored in activity.backHandler before it is shown, and the tag
                    // passed to show() is read back from that field.
                    activity.backHandler = dialog;

                    dialog.show(activity.getSupportFragmentManager(), activity.backHandler.getTag());
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_account_swich");
                }
                break;
            case 1:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    activity.finish();
                }
                break;
            case 2:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    Intent intent = new Intent(activity.getApplicationContext(), AppSettingsActivity.class);
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                    
                    // Both analytics events are logged before the launch, not after it.
                    logger.logUpdateType("start_update_app_setting");
                    logger.logCtAppMenu("ct_app_menu_app_setting");

                    // The launch uses the auth_flow_type_main flow and the current account's
                    // cookie text, so currentAccount must be non-null here.
                    activity.startAuthenticatedLaunch(intent, "auth_flow_type_main", activity.currentAccount.getCookieText(), false);
                }
                break;
            default:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    // The notice address comes from UrlTable.dialogErrorUrls under
                    // DOCOMO_NOTICE_URL and is opened with two empty extra arguments.
                    String url = (String) UrlTable.dialogErrorUrls.get(WebUrlType.DOCOMO_NOTICE_URL);
                    DeepLinkHandler.openLink(activity, url, "", "");
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_notice");
                }
                break;
        }
    }
}
