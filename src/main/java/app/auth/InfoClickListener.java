/*
 * Handles taps on the three buttons of the verification screen, choosing the action by the index
 * given at construction. Every action runs only while the host is ready and first records a tap
 * event for this screen. Index 0 restarts the session, 1 opens the member-information page in an
 * external viewer, and any other value starts the submission.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;

public final class InfoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are explicit, and every other value falls to the
     * submission branch.
     */
    public final int action;
    public final IdVerificationFragment owner;

    public InfoClickListener(IdVerificationFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        IdVerificationFragment f = this.owner;
        switch (this.action) {
            case 0:
                AppUtils.getCallerMethodName();
                if (f.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(f.getContext(), "SA015", "次へ");
                    f.restartSession();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AppUtils.getCallerMethodName();
                if (f.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(f.getContext(), "SA015", "会員情報を確認・変更");
                    // The address to open is read from a string resource, and the intent targets
                    // any app that handles VIEW for that URI.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(f.getString(2131821290)));
                    // resolveActivity is checked first, and ActivityNotFoundException is still
                    // caught, because the target can disappear between the check and the start;
                    // both failures show SD026.
                    if (intent.resolveActivity(f.getActivity().getPackageManager()) != null) {
                        try {
                            f.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils.getCallerMethodName();
                            f.showDialog(DialogDef.SD026);
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            return;
                        }
                        // The host is notified only after the activity starts; both failure paths
                        // skip the notification.
                        f.notifyHost();
                    } else {
                        f.showDialog(DialogDef.SD026);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (f.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(f.getContext(), "SA015", "会員情報更新");
                    f.startSubmission();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
