/*
 * Shows one account's detail screen. onCreate loads the tab-common screen JSON and looks up the
 * account and the grouped account list through AccountManager. onCreateView then fills the toolbar
 * and fields from them without null checks, so both must be set by then. The constructor builds
 * the back, account-switch and nickname listeners once, and onCreateView attaches them.
 * navigateBack either shows the next queued screen dialog, leaves the screen, or starts an auth
 * push-settings request, with navigationAllowed as a one-shot guard. onDetach unhooks that request
 * and closes open dialogs.
 */
package account.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import api.ConnectType;
import app.dispatch2.TaggedCallback;
import app.notice.ActivityProgressDialog;
import app.ui.FragmentCallback;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class AccountDetailFragment extends Fragment {
    public AccountStorage account;
    public ConstraintLayout accountSwitchLayout;
    public DetailOfAccountActivity activity;
    /**
     * Grouped accounts from AccountManager; only its size is read, and more than one entry turns
     * on the account-switch row.
     */
    public ArrayList accounts;
    /**
     * Starts null. navigateBack compares it with the account's cookie text, and showAuthDialog
     * passes it into the dialog bundle.
     */
    public String accountId;
    public MessageDialogFragment authFragment;
    /**
     * One-shot guard. navigateBack clears it after it navigates or starts the auth request, so
     * repeated calls do nothing more.
     */
    public boolean navigationAllowed = true;
    public View contentView;
    public ScTabCommon.TabCommon tabCommon = null;
    /**
     * Makes the screen view go to analytics only on the first onResume of this instance.
     */
    public boolean analyticsSent = false;
    public ApiRequest authTask = null;
    public ActivityProgressDialog loadingDialog;
    public boolean detached = false;
    public final BackOrAuthClickListener accountSwitchClickListener;
    public final BackOrAuthClickListener backClickListener;
    public final NicknameChangeClickListener nicknameClickListener;
    /**
     * Queue of screen-type strings. navigateBack shows the head through showAuthDialog and then
     * removes it, one per call.
     */
    public List pendingScreens;

    /**
     * One BackOrAuthClickListener class serves two buttons: mode 0 for the toolbar back button and
     * mode 1 for the account-switch row.
     */
    public AccountDetailFragment() {
        BackOrAuthClickListener backButtonListener = new BackOrAuthClickListener(this, 0);
        this.backClickListener = backButtonListener;
        this.nicknameClickListener = new NicknameChangeClickListener(this);
        this.accountSwitchClickListener = new BackOrAuthClickListener(this, 1);
        this.pendingScreens = new ArrayList();
        this.accountId = null;
    }

    /**
     * With overridePending false the guard is cleared first, so the call can only show a queued
     * dialog. For example, with an empty queue nothing happens.
     */
    public final void navigateBack(boolean overridePending) {
        if (!overridePending) {
            this.navigationAllowed = false;
        }
        // Queued screens come before navigation, so each call shows at most one dialog and leaves
        // the screen only after the queue is empty.
        if (this.pendingScreens.size() <= 0) {
            if (this.navigationAllowed) {
                // A cookie text that differs from accountId leaves the screen. An equal one stays
                // and asks the server for auth push settings instead.
                if (!account.getCookieText().equals(accountId)) {
                    if (getActivity() != null && getActivity() instanceof DetailOfAccountActivity) {
                        getActivity().onBackPressed();
                    } else {
                        activity.finish();
                    }
                } else {
                    // The index is the account's position in a copy of the account list, or -1
                    // when there is no account.
                    int index = -1;
                    if (account != null) {
                        index = AccountManager.factory.getInstance(getActivity()).getAccountsCopy().indexOf(account);
                    }
                    // Tag 24 routes the request result back to this fragment. authTask is kept so
                    // onDetach can detach its listener.
                    TaggedCallback handler = new TaggedCallback(24, this);
                    authTask = new ApiRequest(getActivity(), index, ConnectType.CONNECT_AUTH_PUSH_SETTINGS);
                    authTask.setListener(handler);
                    authTask.connect();
                    AnalyticsTracker.INSTANCE.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("main_daccount"));
                }
                this.navigationAllowed = false;
            }
        } else {
            showAuthDialog(getActivity(), (String) this.pendingScreens.get(0), "");
            this.pendingScreens.remove(0);
        }
    }

    /**
     * A null or empty screenType does nothing. The activity is cast to AuthSdkActivity, so any
     * other host throws ClassCastException.
     */
    public final void showAuthDialog(FragmentActivity activity, String screenType, String params) {
        if (AppUtils.isNullOrEmpty(screenType)) {
            return;
        }
        AuthSdkActivity authSdkActivity = (AuthSdkActivity) activity;
        Bundle args = authSdkActivity.buildDialogBundle(activity, screenType, this.accountId, params, false);
        // The screen type is also the fragment tag, so a dialog of a type already present is not
        // added twice.
        if (getFragmentManager().findFragmentByTag(screenType) == null) {
            // Kept in authFragment so onResume can call showPending on it.
            authFragment = MessageDialogFragment.newInstance(new FragmentCallback(11, this));
            authFragment.setArguments(args);
            authFragment.showOrQueue(getActivity().getSupportFragmentManager(), screenType, getActivity());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a DetailOfAccountActivity; any other host throws
        // ClassCastException.
        this.activity = (DetailOfAccountActivity) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // tabCommon stays null when the JSON is empty or holds no TabCommon, and onCreateView then
        // hides the nickname button.
        ScreenJsonLoader loader = new ScreenJsonLoader();
        loader.loadScreenFile(getContext(), "sc_tab_common");
        String json = loader.json;
        if (!TextUtils.isEmpty(json)) {
            ScTabCommon screenClass = (ScTabCommon) ScreenJsonLoader.parseJson(ScTabCommon.class, json);
            if (!(screenClass == null || screenClass.getTabCommon() == null)) {
                this.tabCommon = screenClass.getTabCommon();
            }
        }
        if (getActivity() != null) {
            AccountManager manager = AccountManager.factory.getInstance(getActivity());
            this.accounts = manager.getGroupedAccounts();
            // Missing arguments fall back to account id 0.
            this.account = manager.findAccountById(getArguments() != null ? getArguments().getLong("account_index", 0L) : 0L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_account_detail, container, false);
        Toolbar toolbar = this.contentView.findViewById(R.id.fragment_toolbar);
        toolbar.setBackgroundColor(getContext().getColor(R.color.common_global_header_background_color));
        toolbar.findViewById(R.id.fragment_toolbar_logo_icon).setVisibility(View.VISIBLE);
        TextView nicknameTextView = toolbar.findViewById(R.id.fragment_toolbar_title);
        nicknameTextView.setVisibility(View.VISIBLE);
        Context context = getContext();
        String nickname = account.accountName;
        String textString;
        // Show at most the first 10 characters of the nickname, or a placeholder when none is set
        if (nickname == null || nickname.length() == 0) {
            textString = context.getString(R.string.account_registration_input_nickname_title_not_registered);
        } else {
            // For example, a 12-character nickname is cut by substring(0, 10) to its characters at
            // indices 0 to 9.
            if (nickname.length() > 10) {
                textString = nickname.substring(0, 10);
            } else {
                textString = nickname;
            }
        }
        nicknameTextView.setText(textString);
        toolbar.findViewById(R.id.fragment_toolbar_subLogo_icon).setVisibility(View.VISIBLE);
        ImageButton backButton = toolbar.findViewById(R.id.fragment_toolbar_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this.backClickListener);
        ImageButton nicknameButton = toolbar.findViewById(R.id.fragment_toolbar_nickname_button);
        // The nickname button appears and gets its listener only when the nickname-change link
        // passes isValidControlPattern.
        if (this.tabCommon == null || !AppUtils.isValidControlPattern(this.tabCommon.getNicknameChangeLink())) {
            nicknameButton.setVisibility(View.GONE);
        } else {
            nicknameButton.setVisibility(View.VISIBLE);
            nicknameButton.setOnClickListener(this.nicknameClickListener);
        }
        ((TextView) this.contentView.findViewById(R.id.account_detail_email)).setText(account.getCookieText());
        ((TextView) this.contentView.findViewById(R.id.account_detail_phone)).setText(account.getPhoneNumber());
        ((TextView) this.contentView.findViewById(R.id.account_detail_phone)).setContentDescription(AppUtils.removeHyphens(account.getPhoneNumber()));
        AccountStorage detail = account;
        // A dirty account hides the switch row and shows the switch_account_needed notice instead.
        // The click listener is attached only when the row is visible.
        boolean accountDirty = detail.dirty;
        // Switching is offered only with more than one grouped account. With zero or one, both
        // separators are hidden and the switch row keeps its layout state.
        if (this.accounts.size() > 1) {
            this.accountSwitchLayout = this.contentView.findViewById(R.id.btn_switch_account);
            this.accountSwitchLayout.setVisibility(accountDirty ? View.GONE : View.VISIBLE);
            if (!accountDirty) {
                this.accountSwitchLayout.setOnClickListener(this.accountSwitchClickListener);
            }
            this.contentView.findViewById(R.id.switch_account_needed).setVisibility(accountDirty ? View.VISIBLE : View.GONE);
            View firstSeparator = this.contentView.findViewById(R.id.account_separator_1);
            View secondSeparator = this.contentView.findViewById(R.id.account_separator_2);
            firstSeparator.setVisibility(View.VISIBLE);
            secondSeparator.setVisibility(View.VISIBLE);
        } else {
            View firstSeparator2 = this.contentView.findViewById(R.id.account_separator_1);
            View secondSeparator2 = this.contentView.findViewById(R.id.account_separator_2);
            firstSeparator2.setVisibility(View.GONE);
            secondSeparator2.setVisibility(View.GONE);
        }
        return this.contentView;
    }

    @Override
    public final void onDetach() {
        // Clearing the listener stops a late response from calling into this fragment after it has
        // left its activity.
        if (authTask != null) {
            authTask.dismissDialog();
            authTask.listener = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        detached = false;
        // Runs before super.onDetach, while getContext still returns the host.
        AppUtils.resetFlagDelayed(getContext());
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.analyticsSent) {
            this.analyticsSent = true;
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), null);
        }
        // Calls showPending on the most recently created dialog, with the current activity, each
        // time the fragment resumes.
        if (authFragment != null) {
            authFragment.showPending(getActivity());
        }
    }
}
