package mydocomo.app.core.common.activity;

import jp.co.ixvano.mydocomo.activity.PushAccountListActivity;

/**
 * The push-account screen's end of a failed change (error dialogs closed, back held during sign-in,
 * Play services missing): the check goes back to the stored push account, back closes the screen
 * again, and the push-account failure dialog is shown (its OK redraws the list).
 */
public final class ErrorDialogHandler implements PushAccountListActivity.ErrorHandler {
    public final PushAccountListActivity activity;

    public ErrorDialogHandler(PushAccountListActivity activity) {
        this.activity = activity;
    }

    public void handle() {
        activity.finishOnBack = true;
        activity.currentAccount = activity.accountRepository.findAccount(activity.accountRepository.pushAccountId);
        activity.showAccountErrorDialog("fail_change_push_account");
    }
}
