package client.app.core.base.screen;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import lib.app.core.common.session.AppSession;

/**
 * The old home's callback of one update run (its tag and accounts): a failed account becomes the
 * current one with its result code, which the sign-in prompt (requestAuthentication) reads; the
 * end of the run goes to the screen's onUpdateFinished.
 */
public final class TabConnectCallback implements AppSession.ConnectCallback {
    public final BottomTabHostActivity activity;
    public final String tag;
    public final ArrayList accounts;

    public TabConnectCallback(BottomTabHostActivity activity, String tag, ArrayList accounts) {
        this.activity = activity;
        this.tag = tag;
        this.accounts = accounts;
    }

    @Override
    public void onAccountResult(int resultCode, AccountStorage account) {
        if (resultCode != AppSession.RESULT_SUCCESS) {
            activity.errorCount++;
            activity.currentAccount = account;
            activity.authRequestCode = resultCode;
        }
    }

    @Override
    public void onAllFinished(boolean allSucceeded) {
        activity.onUpdateFinished();
    }
}
