package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dispatch2.Dispatcher;
import app.fenvenix.FenveNixManager;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * Results of the sign-in SDK's screens for AuthSdkActivity. Kind 0 is startLogin's launcher: a
 * sign-in that returned its code trades it for the relying party's cookies (FenveNixManager at
 * the activity's ruleUrl); Dispatcher kind 3 filters them into dataStrings and adds the account
 * with the code (startAddAccount); any other
 * answer shows the SDK error dialog for its "result" code. Kind 1 is the second launcher the
 * activity registers; nothing launches it, so its results are dropped.
 */
public final class AuthResultHandler implements ActivityResultCallback<ActivityResult> {
    public final AuthSdkActivity activity;
    public final int kind;

    public AuthResultHandler(AuthSdkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 0) {
            return;
        }
        Intent data = result.getData();
        String code = data != null ? data.getStringExtra("code") : null;
        if (result.getResultCode() == Activity.RESULT_OK && code != null) {
            FenveNixManager.getInstance(activity);
            FenveNixManager.getFenveNix(code, activity.ruleUrl, new Dispatcher(activity, code));
            return;
        }
        int error = data != null ? data.getIntExtra("result", -1) : -1;
        activity.showErrorDialog(String.valueOf(error));
    }
}
