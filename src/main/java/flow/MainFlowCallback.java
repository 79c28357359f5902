package flow;

import java.util.HashMap;
import java.util.List;

import app.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * Wraps the caller's callback while the full and main flows try the main account first. A
 * success (-1) goes to the caller; otherwise the flow goes on with the requested account (or a
 * sign-in), and dispatchResult then marks that the main account was not used.
 */
public final class MainFlowCallback implements ResultCallback {
    public final AuthSdkActivity activity;
    public final String accountKey;
    public final ResultCallback callback;
    public final int promptType;

    public MainFlowCallback(AuthSdkActivity activity, String accountKey, ResultCallback callback, int promptType) {
        this.activity = activity;
        this.accountKey = accountKey;
        this.callback = callback;
        this.promptType = promptType;
    }

    @Override
    public void onResult(int requestCode, String completionKey, HashMap extras, String message, List accounts) {
        if (requestCode == -1) {
            if (callback != null) {
                callback.onResult(requestCode, completionKey, extras, message, accounts);
            }
            return;
        }
        activity.startWithAccount(accountKey, callback, promptType);
    }
}
