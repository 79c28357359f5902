package app.widget;

import java.util.List;

import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * What AuthSdkActivity.startAddAccount leaves in ApiRequest.pendingDownloader while an account is
 * being added: the activity that waits for the result, and the accounts it had when it started,
 * so notifyResult can tell whether the account is new.
 */
public final class AddAccountState {
    public AuthSdkActivity activity;
    public List accounts;
}
