/*
 * Shows the stored accounts in a RecyclerView through a RouteGroupAdapter, and switches the screen
 * between a plain list, a selection state with a confirm button, and an empty state through
 * setListMode. loadAccounts reads accounts from AccountManager into the accounts list.
 * refreshAccounts pushes that list into the adapter, and saveAccounts writes the adapter's
 * flattened routes back to storage. Adding an account goes through startAuthFlow, which shows a
 * progress dialog and starts the host AuthSdkActivity's flow. proceedToNextStep then either shows
 * the next queued auth page from pendingUrls or, on the first load, refreshes the list and updates
 * the settings screen. setListMode and toggleSelection use the views that onCreateView binds, so
 * they must not run before it.
 */
package account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.TaggedCallback;
import enums.ErrorMapper;
import app.notice.ActivityProgressDialog;
import app.notice.RouteGroupAdapter;
import app.task.AccountSwitchCallback;
import app.ui.ActionClickListener2;
import app.ui.FragmentCallback;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public class AccountListFragment extends Fragment implements DetailActionListener {
    public View rootView;
    public Button addButton;
    public Button retryButton;
    public Button cancelButton;
    public Button confirmButton;
    public View emptyView;
    public View contentView;
    public RecyclerView recyclerView;
    public View footerView;
    /**
     * Raw list handed to the adapter through setGroups. loadAccounts keeps it non-null and
     * replaces its contents only when storage returns at least one entry.
     */
    public ArrayList accounts;
    /**
     * Every loadAccounts resets this to empty. toggleSelection adds or removes entries by equals,
     * and the confirm button is enabled only while the list is non-empty.
     */
    public ArrayList<AccountStorage> selectedAccounts;
    public RouteGroupAdapter adapter;
    /**
     * Last value passed to setListMode. openAccountDetail acts only when it is 1, and setGroups
     * receives true only when it is 3.
     */
    public int listMode;
    /**
     * The integer given to each listener selects which action it runs on this fragment. These
     * listeners are attached and detached by setListMode and onCreateView.
     */
    public final FragmentActionClickListener backClickListener = new FragmentActionClickListener(this, 0);
    public MessageDialogFragment authFragment;
    public final FragmentActionClickListener addClickListener = new FragmentActionClickListener(this, 1);
    public final ActionClickListener2 retryClickListener = new ActionClickListener2(9, this);
    public final FragmentActionClickListener cancelClickListener = new FragmentActionClickListener(this, 2);
    public final FragmentActionClickListener confirmClickListener = new FragmentActionClickListener(this, 3);
    /**
     * This is created as a field initializer so that registration happens before the fragment is
     * created, which registerForActivityResult requires. Results from the detail screen go to an
     * AccountSwitchCallback.
     */
    public final ActivityResultLauncher accountPickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new AccountSwitchCallback(5, this));
    /**
     * Limits the screen-view log in onResume to the first resume of this instance.
     */
    public boolean hasResumed = false;
    /**
     * startAuthFlow sets this to 3 when it found no stored accounts, and to 1 otherwise.
     * proceedToNextStep checks for 3 to decide whether to prompt for the terms.
     */
    public int authFlowType = 1;
    public ActivityProgressDialog progressDialog;
    public BackPressedCallback backCallback;
    public boolean directShowList = false;
    public AccountListCallback callback;
    /**
     * proceedToNextStep clears this the first time it finds no pending pages, so its refresh or
     * terms prompt happens once.
     */
    public boolean firstLoad = true;
    /**
     * Queue of page ids. proceedToNextStep shows them front to back, one per call.
     */
    public List pendingUrls = new ArrayList<>();
    public String callbackUrl = null;
    /**
     * Set by startAuthFlow and cleared only in onDestroy. startAuthFlow returns early only when
     * this is set and AppUtils.tryAcquireFlag also returns true.
     */
    public boolean dialogShowing = false;

    @Override
    public final void onNegative() {
        AnalyticsTracker.INSTANCE.logCtDialog("ct_dialog_webauthn_cancel");
    }

    @Override
    public final void onPositive() {
        // The flow starts before the two events are logged, so they are recorded even when
        // startAuthFlow returns early.
        this.startAuthFlow();
        AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
        logger.logCtAccountList("ct_account_list_account_add");
        logger.logCtDialog("ct_dialog_webauthn_ok");
    }

    public final void loadAccounts() {
        // Without an activity nothing changes, and that includes selectedAccounts.
        if (this.getActivity() == null) return;
        ArrayList saved = AccountManager.factory.getInstance(this.getActivity()).getGroupedAccounts();
        if (this.accounts == null) {
            this.accounts = new ArrayList();
        }
        // An empty read keeps whatever the list already held. For example, if two accounts were
        // loaded earlier and storage now returns none, those two stay.
        if (!saved.isEmpty()) {
            this.accounts.clear();
            this.accounts.addAll(saved);
        }
        // Every load drops any selection in progress.
        this.selectedAccounts = new ArrayList<>();
    }

    /**
     * In every branch the add and retry buttons get their visibility and listener set again, so a
     * listener from the previous mode does not stay attached.
     */
    public final void setListMode(int mode) {
        this.listMode = mode;
        // The mode is mapped through ErrorMapper.ordinalOf, and the branches test the mapped
        // value. 0 gives the list layout, 2 gives the selection layout, and any other value gives
        // the empty layout.
        int resolved = ErrorMapper.ordinalOf(mode);
        if (resolved != 0) {
            if (resolved != 2) {
                // no accounts
                this.addButton.setVisibility(View.GONE);
                this.addButton.setOnClickListener(null);
                this.retryButton.setVisibility(View.GONE);
                this.retryButton.setOnClickListener(null);
                this.emptyView.setVisibility(View.VISIBLE);
                this.cancelButton.setOnClickListener(this.cancelClickListener);
                this.contentView.setVisibility(View.GONE);
                this.footerView.setVisibility(View.GONE);
                this.confirmButton.setVisibility(View.GONE);
                this.adapter.collapsed = true;
            } else {
                // selection mode
                this.addButton.setVisibility(View.GONE);
                this.addButton.setOnClickListener(null);
                this.retryButton.setVisibility(View.VISIBLE);
                this.retryButton.setOnClickListener(this.retryClickListener);
                this.emptyView.setVisibility(View.GONE);
                this.cancelButton.setOnClickListener(null);
                this.contentView.setVisibility(View.VISIBLE);
                this.footerView.setVisibility(View.VISIBLE);
                this.confirmButton.setVisibility(View.VISIBLE);
                // The confirm button stays disabled until toggleSelection records at least one
                // account.
                this.confirmButton.setEnabled(false);
                this.confirmButton.setOnClickListener(this.confirmClickListener);
                this.adapter.editMode = true;
                this.adapter.hasChanges = false;
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // normal list
            if (this.accounts.size() >= 2) {
                this.addButton.setVisibility(View.VISIBLE);
            } else {
                this.addButton.setVisibility(View.GONE);
            }
            this.addButton.setOnClickListener(this.addClickListener);
            this.retryButton.setVisibility(View.GONE);
            this.retryButton.setOnClickListener(null);
            this.emptyView.setVisibility(View.GONE);
            this.cancelButton.setOnClickListener(null);
            this.contentView.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);
            // With 20 or more accounts the adapter's hasChanges flag is set to true. With 19
            // accounts it is false.
            boolean atLimit = this.accounts.size() >= 20;
            this.adapter.editMode = false;
            this.adapter.hasChanges = atLimit;
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void toggleSelection(AccountStorage item) {
        // Calling this twice with the same account restores the earlier selection, and the confirm
        // button follows the result.
        if (!this.selectedAccounts.contains(item)) {
            this.selectedAccounts.add(item);
        } else {
            this.selectedAccounts.remove(item);
        }
        this.confirmButton.setEnabled(!this.selectedAccounts.isEmpty());
    }

    /**
     * Details open only in list mode 1. The account's row id is sent as the "account id" extra.
     */
    public final void openAccountDetail(AccountStorage account) {
        if (this.listMode != 1) return;
        FragmentActivity hostActivity = this.getActivity();
        long userId = account.rowId;
        int reqCode = DetailOfAccountActivity.DEFAULT_RESULT_CODE;
        Intent intent = new Intent(hostActivity, DetailOfAccountActivity.class);
        intent.putExtra("account id", userId);
        // The detail screen is launched through the launcher rather than startActivity, so its
        // result reaches AccountSwitchCallback.
        this.accountPickerLauncher.launch(intent);
    }

    /**
     * The order matters here. The adapter's flattened routes first replace the in-memory list, and
     * then that same list is saved, so storage matches what the adapter shows. Without a context
     * nothing changes.
     */
    public final void saveAccounts() {
        if (this.getContext() == null) return;
        this.accounts.clear();
        this.accounts.addAll(this.adapter.flattenRoutes());
        AccountManager.factory.getInstance(this.getContext()).saveAccountList(this.accounts);
    }

    public final void refreshAccounts() {
        // The reload always happens. When there is no context, the adapter keeps its old groups.
        this.loadAccounts();
        Context ctx = this.getContext();
        if (ctx == null) return;
        RouteGroupAdapter routeAdapter = this.adapter;
        routeAdapter.setGroups(ctx, this.accounts, this.listMode == 3);
    }

    public final void proceedToNextStep(boolean skip) {
        // Each call uses up at most one queued page. The first-load work runs only once the queue
        // is empty.
        if (this.pendingUrls.size() <= 0) {
            if (this.firstLoad) {
                // A type-3 flow, meaning there were no stored accounts when it began, asks for the
                // terms with request code 101 instead of refreshing the list.
                if (this.authFlowType == 3 && TermsOfUseActivity.shouldPromptTermsAgreement(this.getContext())) {
                    Intent termsIntent = new Intent(this.getContext(), TermsOfUseActivity.class);
                    termsIntent.putExtra("mode", 3);
                    this.startActivityForResult(termsIntent, 101);
                } else {
                    this.refreshAccounts();
                    this.setListMode(1);
                    AccountListCallback cb = this.callback;
                    if (cb != null) {
                        // The code assumes the attached callback is an AppSettingsActivity. Its
                        // settings fragment, when present, then refreshes the account row, switch
                        // visibility, account list and nickname.
                        AppSettingsActivity parent = (AppSettingsActivity) cb;
                        AppSettingsFragment settings = parent.settingsFragment;
                        if (settings != null) {
                            settings.updateAccountRow();
                            parent.settingsFragment.updateSwitchAccountVisibility();
                            parent.settingsFragment.updateAccountList();
                            parent.settingsFragment.updateNickname();
                        }
                    }
                }
                // firstLoad is cleared after either branch, so a later call with an empty queue
                // does nothing.
                this.firstLoad = false;
            }
        } else {
            // The head of the queue is shown before it is removed. The empty string is passed as
            // the pending data for the dialog bundle.
            this.showAuthFragment(this.getActivity(), (String)this.pendingUrls.get(0), "");
            this.pendingUrls.remove(0);
        }
    }

    public final void showAuthFragment(FragmentActivity hostActivity, String pageId, String pendingData) {
        // Nothing happens for a null or empty page id or for a missing activity. The host must be
        // an AuthSdkActivity, because it builds the dialog arguments.
        if (AppUtils.isNullOrEmpty(pageId) || hostActivity == null) return;
        Bundle visitData = ((AuthSdkActivity)hostActivity).buildDialogBundle(hostActivity, pageId, this.callbackUrl, pendingData, false);
        // The page id also serves as the fragment tag, so a page already present under that tag is
        // not added a second time.
        if (this.getFragmentManager().findFragmentByTag(pageId) == null) {
            this.authFragment = MessageDialogFragment.newInstance(new FragmentCallback(9, this));
            this.authFragment.setArguments(visitData);
            this.authFragment.showOrQueue(this.getActivity().getSupportFragmentManager(), pageId, this.getActivity());
        }
    }

    public final void startAuthFlow() {
        if (this.getActivity() == null) return;
        FragmentActivity hostActivity = this.getActivity();
        // The tryAcquireFlag result and dialogShowing must both be true to block this call. Either
        // one on its own does not stop a new flow.
        boolean flagResult = AppUtils.tryAcquireFlag(hostActivity.getApplicationContext(), false);
        boolean alreadyShowing = flagResult && this.dialogShowing;
        if (alreadyShowing) return;
        this.dialogShowing = true;
        // Any progress dialog still showing is dismissed before a new one replaces it in
        // progressDialog.
        if (this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
        this.progressDialog = new ActivityProgressDialog(hostActivity);
        this.progressDialog.show();
        TaggedCallback msgCallback = new TaggedCallback(21, this);
        AccountManager accountManager = AccountManager.factory.getInstance(this.getActivity());
        // authFlowType is recorded before the flow starts so that proceedToNextStep later knows
        // the case. For example, an empty accounts copy gives 3.
        this.authFlowType = accountManager.getAccountsCopy().isEmpty() ? 3 : 1;
        ((AuthSdkActivity)this.getActivity()).startFlowWithDefaults("auth_flow_type_sel", null, msgCallback, this.authFlowType);
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        // callback stays null when the host does not implement AccountListCallback.
        // proceedToNextStep then skips the settings update.
        if (ctx instanceof AccountListCallback) {
            this.callback = (AccountListCallback)ctx;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created with an arguments
        // bundle.
        this.directShowList = this.getArguments().getBoolean("is_direct_show_account_list", false);
        // Accounts are loaded before onCreateView, so the adapter and the initial mode see them.
        this.loadAccounts();
        // Back handling is registered only for the non-tablet layout, with this fragment as the
        // lifecycle owner. onDestroy removes it.
        if (this.getContext() != null && !AppUtils.isTabletLayout(this.getContext())) {
            this.backCallback = new BackPressedCallback(0, this);
            this.requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131558604, container, false);
        if (this.getContext() != null) {
            this.rootView.findViewById(2131363532).setBackgroundColor(this.getContext().getColor(2131099868));
            this.rootView.findViewById(2131363567).setVisibility(View.VISIBLE);
            TextView titleView = (TextView)this.rootView.findViewById(2131363547);
            titleView.setText(this.getString(2131820597));
            titleView.setVisibility(View.VISIBLE);
            // The toolbar back button follows the same non-tablet rule as the back callback
            // registered in onCreate.
            if (!AppUtils.isTabletLayout(this.getContext())) {
                ImageButton backBtn = (ImageButton)this.rootView.findViewById(2131363560);
                backBtn.setVisibility(View.VISIBLE);
                backBtn.setOnClickListener(this.backClickListener);
            }
        }

        this.addButton = this.rootView.findViewById(2131361896);
        this.retryButton = this.rootView.findViewById(2131361893);
        this.emptyView = this.rootView.findViewById(2131361887);
        this.cancelButton = this.rootView.findViewById(2131361886);
        this.contentView = this.rootView.findViewById(2131361892);
        this.recyclerView = this.rootView.findViewById(2131361908);
        this.footerView = this.rootView.findViewById(2131361895);
        this.confirmButton = this.rootView.findViewById(2131361894);

        if (this.getContext() != null) {
            Context listCtx = this.getContext();
            // setListMode below relies on the adapter created here.
            this.adapter = new RouteGroupAdapter(this.recyclerView, this, this.requireContext(), this);
            this.adapter.setGroups(listCtx, this.accounts, this.listMode == 3);
        }

        // An empty list opens with mode 2, and any other list opens with mode 1. The view is
        // already bound at this point because setListMode touches its controls.
        if (this.accounts.size() == 0) {
            this.setListMode(2);
        } else {
            this.setListMode(1);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        if (this.backCallback != null) {
            this.backCallback.remove();
            this.backCallback = null;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
        // dialogShowing is cleared and AppUtils.resetFlagDelayed runs before super.onDestroy,
        // while requireContext still returns the context.
        this.dialogShowing = false;
        AppUtils.resetFlagDelayed(this.requireContext());
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // hasResumed is set on the first resume even without an activity, in which case no screen
        // view is logged at all.
        if (!this.hasResumed) {
            this.hasResumed = true;
            if (this.getActivity() != null) {
                AnalyticsTracker.INSTANCE.logScreenView(this.getClass().getSimpleName(), null);
            }
        }
        // On every resume, the auth dialog, if one was created, is given the activity so it can
        // show what it holds pending.
        if (this.authFragment != null) {
            this.authFragment.showPending(this.getActivity());
        }
    }
}
