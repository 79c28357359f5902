/*
 * Handles two clicks on the first-login screen, chosen by kind. Kind 0 opens the notice URL from
 * UrlTable.dialogErrorUrls and logs a ct label plus the shared first-registration action. Any
 * other kind logs the same pair with the login label. It then either opens TermsOfUseActivity for
 * a result or shows a ChoiceDialogFragment that reports back to the activity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import account.ui.ChoiceDialogFragment;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.UrlTable;
import app.widget.WebUrlType;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;

import java.util.Objects;

public final class FirstLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final DAccountFirstLoginActivity activity;

    public FirstLoginClickListener(DAccountFirstLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        int i = this.kind;
        DAccountFirstLoginActivity dAccountFirstLoginActivity = this.activity;
        switch (i) {
            case 0:
                context = dAccountFirstLoginActivity;
                // Kind 0 stops before opening or logging when AppUtils.tryAcquireFlag returns
                // true. The login branch below makes no such check.
                if (AppUtils.tryAcquireFlag(context.getApplicationContext(), true)) {
                    return;
                }
                WebUrlType webUrlType = WebUrlType.DOCOMO_NOTICE_URL;
                DeepLinkHandler.openInBrowser(context, (String) UrlTable.dialogErrorUrls.get(webUrlType), "");
                AnalyticsTracker firebaseEventLogger = AnalyticsTracker.INSTANCE;
                Objects.requireNonNull(firebaseEventLogger);
                firebaseEventLogger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_first_account_registration_notice"));
                firebaseEventLogger.logEvent("application", "fa_action", "ct_first_account_registration");
                return;
            default:
                AnalyticsTracker firebaseEventLogger2 = AnalyticsTracker.INSTANCE;
                Objects.requireNonNull(firebaseEventLogger2);
                firebaseEventLogger2.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_first_account_registration_login"));
                firebaseEventLogger2.logEvent("application", "fa_action", "ct_first_account_registration");
                // The terms screen is used only in mode 3, and only when
                // TermsOfUseActivity.shouldPromptTermsAgreement says agreement is needed. In every
                // other case, including every other mode, the confirmation dialog is shown.
                if (dAccountFirstLoginActivity.mode == 3 && TermsOfUseActivity.shouldPromptTermsAgreement(dAccountFirstLoginActivity.getApplicationContext())) {
                    Intent intent = new Intent(dAccountFirstLoginActivity.getApplicationContext(), (Class<?>) TermsOfUseActivity.class);
                    intent.putExtra("mode", 3);
                    // The terms screen gets request code 101 and the extra mode 3, and the auth
                    // dialog is dismissed after it is started.
                    dAccountFirstLoginActivity.startActivityForResult(intent, 101);
                    dAccountFirstLoginActivity.dismissAuthDialog();
                    return;
                }
                ChoiceDialogFragment newInstance = new ChoiceDialogFragment();
                // The activity itself is the dialog's callback, and the fragment is shown under
                // the tag add account confirm.
                newInstance.callback = dAccountFirstLoginActivity;
                newInstance.show(dAccountFirstLoginActivity.getSupportFragmentManager(), "add account confirm");
                return;
        }
    }
}
