/*
 * Routes a click on one of the applicant-info buttons to the matching ApplicantInfoFragment
 * action, chosen by the action code fixed at construction. Each branch first checks
 * fragment.isHostReady() and does nothing when it is false. Otherwise it records the tap with
 * trackButtonTap under "SA015" and the button label, then resets the applicant (0), opens the
 * account-change URL in an external viewer (1), or starts registration (any other value).
 */
package app.auth;

import app.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics3.AppUtils;

import app.dialog.DialogDef;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are handled explicitly, and every other value,
     * negative ones included, takes the registration branch.
     */
    public final int action;
    public final ApplicantInfoFragment fragment;

    public ActionClickListener3(ApplicantInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ApplicantInfoFragment fragment2 = this.fragment;
        int i = this.action;
        switch (i) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment2.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment2.getContext(), "SA015", "次へ");
                    fragment2.resetApplicant();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AppUtils.getCallerMethodName();
                if (fragment2.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment2.getContext(), "SA015", "会員情報を確認・変更");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment2.getString(R.string.url_joumon_account_change)));
                    // resolveActivity returns null when no installed app handles the VIEW intent,
                    // and then SD026 is shown instead of launching; the catch below shows the same
                    // dialog if startActivity still throws ActivityNotFoundException.
                    if (intent.resolveActivity(fragment2.getActivity().getPackageManager()) != null) {
                        try {
                            fragment2.startActivity(intent);
                            // notifyHost runs only after startActivity returns without throwing,
                            // so a failed launch never notifies the host.
                            fragment2.notifyHost();
                        } catch (ActivityNotFoundException e) {
                            AppUtils.getCallerMethodName();
                            fragment2.showDialog(DialogDef.SD026);
                        }
                    } else {
                        fragment2.showDialog(DialogDef.SD026);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (fragment2.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment2.getContext(), "SA015", "会員情報更新");
                    fragment2.startRegistration();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
