package internal.app.shared.core.activity;

import android.app.Activity;
import android.content.Intent;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AccountListActivity;

/**
 * AccountListActivity.selectAccount's task: lets the user pick one of the stored accounts on the
 * account list screen (list mode). Open point: nothing in the tree calls selectAccount, and its
 * listener type has no members, so no choice is reported back.
 */
public final class AccountSelectTask implements Runnable {
    public final AccountRepository repository;
    public final MyDocomoApplication app;
    public final AccountListActivity.AccountSelectionListener listener;
    public final Activity activity;

    public AccountSelectTask(AccountRepository repository, MyDocomoApplication app,
            AccountListActivity.AccountSelectionListener listener, Activity activity) {
        this.repository = repository;
        this.app = app;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (repository.getAccounts().isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, AccountListActivity.class));
    }
}
