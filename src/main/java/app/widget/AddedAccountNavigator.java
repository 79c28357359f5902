package app.widget;

import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * Listener of the request ApiRequest.notifyResult chains after an add-account flow added a new
 * account: once that account's data request ends, the activity's auth flow completes for it.
 */
public final class AddedAccountNavigator implements ScreenNavigator {
    public final AuthSdkActivity activity;
    public final String accountKey;

    public AddedAccountNavigator(AuthSdkActivity activity, String accountKey) {
        this.activity = activity;
        this.accountKey = accountKey;
    }

    @Override
    public void navigate(int result) {
        activity.dispatchResult(accountKey, activity.dataStrings, activity.callback);
    }
}
