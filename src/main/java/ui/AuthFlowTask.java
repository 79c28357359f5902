package ui;

import java.util.HashMap;

import javax.crypto.SecretKey;

import analytics2.ResultCallback;
import app.ui.AuthTask2;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Answer of AuthSdkActivity.startAuthFlow's OTP refresh. Fresh cookies are stored with the
 * account and then go out as the cached ones do (AuthTask2.navigate: straight to the callback
 * with notifyCallback, else through dispatchResult); a missing account reports
 * save_fenvenix_error there. A failed refresh signs in again with the flow's prompt type; a
 * cancelled one (-5) ends the flow.
 */
public final class AuthFlowTask implements ResultCallback {
    public final AuthSdkActivity activity;
    public final String accountKey;
    public final boolean notifyCallback;
    public final int promptType;

    public AuthFlowTask(AuthSdkActivity activity, String accountKey, boolean notifyCallback, int promptType) {
        this.activity = activity;
        this.accountKey = accountKey;
        this.notifyCallback = notifyCallback;
        this.promptType = promptType;
    }

    @Override
    public void onResult(int resultCode, HashMap values) {
        if (resultCode == -5) {
            return;
        }
        if (resultCode != 0) {
            activity.startLogin(promptType);
            return;
        }
        AccountStorage account = AccountManager.factory.getInstance(activity.getApplicationContext()).findAccountByKey(accountKey);
        int saveResult = -1;
        if (account != null) {
            SecretKey secretKey = ((MyDocomoApplication) activity.getApplicationContext()).keyManager.getCryptKey();
            account.putCookies(values);
            account.saveCookieStore(secretKey);
            saveResult = 0;
        }
        new AuthTask2(activity, notifyCallback, activity.callback, accountKey, values).navigate(saveResult);
    }
}
