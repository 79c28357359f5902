/*
 * Lets the user pick one stored account from a checkbox list and then starts authentication for
 * the account picked. onCreate installs AccountSelectFragment, which makes one blank checkbox row
 * per repository account and keeps the screen hidden. onResume runs reloadAccounts and
 * checkAppReset, which fetch the crypt key on a background task; reloadAccounts then fills each
 * row with icon, nickname, phone number and ID. Ticking a row sets currentAccount, clears
 * finishOnBack and either calls authService.connect with authCallback or shows an error. Dialog
 * results come back to onOptionSelected by tag, which opens further dialogs or ends in
 * ErrorDialogHandler.handle().
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.common.PreferenceUtils;
import app.widget.VersionUpHelper;

import app.core.lib.common.AccountRepository;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import app.ui.BaseMainActivity;
import mydocomo.app.core.common.activity.DismissListener;
import mydocomo.app.core.common.activity.AuthCallback;
import mydocomo.app.core.common.activity.ErrorDialogHandler;
import app.base.core.common.activity.SecurityCodeCallback;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.LinkInfo2;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.MessageDialog;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.AccountIdDialog;
import app.core.common.base.dialog.PasswordInputDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import androidx.preference.PreferenceFragmentCompat;
import app.widget.DeepLinkHandler;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.update.BaseAsyncTask;
import app.update.FutureTaskRunnable;
import internal.app.shared.core.util.AccountIconLoader;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

/**
 * プッシュアカウント選択アクティビティ
 */
