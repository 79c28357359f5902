package internal.app.core.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import javax.crypto.SecretKey;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The old home's side menu (drawer): the current account's name and, when opened, the list of
 * accounts. The home screen fills accounts, currentAccount and secretKey and asks for the update.
 */
public class DrawerMenuFragment extends Fragment {

    /** What the home screen hands the menu; the menu calls nothing on it yet. */
    public interface DrawerMenuCallback {
    }

    public DrawerMenuCallback callback;
    /** Whether the account list is open (argument "is_account_list_display"). */
    public boolean accountListDisplayed;
    public List<AccountStorage> accounts;
    public AccountStorage currentAccount;
    /** The key the accounts' stored data was opened with. */
    public SecretKey secretKey;
    /** The menu's root view; null until the view is created. */
    public View menuView;
    private TextView currentAccountView;
    private LinearLayout accountListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountListDisplayed = getArguments().getBoolean("is_account_list_display", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        currentAccountView = new TextView(inflater.getContext());
        root.addView(currentAccountView);
        accountListView = new LinearLayout(inflater.getContext());
        accountListView.setOrientation(LinearLayout.VERTICAL);
        root.addView(accountListView);
        menuView = root;
        updateCurrentAccount();
        updateAccountList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        menuView = null;
        currentAccountView = null;
        accountListView = null;
    }

    /** Shows one row per account, when the list is open. */
    public void updateAccountList() {
        if (accountListView == null) {
            return;
        }
        accountListView.removeAllViews();
        accountListView.setVisibility(accountListDisplayed ? View.VISIBLE : View.GONE);
        if (accounts == null) {
            return;
        }
        for (AccountStorage account : accounts) {
            TextView row = new TextView(accountListView.getContext());
            row.setText(AppUtils.getDisplayName(getContext(), account));
            accountListView.addView(row);
        }
    }

    /** Shows the current account's name. */
    public void updateCurrentAccount() {
        if (currentAccountView == null) {
            return;
        }
        currentAccountView.setText(currentAccount == null ? "" : AppUtils.getDisplayName(getContext(), currentAccount));
    }

    /** Shows the menu again for the accounts and the current account now set. */
    public void refreshMenu() {
        updateCurrentAccount();
        updateAccountList();
    }

    /** A dialog the menu opened (account settings, account switch) was answered: the menu is shown again. */
    public void onDialogResult(String key, int code) {
        refreshMenu();
    }
}
