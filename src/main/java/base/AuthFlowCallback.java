package base;

import android.content.Intent;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * End of the launch screen's sign-in handover: once every account of the sign-in store has been
 * handed over (or there was none), the launch goes on to the next screen prepared for the resolved
 * account. A failed account has already reported its own error during the flow, so the result
 * code does not stop the launch.
 */
public final class AuthFlowCallback {

    public final SplashActivity activity;

    public final AppPreferences prefs;

    public final Intent nextIntent;

    public final String token;

    public final AccountStorage account;

    public final String deepLinkScreen;

    public final String pushUrl;

    public final String pushScreen;

    public AuthFlowCallback(SplashActivity activity, AppPreferences prefs, Intent nextIntent,
            String token, AccountStorage account, String deepLinkScreen, String pushUrl,
            String pushScreen) {
        this.activity = activity;
        this.prefs = prefs;
        this.nextIntent = nextIntent;
        this.token = token;
        this.account = account;
        this.deepLinkScreen = deepLinkScreen;
        this.pushUrl = pushUrl;
        this.pushScreen = pushScreen;
    }

    /**
     * resultCode is the primary account's result (-1 RESULT_OK), or 0 when nothing was handed over.
     */
    public void onCompleted(int resultCode) {
        activity.handleWidgetTap(nextIntent);
    }
}
