package internal.app.core.common.activity;

import java.util.ArrayList;

import app.base.core.common.activity.SecurityCodeCallback;
import app.core.common.base.dialog.SecurityCodeDialog;
import jp.co.ixvano.mydocomo.activity.SettingActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import lib.app.core.common.session.AppSession;

/**
 * The settings screen's sign-in run (push setting / push account): the progress dialog closes on
 * every result; an account that needs more input gets the screen's input dialogs, mapped by result
 * code as AccountSettingChangeActivity's sign-in callback maps them. Open point: the screen's own
 * full code table (polling 90021, retries 90014/90015) is not in the tree; those codes get the
 * push-account failure dialog, as a cancelled run does.
 */
public class SettingConnectCallback implements AppSession.AuthListener {
    public final SettingActivity activity;
    public final ArrayList<AccountStorage> accounts;

    public SettingConnectCallback(SettingActivity activity, ArrayList<AccountStorage> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess() {
        SettingActivity.dismissDialog(activity);
    }

    @Override
    public void onError(int errorCode, AccountStorage account) {
        SettingActivity.dismissDialog(activity);
        activity.selectedAccount = account;
        activity.authErrorCode = errorCode;
        switch (errorCode) {
            case 90007:
                activity.showAccountInput();
                break;
            case 90008:
            case 90022:
                activity.showPasswordInput();
                break;
            case 90009:
                SettingActivity.showErrorDialogStatic(activity, "fail_login_error");
                break;
            case 90013:
                activity.securityCodeType = errorCode;
                activity.securityCodeDialog = SecurityCodeDialog.newInstance(0, new SecurityCodeCallback(activity));
                activity.securityCodeDialog.showOrQueue(activity.getSupportFragmentManager(), "InputSecurityCodeFragment", activity);
                break;
            case 90020:
                activity.securityCodeType = errorCode;
                SettingActivity.showSecurityCodeDialog(activity, errorCode);
                break;
            default:
                SettingActivity.showErrorDialogStatic(activity, "fail_change_push_account");
                break;
        }
    }
}