public class PushAccountListActivity extends BaseMainActivity
        implements OptionSelectedListener {
    /**
     * アクティビティのエラーハンドラインターフェース
     */
    public interface ErrorHandler {
    }

    /**
     * While true, the back key and the home item finish the activity. The change listener sets it
     * to false when a selection starts authentication. After that, back presses are consumed
     * without finishing, and later selections no longer start another connect.
     */
    public boolean finishOnBack = true;
    public MyDocomoApplication app;
    public AppSession authService;

    /**
     * Written by the background step of both reloadAccounts and checkAppReset. checkAppReset
     * treats null as a missing key and offers an app reset unless the key manager reports the key
     * disabled. reloadAccounts passes it, null or not, to each account's loadCookies.
     */
    public SecretKey securityKey = null;
    /**
     * Set only when reloadAccounts finishes and stays null until then. The fragment's first layout
     * pass then skips binding, and the reload's own call to updateAccountList fills the rows
     * instead.
     */
    public List<AccountStorage> accounts = null;

    /**
     * Taken from the application in onCreate. Both the fragment's row count and the account list
     * come from it.
     */
    public AccountRepository accountRepository;
    /**
     * 選択中のアカウント
     */
    public AccountStorage currentAccount;

    /**
     * Set lazily or replaced on several paths. onOptionSelected and other paths cast it to
     * ErrorDialogHandler and call handle(), so they rely on it having been assigned earlier on the
     * same flow.
     */
    public ErrorHandler errorHandler = null;

    /**
     * Replaced by the change listener with a new AuthCallback for the selected account. It is
     * passed to each connect call and unregistered from authService in onDestroy.
     */
    public AppSession.AuthListener authCallback;

    /**
     * 認証ダイアログの表示に使う認証コード
     */
    public int pendingAuthType = 0;

    /**
     * String resource id chosen in onOptionSelected just before showing input_account_error or
     * input_password_error. showAccountErrorDialog uses it as the dialog message.
     */
    public int errorMessageId;

    /**
     * Chosen in onAuthAccountChanged from the tag of the dialog that asked for re-authentication.
     * The change listener resets it to 0 before a fresh connect.
     */
    public int authErrorCode = 0;

    /**
     * コンストラクタ
     */
    public PushAccountListActivity() {
    }

    /**
     * Builds the toolbar with a visible title and a back arrow that finishes. It then takes the
     * repository and session from the application and marks the repository's push account as the
     * initially checked one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_account_list);

        View toolbarViewGroup = findViewById(R.id.cToolbar_ViewGroup);
        toolbarViewGroup.setVisibility(View.VISIBLE);

        TextView title = findViewById(R.id.cToolbar_CenterTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.setting_select_account);

        ImageView back = findViewById(R.id.cToolbar_Prev);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These are assigned before the fragment transaction is committed, because the fragment's
        // onCreate reads accountRepository through this activity.
        app = (MyDocomoApplication) getApplication();
        accountRepository = app.getRepository();
        authService = app.getAppSession();
        currentAccount = accountRepository.findAccount(accountRepository.pushAccountId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_preference_fragment,
                        new AccountSelectFragment(), null)
                .commit();
        // Records the screen as an analytics event and as the current screen name.
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        // The event and the screen name are sent only when Firebase Analytics is present.
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "DrawerScreen", "account_info");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/account_info", null);
            }
        }
    }

    /**
     * Unregisters the auth listener so the session does not call back into a destroyed activity.
     * It also blanks the token held by the selected account.
     */
    @Override
    public final void onDestroy() {
        if (authService != null) {
            authService.removeListener(authCallback);
        }
        if (currentAccount != null) {
            currentAccount.token = "";
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so nothing is written to the bundle. onCreate builds a new fragment on
     * every creation in any case.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Accounts and the crypt key are re-checked on every return to the screen. On tablets any
     * orientation lock is released.
     */
    @Override
    public void onResume() {

        super.onResume();
        reloadAccounts();
        checkAppReset();

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Only the key-down of back is consumed here, and it returns true whether or not the activity
     * finishes. The key-up and all other keys go to the superclass.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (finishOnBack) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * backPending is an inherited flag. Only when it is set does this run the base handling,
     * create an error handler if none exists, let it handle the state, and clear the flag so a
     * repeat call does nothing.
     */
    @Override
    public void handleBackPending() {
        if (!backPending) {
            return;
        }
        super.handleBackPending();
        if (errorHandler == null) {
            errorHandler = new ErrorDialogHandler(this);
        }
        ((ErrorDialogHandler) errorHandler).handle();
        backPending = false;
    }

    /**
     * 認証を要求されたアカウントで再度認証処理を行う。
     *
     * @param tag 認証を要求したダイアログのタグ
     * @param account 認証を要求するアカウント
     */
    @Override
    public void onAuthAccountChanged(String tag, AccountStorage account) {

        // Maps the requesting dialog's tag to an error code. A tag matching none of the three,
        // such as save_password_agree from onOptionSelected, leaves authErrorCode at its previous
        // value.
        if ("input_security_code".equals(tag)) {
            authErrorCode = 90013;
        } else if ("input_security_code_with_password".equals(tag)) {
            authErrorCode = 90020;
        } else if ("input_password".equals(tag)) {
            authErrorCode = 90022;
        }

        // Re-authenticates just this one account. It makes it current, clears backPending and
        // shows the type_authentication progress dialog before connecting with the same callback
        // as the first attempt.
        List<AccountStorage> targetAccounts = new ArrayList<>();
        currentAccount = account;
        targetAccounts.add(account);
        backPending = false;
        showAuthDialog("type_authentication");
        authService.connect(false, targetAccounts,
                ConnectType.CONNECT_AUTH_APL_BASE, false, true, authCallback, "");

    }

    /**
     * The toolbar home item behaves like the back key: it finishes only while finishOnBack is true
     * and is reported as handled either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (finishOnBack) {
            finish();
        }
        return true;
    }

    /**
     * アカウント選択用のPreferenceFragment
     */
    public static class AccountSelectFragment extends PreferenceFragmentCompat {
        /**
         * Set in either onAttach overload. Both throw a RuntimeException for any host other than
         * PushAccountListActivity, so later code can read the activity's fields directly.
         */
        public PushAccountListActivity activity = null;
        /**
         * Created in onCreate and kept hidden until updateAccountList has bound the rows, so blank
         * rows are never shown.
         */
        public PreferenceScreen preferenceScreen;

        /**
         * コンストラクタ。
         */
        public AccountSelectFragment() {
        }

        /**
         * Context overload of the attach check; it keeps the same host rule as the Activity
         * overload below.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (context instanceof PushAccountListActivity) {
                this.activity = (PushAccountListActivity) context;
            } else {
                throw new RuntimeException("Call from external class only");
            }
        }

        /**
         * Activity overload of the same check, so the host is verified whichever overload the
         * framework calls.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (activity instanceof PushAccountListActivity) {
                this.activity = (PushAccountListActivity) activity;
            } else {
                throw new RuntimeException("Call from external class only");
            }

        }

        /**
         * Builds the screen here rather than in onCreatePreferences. It adds one keyless, untitled
         * checkbox per account that exists at this moment. Rows are matched to accounts only by
         * index later, so accounts added afterwards get no row.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen preferenceScreen =
                    getPreferenceManager().createPreferenceScreen(getContext());

            this.preferenceScreen = preferenceScreen;
            this.preferenceScreen.setVisible(false);
            setPreferenceScreen(this.preferenceScreen);
            // Depends on onAttach having already set activity, which the fragment lifecycle calls
            // before onCreate.
            List<AccountStorage> accountList = activity.accountRepository.getAccounts();
            for (int i = 0; i < accountList.size(); i++) {
                CheckBoxPreference pref = new CheckBoxPreference(getContext(), null);
                pref.setLayoutResource(R.layout.preference_account_selecte);
                pref.setWidgetLayoutResource(R.layout.preference_check_box);
                this.preferenceScreen.addPreference(pref);
            }

        }

        /**
         * Left empty because the preference screen is built in onCreate.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }

        @Override
        public void onResume() {
            super.onResume();
            // Removes the list dividers each time the fragment resumes.
            setDividerHeight(0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Row views exist only after the list's first layout, so binding waits for it. The
            // listener removes itself first so it runs exactly once. If accounts is still null,
            // the later reloadAccounts result does the binding.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (activity != null) {
                        updateAccountList(AccountSelectFragment.this, activity.accounts);
                    }
                }
            });

            return view;
        }

        /**
         * Pairs account i with preference i and with the i-th child view of the list, then fills
         * that child's views. It relies on the list's child views following preference order from
         * the first row. Example: three accounts but only two laid-out children bind rows 0 and 1,
         * skip row 2, and still reveal the screen.
         */
        public static void updateAccountList(AccountSelectFragment fragment, List<AccountStorage> accountList) {
            // A null or empty list returns before the screen is made visible, so it stays hidden.
            if (accountList == null || accountList.isEmpty()) {
                return;
            }
            // getListView is null until the fragment's view has been created.
            ViewGroup container = fragment.getListView();
            if (container == null) {
                return;
            }
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i) == null) {
                    continue;
                }
                // Skips an index that has no matching preference or child view, instead of
                // failing.
                if (fragment.preferenceScreen.getPreferenceCount() <= i || fragment.preferenceScreen.getPreference(i) == null
                        || container.getChildCount() <= i
                        || container.getChildAt(i) == null) {
                    continue;
                }
                AccountStorage account = accountList.get(i);

                CheckBoxPreference pref = (CheckBoxPreference) fragment.preferenceScreen.getPreference(i);
                View item = container.getChildAt(i);
                // A fresh listener is attached on every bind and replaces the previous one for
                // that row.
                pref.setOnPreferenceChangeListener(fragment.new AccountChangeListener(account));
                // The comparison is by reference, so a row is checked only when currentAccount is
                // the very object in this list. All other rows are unchecked, which keeps a single
                // tick after reloadAccounts rebinds.
                if (fragment.activity.currentAccount == account) {
                    pref.setChecked(true);
                } else {
                    pref.setChecked(false);
                }

                ImageView accountIcon;
                accountIcon = item.findViewById(R.id.preference_account_selecte_daccount_icon);
                // Loads the account's icon into the row's image view.
                AccountIconLoader.loadIcon(fragment.getContext(), account, accountIcon);

                AutoSizeTextView accountName = item.findViewById(R.id.preference_account_selecte_nickname);
                // The nickname is placed into the format string; phone number and ID are shown as
                // the account returns them.
                accountName.setText(fragment.getContext().getString(R.string.daccount_info_nickname_format,
                        AppUtils.getDisplayName(fragment.getContext(), account)));

                AutoSizeTextView accountPhoneNumber = item.findViewById(R.id.preference_account_selecte_phone_number);
                accountPhoneNumber.setText(account.getPhoneNumber());

                AutoSizeTextView accountDaccount = item.findViewById(R.id.preference_account_selecte_daccount);
                accountDaccount.setText(account.getDAccountId());

            }

            // Revealed after the loop even if some rows were skipped.
            fragment.preferenceScreen.setVisible(true);
        }

        /**
         * チェックボックス選択リスナー
         */
        public class AccountChangeListener implements Preference.OnPreferenceChangeListener {
            /**
             * Account bound to the row this listener belongs to.
             */
            public AccountStorage account;

            public AccountChangeListener(AccountStorage account) {
                this.account = account;
            }

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only a change to checked is accepted. Returning false for unchecking keeps the
                // box ticked, so a selection can be changed only by ticking another row.
                if (Boolean.TRUE.equals(newValue)) {
                    activity.currentAccount = account;
                    // Rebinding through reloadAccounts unticks the previously selected row once
                    // the background step finishes.
                    activity.reloadAccounts();
                    // Only the first selection while finishOnBack is true starts authentication.
                    // Later selections only move the tick.
                    if (activity.finishOnBack) {
                        activity.finishOnBack = false;
                        List<AccountStorage> targetAccounts = new ArrayList<>();
                        targetAccounts.add(activity.currentAccount);
                        activity.authCallback = new AuthCallback(activity, targetAccounts);
                        // With a network, it shows the type_authentication progress dialog, clears
                        // pendingAuthType, authErrorCode and backPending, then connects for the
                        // single selected account.
                        if (AppUtils.isNetworkAvailable(activity.app)) {
                            activity.showAuthDialog("type_authentication");
                            activity.pendingAuthType = 0;
                            activity.authErrorCode = 0;
                            activity.backPending = false;
                            activity.authService.connect(false, targetAccounts,
                                    ConnectType.CONNECT_AUTH_APL_BASE,
                                    false, false, activity.authCallback, "");
                        } else {
                            // Without a network, it checks Google Play services. A non-zero,
                            // user-recoverable status shows the library's resolution dialog with a
                            // DismissListener; any other status goes straight to the error
                            // handler. finishOnBack stays false on this path too.
                            activity.errorHandler = new ErrorDialogHandler(activity);
                            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                            int code = availability.isGooglePlayServicesAvailable(activity,
                                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                            if (code != 0
                                    && GooglePlayServicesUtilLight.isUserRecoverableError(code)) {
                                Dialog dialog = availability.getErrorDialog(activity,
                                        code, 9000, null);
                                dialog.setOnDismissListener(new DismissListener(activity));
                                dialog.show();
                            } else {
                                ((ErrorDialogHandler) activity.errorHandler).handle();
                            }
                        }
                    }

                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Routes each dialog result by tag. A branch either returns or falls through to the final
     * errorHandler.handle(). Example: network_error with result 0 reaches handle(), with any other
     * result it returns. Example: input_accountid with 13 sets the wrong-ID message and shows
     * input_account_error, whose result 0 reopens ID entry.
     */
    @Override
    public void onOptionSelected(int dialogResult, String tag) {
        // Result 0 dismisses the two-step dialog, handles the error and opens the help page, then
        // returns so handle() is not run twice. Result 1 dismisses and falls through to handle().
        if ("unknown_error".equals(tag)) {
            if (dialogResult == 0) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
                ((ErrorDialogHandler) errorHandler).handle();
                DeepLinkHandler.openUrl(this, "https://www.support-site.example/app/r/update_dialog_other_error.html",
                        getString(R.string.da_link_dialog_other_error));
                return;
            } else if (dialogResult == 1) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
            } else {
                return;
            }
        } else if ("network_error".equals(tag)) {
            if (dialogResult != 0) {
                return;
            }
        } else if ("wait_polling".equals(tag)) {
            if (dialogResult == 1000) {
                showAccountErrorDialog("unknown_error");
                return;
            } else if (dialogResult == 1001) {
                showAccountErrorDialog("fail_login_error");
                return;
            } else if (dialogResult == 1002) {
                showAccountErrorDialog("lock_account_error");
                return;
            } else if (dialogResult != 3) {
                return;
            }
        } else if ("lock_account_error".equals(tag)) {
            if (dialogResult == 0) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
                ((ErrorDialogHandler) errorHandler).handle();
                DeepLinkHandler.openUrl(this, "https://www.support-site.example/app/r/update_dialog_lock_error.html",
                        getString(R.string.da_link_dialog_lock_error));
                return;
            } else if (dialogResult == 1) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
            } else {
                return;
            }

        } else if ("corporation_account".equals(tag)) {
            if (dialogResult == 0) {
                DeepLinkHandler.openUrl(this, "https://www.support-site.example/app/r/update_dialog_dpcaccount_error.html",
                        getString(R.string.da_link_dialog_dpcaccount_error));
            } else if (dialogResult == 1) {
                // do nothing
            } else {
                return;
            }

        } else if ("input_password".equals(tag) || "input_security_code_with_password".equals(tag)) {
            if (dialogResult == 11) {
                showAccountErrorDialog("not_match_account");
                return;
            } else if (dialogResult == 15) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
                showAccountErrorDialog("input_password_error");
                return;
            } else if (dialogResult == 16) {
                errorMessageId = R.string.error_dialog_wrong_password;
                showAccountErrorDialog("input_password_error");
                return;
            } else if (dialogResult != 1) {
                return;
            }
        } else if ("fail_login_error".equals(tag)) {
            if (dialogResult == 0) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
                DeepLinkHandler.openUrl(this, "https://www.support-site.example/app/r/update_dialog_auth_error.html",
                        getString(R.string.da_link_dialog_auth_error));
            } else if (dialogResult == 1) {
                if (twoStepDialog != null) {
                    twoStepDialog.dismiss();
                }
                handleAuthType(currentAccount);
                return;
            } else {
                return;
            }
        } else if ("input_accountid".equals(tag)) {
            if (dialogResult == 16) {
                errorMessageId = R.string.error_dialog_wrong_password;
                showAccountErrorDialog("input_password_error");
                return;
            } else if (dialogResult == 15) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
                showAccountErrorDialog("input_password_error");
                return;
            } else if (dialogResult == 13) {
                errorMessageId = R.string.error_dialog_wrong_id;
                showAccountErrorDialog("input_account_error");
                return;
            } else if (dialogResult == 12) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
                showAccountErrorDialog("input_account_error");
                return;
            } else if (dialogResult == 14) {
                errorMessageId = R.string.error_dialog_wrong_format_input_account;
                showAccountErrorDialog("input_account_error");
                return;
            } else if (dialogResult == 11) {
                showAccountErrorDialog("not_match_account");
                return;
            } else if (dialogResult != 1) {
                return;
            }
        } else if ("input_password_error".equals(tag)) {
            if (dialogResult == 0) {
                handleAuthType(currentAccount);
            }
            return;
        } else if ("input_account_error".equals(tag)) {
            // Both ID-related error dialogs return to ID entry on result 0 and skip handle().
            if (dialogResult == 0) {
                showAccountIdInput();
            }
            return;
        } else if ("not_match_account".equals(tag)) {
            if (dialogResult == 0) {
                showAccountIdInput();
            }
            return;
        } else if ("fail_change_push_account".equals(tag)) {
            if (dialogResult != 0) {
                return;
            }
            reloadAccounts();
            checkAppReset();
            backPending = false;
            return;
        } else if ("app_reset".equals(tag)) {
            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            if (dialogResult == 0) {
                application.resetApp(this);
                return;
            } else if (dialogResult == 1) {
                // do nothing
            } else {
                return;
            }
        } else if ("InputSecurityCodeFragment".equals(tag)) {
            if (dialogResult != 1) {
                return;
            }
        } else if ("versionup".equals(tag)) {
            if (dialogResult == 0) {
                VersionUpHelper.startVersionUp(this);
            } else if (dialogResult != 1) {
                return;
            }
        } else if ("maintenance".equals(tag)
                || "fail_get_key".equals(tag)
                || "fail_two_step_accept_erro".equals(tag)) {
            if (dialogResult != 0) {
                return;
            }
        } else if ("save_password_agree".equals(tag)) {
            if (dialogResult == 0) {
                onAuthAccountChanged(tag,
                        ((MyDocomoApplication) getApplicationContext()).getRepository().getSelectedAccount());
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(true);
                    return;
                }
                if (securityCodeWithPasswordDialog != null) {
                    securityCodeWithPasswordDialog.setSavePasswordAgreed(true);
                }
            } else if (dialogResult == 1) {
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(false);
                    return;
                }
                if (securityCodeWithPasswordDialog != null) {
                    securityCodeWithPasswordDialog.setSavePasswordAgreed(false);
                }
            }
            return;
        } else if ("fido_authentication_dialog".equals(tag)) {
            if (dialogResult != 3 && dialogResult != 100) {
                return;
            }
        } else if ("fido_auth_unknown_error".equals(tag)) {
            if (dialogResult == 0) {
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                }
                DeepLinkHandler.openUrl(this, "https://www.support-site.example/app/r/update_dialog_other_error.html",
                        getString(R.string.da_link_dialog_other_error));
            } else if (dialogResult == 1) {
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                }
            } else {
                return;
            }
        } else if ("fido_polling_error".equals(tag)) {
            if (dialogResult != 3) {
                return;
            }
            if (fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                fidoDialog.onDialogResult(tag, dialogResult);
            }
        } else if ("two_step_polling_error".equals(tag)) {
            if (twoStepDialog != null) {
                twoStepDialog.onDialogResult(tag, dialogResult);
            }
            if (dialogResult != 3 && dialogResult != 2001) {
                return;
            }
        } else {
            // Tags not listed above are ignored.
            return;
        }
        ((ErrorDialogHandler) errorHandler).handle();
    }

    /**
     * Fetches the crypt key off the main thread. In onPostExecute, a null key with the key not
     * disabled installs a fresh error handler and shows the app_reset dialog, whose answer is
     * processed in onOptionSelected. It shares securityKey with reloadAccounts.
     */
    public final void checkAppReset() {
        BaseAsyncTask task = new BaseAsyncTask(getApplicationContext()) {
            @Override
            public Object doInBackground(Object[] params) {
                securityKey = app.keyManager.getCryptKey();
                return 0;
            }

            @Override
            public void onPostExecute(Object result) {
                if (securityKey == null && !app.keyManager.isKeyDisabled()) {
                    errorHandler = new ErrorDialogHandler(PushAccountListActivity.this);
                    showAccountErrorDialog("app_reset");
                }
            }
        };
        // Submitted to the task's own executor through a FutureTaskRunnable with no parameters.
        // The returned future is kept on the task.
        Void[] params = new Void[0];
        task.future = task.executor.submit(new FutureTaskRunnable(task, params));
    }

    /**
     * アカウント一覧の再取得
     */
    public void reloadAccounts() {
        // The key is fetched in the background step. The account list, cookie loading and fragment
        // rebind happen in onPostExecute with whatever key was found, null included.
        BaseAsyncTask task = new BaseAsyncTask(getApplicationContext()) {
            @Override
            public Object doInBackground(Object[] params) {
                securityKey = app.keyManager.getCryptKey();
                return 0;
            }

            @Override
            public void onPostExecute(Object result) {
                accounts = accountRepository.getAccounts();
                for (AccountStorage account : accounts) {
                    account.loadCookies(securityKey);
                }
                // getPreferenceFragment is inherited and must return the AccountSelectFragment
                // installed in onCreate for this cast to hold.
                AccountSelectFragment.updateAccountList(
                        (AccountSelectFragment) PushAccountListActivity.this.getPreferenceFragment(), accounts);
            }
        };
        Void[] params = new Void[0];
        task.future = task.executor.submit(new FutureTaskRunnable(task, params));
    }

    /**
     * Opens the same security-code-with-password dialog as handleAuthType's cases 3 and 6, but
     * with an auth code supplied by the caller.
     */
    public static void showSecurityCodeDialog(final PushAccountListActivity activity, int authCode) {
        activity.securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(authCode, new SecurityCodeWithPasswordListener(activity));
        activity.securityCodeWithPasswordDialog.showOrQueue(activity.getSupportFragmentManager(), "input_security_code_with_password", activity);
    }

    /**
     * Clears the field after dismissing so later null checks treat the message dialog as gone.
     */
    public static void dismissDialog(PushAccountListActivity activity) {
        if (activity.messageDialog != null) {
            activity.messageDialog.dismiss();
            activity.messageDialog = null;
        }
    }

    /**
     * アカウントの認証種別に応じた入力ダイアログを表示する。
     */
    public final void handleAuthType(AccountStorage account) {
        // Returns without a dialog when no account is given or pendingAuthType is 0. Otherwise the
        // account's login type picks the dialog: 1 opens ID entry, 2 or 5 password, 3 or 6
        // security code with password, 4 security code only, and any other value opens nothing.
        if (account == null || pendingAuthType == 0) {
            return;
        }

        switch (account.getLoginType(this)) {
            case 1:
                showAccountIdInput();
                break;
            case 2:
            case 5:
                showPasswordInput();
                break;
            case 3:
            case 6:
                securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(pendingAuthType, new SecurityCodeWithPasswordListener(this));
                securityCodeWithPasswordDialog.showOrQueue(getSupportFragmentManager(), "input_security_code_with_password", this);
                break;
            case 4:
                securityCodeDialog = SecurityCodeDialog.newInstance(pendingAuthType, new SecurityCodeCallback(this));
                securityCodeDialog.showOrQueue(getSupportFragmentManager(), "InputSecurityCodeFragment", this);
                break;
            default:
                break;
        }
    }

    /**
     * パスワード入力ダイアログを表示する。
     */
    public final void showPasswordInput() {
        // Reads currentAccount.accountId without a null check, so currentAccount must be set
        // before calling.
        passwordInputDialog = PasswordInputDialog.newInstance(
                currentAccount.accountId,
                new ResultCallback() {
                    @Override
                    public void onResult(BaseDialogFragment dialog) {
                        // Clears the field only if it still refers to this dialog, so a newer
                        // dialog stored since then is kept.
                        if (passwordInputDialog == dialog) {
                            passwordInputDialog = null;
                        }
                    }
                });
        passwordInputDialog.showOrQueue(getSupportFragmentManager(), "input_password", this);
    }

    /**
     * ID入力ダイアログを表示する。
     */
    public final void showAccountIdInput() {
        // With no current account, no dialog opens, but the analytics event below is still logged.
        if (currentAccount != null) {
            accountIdDialog = AccountIdDialog.newInstance(
                    currentAccount.accountId,
                    new ResultCallback() {
                        @Override
                        public void onResult(BaseDialogFragment dialog) {
                            if (accountIdDialog == dialog) {
                                accountIdDialog = null;
                            }
                        }
                    });
            accountIdDialog.showOrQueue(getSupportFragmentManager(), "input_accountid", this);
        }
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "Emergency", "decoding");
        }
    }

    /**
     * 認証ダイアログを表示する。
     *
     * @param tag ダイアログのタグ
     */
    public final void showAuthDialog(String tag) {
        // An empty or null tag shows nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // The previous message dialog is dismissed first, so only one progress dialog is tracked
        // at a time.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        messageDialog = MessageDialog.newInstance(
                tag, new ResultCallback() {
                    @Override
                    public void onResult(BaseDialogFragment dialog) {
                        if (messageDialog == dialog) {
                            messageDialog = null;
                        }
                    }
                });
        messageDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    /**
     * エラーダイアログを表示する。
     *
     * @param tag type
     */
    public final void showAccountErrorDialog(String tag) {
        // Maps the tag to a type and the type to title, message and button labels in a bundle.
        // Example: lock_account_error gives type 3, the locked message, a workaround positive
        // button and an OK negative button. An unlisted tag stays -1 and gets an empty bundle, but
        // the dialog is still shown.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        Bundle bundle = new Bundle();
        String label;
        int type = -1;
        if ("input_account_error".equals(tag)) {
            type = 4;
        } else if ("network_error".equals(tag)) {
            type = 2;
        } else if ("lock_account_error".equals(tag)) {
            type = 3;
        } else if ("not_match_account".equals(tag)) {
            type = 6;
        } else if ("input_password_error".equals(tag)) {
            type = 5;
        } else if ("corporation_account".equals(tag)) {
            type = 8;
        } else if ("fail_login_error".equals(tag)) {
            type = 9;
        } else if ("versionup".equals(tag)) {
            type = 10;
        } else if ("maintenance".equals(tag)) {
            type = 11;
        } else if ("unknown_error".equals(tag)) {
            type = 7;
        } else if ("fail_change_push_account".equals(tag)) {
            type = 1;
        } else if ("fail_get_key".equals(tag)) {
            type = 12;
        } else if ("app_reset".equals(tag)) {
            type = 0;
        } else if ("fail_two_step_accept_erro".equals(tag)) {
            type = 13;
        }

        switch (type) {
            case 0:
                bundle.putString("title",
                        getResources().getString(R.string.widget_initialize_app_title));
                bundle.putString("message",
                        getResources().getString(R.string.widget_initialize_app_message));
                bundle.putString("label_positive",
                        getResources().getString(R.string.widget_initialize_app_ok));
                bundle.putString("label_negative",
                        getResources().getString(R.string.widget_initialize_app_cancel));
                bundle.putInt("color_negative", R.color.common_dark_blue);
                break;
            case 1:
                bundle.putString("title",
                        getResources().getString(R.string.dialog_notice_account_setting_error_title));
                bundle.putString("message",
                        getResources().getString(R.string.dialog_notice_account_setting_error_message));
                bundle.putString("label_positive",
                        getResources().getString(R.string.dialog_notice_account_setting_error_ok));
                break;
            case 2:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_can_not_connect_network));
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", label);
                break;
            case 3:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_locked_id_and_password));
                label = getResources().getString(R.string.error_dialog_workaround);
                bundle.putString("label_positive", label);
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_negative", label);
                break;
            // A negative errorMessageId shows nothing. Otherwise type 4 falls through and uses
            // type 5's layout with errorMessageId as the message.
            case 4:
                if (errorMessageId < 0) {
                    return;
                }
            case 5:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(errorMessageId));
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", label);
                break;
            case 6:
                bundle.putString("title",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_error_title));
                bundle.putString("message",
                        getResources().getString(R.string.account_resetting_bad_hash));
                bundle.putString("label_positive",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_ok));
                break;
            case 7:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_wait_a_long));
                label = getResources().getString(R.string.error_dialog_workaround);
                bundle.putString("label_positive", label);
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_negative", label);
                break;
            case 8:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_about_docomo_business_premium_club));
                label = getResources().getString(R.string.error_dialog_workaround);
                bundle.putString("label_positive", label);
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_negative", label);
                break;
            case 9:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_can_not_auth));
                label = getResources().getString(R.string.error_dialog_workaround);
                bundle.putString("label_positive", label);
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_negative", label);
                break;
            // Update text and link come from values held by the application, not from resources.
            case 10:
                LinkInfo2 updateLink =
                        new LinkInfo2(app.updateLinkUrl, app.updateLinkTitle);
                bundle.putString("title",
                        getResources().getString(R.string.dialog_update_confirmation_title));
                bundle.putString("message", app.versionUpWording);
                bundle.putParcelable("link", updateLink);
                bundle.putString("label_positive",
                        getResources().getString(R.string.dialog_update_confirmation_update_now));
                label = getResources().getString(R.string.dialog_update_confirmation_update_later);
                bundle.putString("label_negative", label);
                break;
            case 11:
                bundle.putString("title",
                        getResources().getString(R.string.dialog_maintenance_error_title));
                bundle.putString("message",
                        getResources().getString(R.string.dialog_maintenance_error_message));
                bundle.putString("label_positive",
                        getResources().getString(R.string.dialog_maintenance_error_ok));
                break;
            case 12:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.error_dialog_fail_get_crypt_key));
                bundle.putString("label_positive",
                        getResources().getString(R.string.error_dialog_close));
                break;
            case 13:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.two_step_authorization_data_input_security_code_error_dialog_message));
                label = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", label);
                break;
            default:
                break;
        }

        // 未定義のタグでは cancelable を設定しない
        if (type != -1) {
            bundle.putBoolean("cancelable", false);
        }
        // Replaces any previous confirm dialog field. The callback clears the field only when it
        // still points at this dialog.
        confirmDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                if (confirmDialog == dialog) {
                    confirmDialog = null;
                }
            }
        });
        confirmDialog.setArguments(bundle);
        // Queued under the tag with this activity as the third argument. The activity is the
        // OptionSelectedListener whose onOptionSelected branches on these same tags.
        confirmDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }
}
