package internal.app.shared.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import app.core.lib.common.AccountRepository;
import app.update.BaseAsyncTask;
import jp.co.ixvano.mydocomo.activity.AccountListActivity;
import jp.co.ixvano.mydocomo.activity.AccountSettingChangeActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Tap on a row of the account settings list: an account row opens that account's settings screen,
 * which takes the account's position in the repository's list as "accountIndex" (the list shows
 * that list in order, below its header row); the add row opens the add-account part of the list
 * screen. The list view's own context (the list screen) starts them. Built by the list's loading task.
 * Open point: what the list and repository passed in are further used for is not known.
 */
public final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseAsyncTask task;
    public final List<AccountStorage> accounts;
    public final AccountRepository repository;

    public AccountItemClickListener(BaseAsyncTask task, List<AccountStorage> accounts,
            AccountRepository repository) {
        this.task = task;
        this.accounts = accounts;
        this.repository = repository;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header row; the adapter's rows are the accounts, a spacer and
        // the add-account row.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < accounts.size()) {
            Intent intent = new Intent(parent.getContext(), AccountSettingChangeActivity.class);
            intent.putExtra("accountIndex", index);
            parent.getContext().startActivity(intent);
        } else if (index == accounts.size() + 1 && parent.getContext() instanceof AccountListActivity) {
            ((AccountListActivity) parent.getContext()).showAddAccountFragment();
        }
    }
}
