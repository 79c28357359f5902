package app.notice;

import app.widget.AccountManager;
import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.activity.NoticeListActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Result of the line-settings link the notice list starts for a push account. 0 makes that
 * account the main one and goes on with the queued dialogs; the failure codes (3, 5, 10 to 13)
 * queue the push-account change failure dialog and turn off the pending navigation, as the
 * app-menu's handler does for its own queue. Other codes do nothing.
 */
public final class NoticeAuthNavigator implements ScreenNavigator {
    public final NoticeListActivity activity;
    public final AccountStorage account;

    public NoticeAuthNavigator(NoticeListActivity activity, AccountStorage account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void navigate(int actionCode) {
        if (actionCode == 0) {
            AccountManager.getInstance(activity).setMainAccount(account.rowId);
            activity.advanceNotices(true);
            return;
        } else if (actionCode != 3 && actionCode != 5) {
            switch (actionCode) {
                case 10:
                case 11:
                case 12:
                case 13:
                    break;
                default:
                    return;
            }
        }
        activity.pendingAccountHashes.add("fail_change_push_account");
        activity.advanceNotices(false);
    }
}
