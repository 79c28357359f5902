/*
 * Handles three buttons on the widget permission screen, chosen by actionType. 0 closes the
 * activity, 1 logs analytics and starts the account authentication flow behind a progress dialog,
 * and any other value logs analytics and opens a configured web page. Each branch acts only when
 * AppUtils.tryAcquireFlag with true returns false.
 */
package app.ui;

import android.view.View;

import app.notice.ActivityProgressDialog;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.UrlTable;
import app.widget.WebUrlType;
import app.dispatch2.TaggedCallback;
import jp.co.ixvano.mydocomo.activity.AuthenticateUseOfWidgetsActivity;

public final class AuthWidgetClickListener implements View.OnClickListener {
    public final int actionType;
    public final AuthenticateUseOfWidgetsActivity activity;

    public AuthWidgetClickListener(AuthenticateUseOfWidgetsActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AuthenticateUseOfWidgetsActivity a = this.activity;
        switch (this.actionType) {
            case 0: {
                // The activity is finished only when the flag check returns false.
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    a.finish();
                }
                return;
            }
            case 1: {
                // ct_widget_permission_login
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    AnalyticsTracker fa = AnalyticsTracker.INSTANCE;
                    fa.getClass();
                    // "ct", "fa_label", "ct_widget_permission_login"
                    fa.logEvent("ct", "fa_label",
                            AppUtils.normalizeAndJoin("ct_widget_permission_login"));
                    // "application", "fa_action", "ct_widget_permission"
                    fa.logEvent("application", "fa_action", "ct_widget_permission");
                    int requestId = AuthenticateUseOfWidgetsActivity.NO_RESULT_CODE;
                    // The flow is skipped only when tryAcquireFlag with false returns true and a
                    // dialog is already pending; dialogPending is set before the flow starts.
                    if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), false)
                            || !a.dialogPending) {
                        a.dialogPending = true;
                        // Any progress dialog still showing is dismissed before a new one replaces
                        // it, so only one is shown.
                        if (a.progressDialog != null
                                && a.progressDialog.isShowing()) {
                            a.progressDialog.dismiss();
                        }
                        a.progressDialog = new ActivityProgressDialog(a);
                        a.progressDialog.show();
                        TaggedCallback callback = new TaggedCallback(12, this);
                        // The mode is set before startFlowWithDefaults so the flow can read it.
                        a.addMode = "account_not_auto_add";
                        // The flow gets auth_flow_type_sel, a null second argument, the tagged
                        // callback and the value 2.
                        a.startFlowWithDefaults("auth_flow_type_sel", null, callback, 2);
                    }
                }
                return;
            }
            default: {
                // ct_widget_permission_confirmation
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    AnalyticsTracker fa = AnalyticsTracker.INSTANCE;
                    fa.getClass();
                    fa.logEvent("ct", "fa_label",
                            AppUtils.normalizeAndJoin("ct_widget_permission_confirmation"));
                    fa.logEvent("application", "fa_action", "ct_widget_permission");
                    WebUrlType urlType = WebUrlType.APPLI_R_WIDGET_URL;
                    // The URL is looked up in UrlTable.dialogErrorUrls under APPLI_R_WIDGET_URL
                    // and opened with two empty extra strings.
                    String url = (String) UrlTable.dialogErrorUrls.get(urlType);
                    DeepLinkHandler.openLink(a, url, "", "");
                }
                return;
            }
        }
    }
}
