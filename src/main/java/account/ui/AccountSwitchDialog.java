/*
 * Shows the account switcher as a dialog: onCreate reads the shared tab screen JSON,
 * onCreateDialog inflates the layout, fills a RecyclerView with grouped accounts from
 * AccountManager and decides whether the footer appears, and onStart and onResume finish window
 * sizing, the back-key handler and a one-time screen-view log. Rows are laid out as a header label
 * for each group followed by that group's accounts, and currentAccount is passed to the adapter as
 * the selected entry. Clicks on the close button and the footer go to DialogClickListener, and row
 * choices go through FragmentHolder.
 */
package account.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;
import java.util.ArrayList;
import java.util.List;

import app.accounts.AccountGrouper;
import app.task.AccountSwitchCallback;
import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class AccountSwitchDialog extends BaseDialogFragment {
    public ArrayList accountList;
    /**
     * Only read in this class, when the adapter is built; it stays null unless it is assigned from
     * outside before onCreateDialog runs.
     */
    public AccountStorage currentAccount;
    public RecyclerView recyclerView;
    public View footerView;
    public AccountSwitchCallback tabFragment;
    /** The app menu's screen-recording callback (app.ui.InputWatcher kind 0), set when the menu opens this dialog. */
    public Consumer listener;
    public ScTabCommon.TabCommon tabCommon = null;
    /**
     * Records whether the screen view has already been logged for this instance, so a recreated
     * fragment starts at false and logs again.
     */
    public boolean listenerAttached = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object screenNames = ScreenJsonLoader.classToScreenName;
        ScreenJsonLoader screenJsonLoader = new ScreenJsonLoader();
        screenJsonLoader.loadScreenFile(getContext(), "sc_tab_common");
        // Missing or empty screen JSON leaves tabCommon null, and so does a failed parse or a
        // parsed object with no tab common section.
        if (TextUtils.isEmpty(screenJsonLoader.json)) {
            return;
        }
        ScTabCommon scTabCommon = (ScTabCommon) ScreenJsonLoader.parseJson(ScTabCommon.class, screenJsonLoader.json);
        if (scTabCommon == null || scTabCommon.getTabCommon() == null) {
            return;
        }
        this.tabCommon = scTabCommon.getTabCommon();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        View viewInflate = View.inflate(getContext(), R.layout.lyt_dialog_account_change, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(viewInflate);
        Window window = dialog.getWindow();
        if (!AppUtils.isTabletLayout(getActivity())) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 81;
            window.setAttributes(attributes);
        }
        window.setDimAmount(0.75f);
        // The close button and the footer share DialogClickListener and differ only by kind, 0
        // here and 1 for the footer.
        viewInflate.findViewById(R.id.btn_account_change_close).setOnClickListener(new DialogClickListener(this, 0));
        if (getActivity() != null) {
            // Without an attached activity, accountList keeps its previous value, which is null on
            // a fresh instance.
            this.accountList = AccountManager.getInstance(getActivity()).getGroupedAccounts();
        }
        this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.rv_account_change_items);
        this.footerView = viewInflate.findViewById(R.id.ll_account_changer_footer);
        // This is the same view as footerView, looked up again as a RelativeLayout for the
        // visibility toggle.
        RelativeLayout relativeLayout = (RelativeLayout) viewInflate.findViewById(R.id.ll_account_changer_footer);
        Context context = getContext();
        // The footer stays hidden unless the mapping table exists and its flag is non-null and
        // true; a null context, null table or null flag all resolve to FALSE.
        Boolean bool = Boolean.FALSE;
        if (context != null) {
            FrcMappingTable mappingTable = MappingTableUtils.getMappingTable(context);
            if (mappingTable != null) {
                Boolean mappingAccountSwitchListSettingsButtonDispFlg = mappingTable.getMappingAccountSwitchListSettingsButtonDispFlg();
                if (mappingAccountSwitchListSettingsButtonDispFlg != null) {
                    bool = mappingAccountSwitchListSettingsButtonDispFlg;
                }
            }
        } else {
            int i = MappingTableUtils.NO_VALUE;
        }
        if (bool.booleanValue()) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ScTabCommon.TabCommon tabCommon = this.tabCommon;
        if (tabCommon != null) {
            AppUtils.isValidControlPattern(tabCommon.getNicknameChangeLink());
        }
        Context adapterContext = getContext();
        ArrayList accounts = this.accountList;
        AccountStorage selectedAccount = this.currentAccount;
        FragmentHolder fragmentHolder = new FragmentHolder(this);
        ItemListAdapter adapter = new ItemListAdapter();
        adapter.data = new ArrayList<>();
        adapter.items = new ArrayList<>();
        adapter.source = new ArrayList<>();
        adapter.data = accounts;
        if ((ArrayList) adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        ((ArrayList) adapter.items).clear();
        // Example: groups [[A, B], [C]] give items [label(A), A, B, label(C), C], where each label
        // comes from the first account's dPtClubNo.
        ArrayList groups = AccountGrouper.group(accounts);
        adapter.source = groups;
        // Each group is shown as a header row followed by its accounts
        if (!groups.isEmpty()) {
            for (List group : (ArrayList<List>) adapter.source) {
                // Null or empty groups add no header and no rows.
                if (group != null && !group.isEmpty()) {
                    AccountStorage first = (AccountStorage) group.get(0);
                    ((ArrayList) adapter.items).add(AppUtils.getGroupLabel(adapterContext, first.dPtClubNo));
                    ((ArrayList) adapter.items).addAll(group);
                }
            }
        }
        adapter.selected = selectedAccount;
        adapter.callback = fragmentHolder;
        this.recyclerView.setAdapter(adapter);
        this.footerView.setOnClickListener(new DialogClickListener(this, 1));
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The key listener is set on every resume, replacing any earlier one on the same
            // dialog.
            dialog.setOnKeyListener(new BackKeyListener(this, 0));
        }
        if (!this.listenerAttached) {
            this.listenerAttached = true;
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Tablet layouts keep the dialog's own size; phones get the layout set here, after
        // super.onStart, when the dialog window is in place.
        if (AppUtils.isTabletLayout(getActivity())) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -2);
        }
    }
}
