package app.nav;

import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import app.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * The answer to the sign-in that AppMenuActivity.startAuthenticatedLaunch starts before opening a
 * screen from the menu. Success (-1) stores the account and the dialog tags the flow reported,
 * then hands the intent to processPendingLaunch; a failure (0) shows the sign-in error when it is
 * one to report. The menu's progress state is cleared either way.
 */
public final class MenuLaunchCallback implements ResultCallback {
    public AppMenuActivity activity;
    public String authFlowType;
    public Intent intent;
    public boolean finishAfterLaunch;

    @Override
    public final void onResult(int requestCode, String completionKey, HashMap extras, String message, List accounts) {
        AppMenuActivity activity = this.activity;
        if (requestCode == -1) {
            activity.pendingTargetAccount = completionKey;
            activity.launchIntent = this.intent;
            activity.finishAfterLaunch = this.finishAfterLaunch;
            activity.launchPending = true;
            if (accounts != null) {
                activity.pendingFragments = (List<String>) accounts;
            }
            activity.processPendingLaunch(true);
        } else if (requestCode == 0) {
            if (AuthSdkActivity.isReportable(message)) {
                activity.showFragment(activity, "error_authsdk", message);
            }
        }
        activity.clearMenuState();
    }
}
