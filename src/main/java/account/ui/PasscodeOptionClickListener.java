/*
 * Handles clicks on PassCodeInfoDialog's options. Each click is dropped when tryAcquireFlag
 * returns true. Otherwise both branches log a label event and the "ct_webview_home" action event
 * and then dismiss the dialog. Only mode 0 first starts AppSettingsActivity.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;

/**
 * Click listener for the options of PassCodeInfoDialog.
 *
 * mode 0 = open the passcode setting in AppSettingsActivity
 * other modes = just dismiss the dialog
 */
public final class PasscodeOptionClickListener implements View.OnClickListener {

    public final int mode;

    public final PassCodeInfoDialog dialog;

    public PasscodeOptionClickListener(PassCodeInfoDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Passcode setting option - navigate to AppSettingsActivity
                PassCodeInfoDialog d = dialog;
                if (!AppUtils.tryAcquireFlag(d.getContext(), true)) {
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;

                    // Only the label differs between branches: "ct_passcode_setting" here and
                    // "ct_passcode_no_setting" in the other.
                    logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_passcode_setting"));
                    logger.logEvent("application", "fa_action", "ct_webview_home");
                    // The activity is started before dismiss because it uses the dialog's activity
                    // as its context. The boolean extra asks the settings screen to show the
                    // passcode setting.
                    d.startActivity(new Intent(d.getActivity(), AppSettingsActivity.class).putExtra("extra_key_show_pass_code_setting", true));
                    d.dismiss();
                }
                break;
            }

            default: {
                // No setting option - dismiss
                PassCodeInfoDialog d = dialog;
                if (!AppUtils.tryAcquireFlag(d.getContext(), true)) {
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;

                    logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_passcode_no_setting"));
                    logger.logEvent("application", "fa_action", "ct_webview_home");
                    d.dismiss();
                }
                break;
            }
        }
    }

}
