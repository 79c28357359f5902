package mydocomo.app.core.common.activity;

import java.util.List;

import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.activity.PushAccountListActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import lib.app.core.common.session.AppSession;

/**
 * Sign-in run of the account chosen on the push-account screen. Success makes it the push account
 * (AccountManager.setPushAccount, the screen's repository) and closes the screen with RESULT_OK (the
 * account settings screen starts it for result 500 and reads the new push account then). A result that asks
 * for more input opens the input dialog of the account's login type (handleAuthType, with the code as
 * the dialog's auth code), a failed login the login-error dialog; any other code ends the change
 * through the error handler. Open point: the screen's full code table is not in the tree; the codes
 * follow the settings screen's sign-in callback.
 */
public final class AuthCallback implements AppSession.AuthListener {
    public final PushAccountListActivity activity;
    public final List<AccountStorage> accounts;

    public AuthCallback(PushAccountListActivity activity, List<AccountStorage> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess() {
        PushAccountListActivity.dismissDialog(activity);
        AccountStorage account = activity.currentAccount;
        if (account != null) {
            AccountManager.getInstance(activity).setPushAccount(account.getId());
            activity.accountRepository.pushAccountId = account.getId();
        }
        activity.finishOnBack = true;
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, AccountStorage account) {
        PushAccountListActivity.dismissDialog(activity);
        activity.authErrorCode = errorCode;
        if (account != null) {
            activity.currentAccount = account;
        }
        switch (errorCode) {
            case 90007:
            case 90008:
            case 90013:
            case 90020:
            case 90022:
                activity.pendingAuthType = errorCode;
                activity.handleAuthType(activity.currentAccount);
                break;
            case 90009:
                activity.showAccountErrorDialog("fail_login_error");
                break;
            default:
                activity.errorHandler = new ErrorDialogHandler(activity);
                ((ErrorDialogHandler) activity.errorHandler).handle();
                break;
        }
    }
}
