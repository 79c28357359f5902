/*
 * Runs the first data load at app start and leads the user through whatever the load reports, then
 * hands over to the home tabs. onCreate uses up the first-launch flag. If the update check is
 * already done, it calls startDataLoad, which sends the accounts to the shared AppSession with a
 * LoadCallback attached; otherwise the first onResume asks about updates and the answer starts the
 * load. LoadCallback writes currentAccount, lastResultCode and dataPending back here and opens
 * dialogs by tag. Each answer returns through onOptionSelected, which opens the next dialog or
 * re-sends the request through onAuthAccountChanged.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import app.widget.PageRouter;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import app.core.common.base.dialog.AccountIdDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.LinkInfo2;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.PasswordInputDialog;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import android.text.TextUtils;
import app.widget.AnalyticsTracker;
import app.widget.DeepLinkHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.view.LoadingView;

/**
 * アプリ起動時の共通データ読み込み画面
 */
public class FirstLoadActivity extends BaseMainActivity implements OptionSelectedListener {

    /**
     * Accounts sent with each request. They are copied from the repository when this list is null
     * or empty, replaced by a one-account list in onAuthAccountChanged, and have their passwords
     * blanked in onDestroy.
     */
    public ArrayList<AccountStorage> accounts;
    /**
     * Shared session from the application that sends every request here; loadCallback is detached
     * from it again in onDestroy.
     */
    public AppSession dataLoader;
    /**
     * データ取得結果コールバック
     */
    public BaseMainActivity.DataLoadListener loadCallback;
    /**
     * String resource id shown by the input-error dialogs, set just before they open; a negative
     * value makes the account-error dialog show nothing at all.
     */
    public int errorMessageId;
    /**
     * Account of the latest load result, written by LoadCallback. The retry and dialog paths read
     * it, and onLoadFinished and the get_data_fail answer reset it to null.
     */
    public AccountStorage currentAccount;
    /**
     * True from startDataLoad until LoadCallback or handleError stops the spinner; while set,
     * further startDataLoad calls do nothing.
     */
    public boolean loading = false;
    /**
     * Spinner found in onCreate; startDataLoad and the result handlers dereference it, so it must
     * be set before any load starts.
     */
    public LoadingView loadingView = null;
    //二度目以降の再開は画面更新を行わない為のフラグ
    public boolean resumedOnce = false;
    /**
     * Code of the latest load result. handleAuthState acts only when it is non-zero and hands it
     * to the security code dialogs.
     */
    public int lastResultCode = 0;
    /**
     * Auth step last asked for (90013, 90020 or 90022); LoadCallback's 90014 branch uses it to
     * choose the follow-up dialog.
     */
    public int pendingCode = 0;
    /** Set when LoadCallback reports any result but 90003; an interruption while set shows the failure dialog. */
    public boolean dataPending;

    /**
     * Builds the toolbar first, then uses up the first-launch flag, creates the listener and
     * starts the load only if the update check is already done.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstload);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // The current account only supplies the nickname shown as the toolbar's centre title.
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().getCurrentAccount();
        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.cToolbar_CenterTitle);
        textView.setText(getString(R.string.nickname, AppUtils.getDisplayName(this, account)));
        textView.setVisibility(View.VISIBLE);
        findViewById(R.id.cToolbar_Refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.cToolbar_Notification).setVisibility(View.VISIBLE);
        findViewById(R.id.cToolbar_Notification_Count).setVisibility(View.GONE);
        toolbar.setElevation(0);
        toolbar.findViewById(R.id.cToolbar_drawer).setVisibility(View.VISIBLE);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Keeps the left group's existing margins and replaces only the right margin with the 24dp
        // dimension.
        final RelativeLayout view = toolbar.findViewById(R.id.layout_to_left);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, getResources().getDimensionPixelSize(R.dimen.margin_horizontal_24dp), params.bottomMargin);
        view.setLayoutParams(params);
        loadingView = (LoadingView) findViewById(R.id.loadingview);

        findViewById(R.id.upper_tab_view_pager_indicator_highlight).setVisibility(View.VISIBLE);
        findViewById(R.id.shadow).setVisibility(View.INVISIBLE);

        final MyDocomoApplication application = (MyDocomoApplication) getApplication();

        // 初回読み込み判定
        if (application.getRepository().preferences.getBoolean("da_first_load", false)) {
            // 初回読み込みイベントを送信
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            // The event is sent only when the tracker's analytics instance exists; the flag below
            // is reset either way.
            if (tracker.firebaseAnalytics != null) {
                tracker.logEvent("Application", "First", "load");
            }

            // 初回読み込み判定はfalseに書き換える
            AccountRepository repo = application.getRepository();
            // commit writes synchronously, so the stored flag is already false when the load
            // starts and a later launch skips this block.
            repo.firstLoad = false;
            SharedPreferences.Editor edit = repo.preferences.edit();
            edit.putBoolean("da_first_load", repo.firstLoad);
            edit.commit();
        }

        dataLoader = application.getAppSession();
        // One listener per activity, reused by every connect call here and in LoadCallback, so
        // removeListener in onDestroy detaches the same object.
        loadCallback = new LoadCallback(this, application);
        // アップデート確認済みなら読み込み開始
        if (application.getRepository().updateChecked == true) {
            // The background flag lets startDataLoad send the request itself; without a finished
            // update check the dialog opened in onResume starts it instead.
            startDataLoad(true);
        }
        if (savedInstanceState != null) {
            // A restored instance is treated like a new one, so its first onResume may ask about
            // updates again.
            resumedOnce = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching first means the session holds no reference to this screen's listener once it
        // is gone.
        if (dataLoader != null) {
            dataLoader.removeListener(loadCallback);
        }

        // Passwords are blanked in place on the held account objects and null entries are skipped;
        // tokens are left as they are.
        if (accounts != null) {
            for (AccountStorage account : accounts) {
                if (account != null) {
                    account.password = "";
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only the first resume of an instance may ask about updates; later resumes just keep
        // resumedOnce true.
        if (getIntent() != null) {
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            final AccountRepository repo = application.getRepository();
            if (resumedOnce == false) {
                // App state 8, which onLoadFinished and the get_data_fail answer also set, or an
                // unchecked update opens the update question; answering it starts the load in
                // onOptionSelected.
                if (repo.appState == 8
                        || repo.updateChecked == false) {
                    showErrorDialog(DIALOGTAG_START_UPDATE_CHECK);
                }
            }
        }

        if (resumedOnce == false) {
            resumedOnce = true;
        }
    }

    /**
     * Dialog tags. Each one is given to showOrQueue and matched again in onOptionSelected when the
     * user answers, and LoadCallback picks dialogs by them.
     */
    static final String DIALOGTAG_FAIL_GET_DATA = "fail_get_data";
    static final String DIALOGTAG_INPUT_ACCOUNT_ERROR = "input_account_error";
    static final String DIALOGTAG_INPUT_PASSWORD_ERROR = "input_password_error";

    static final String DIALOGTAG_MAINTENANCE = "maintenance";
    static final String DIALOGTAG_NETWORK_ERROR = "network_error";
    static final String DIALOGTAG_VERSIONUP = "versionup";

    static final String DIALOGTAG_NOT_MATCH_ACCOUNT = "not_match_account";

    static final String DIALOGTAG_INPUT_PASSWORD = "input_password";
    static final String DIALOGTAG_INPUT_ID = "input_account";
    static final String DIALOGTAG_START_UPDATE_CHECK = "start_update_check";
    static final String DIALOGTAG_FAIL_LOGIN_ERROR = "fail_login_error";
    static final String DIALOGTAG_LOCK_ACCOUNT_ERROR = "lock_account_error";
    static final String DIALOGTAG_UNKNOWN_ERROR = "unknown_error";
    static final String DIALOGTAG_DPC_ACCOUNT_ERROR = "corporation_account";
    static final String DIALOGTAG_FIDO_AUTH_UNKNOWN_ERROR = "fido_auth_unknown_error";
    static final String DIALOGTAG_FIDO_POLOING_ERROR = "fido_polling_error";
    static final String DIALOGTAG_TWO_STEP_POLOING_ERROR = "two_step_polling_error";

    /**
     * Tags of the auth dialogs; onAuthAccountChanged accepts most of them as reasons to re-send
     * the request.
     */
    static final String DIALOG_TAG_INPUT_SECURITY_CODE = "input_security_code";
    static final String DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD = "input_security_code_with_password";
    static final String DIALOG_TAG_WAIT_POLLING = "wait_polling";
    static final String DIALOG_TAG_SAVE_PASSWORD_AGREE = "save_password_agree";
    static final String DIALOG_TAG_FIDO_AUTH_DIALOG = "fido_authentication_dialog";

    /**
     * エラーダイアログ表示
     *
     * @param tag タグ名
     */
    public final void showErrorDialog(final String tag) {
        // An empty or null tag opens nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // The tag is first mapped to a local type number, and the arguments are then built from
        // that number; a tag not listed keeps -1 and gets an empty argument bundle.
        int dialogType = -1;
        final int maintenance = 7;
        final int networkError = 5;
        final int versionUp = 6;
        final int getDataFailed = 0;
        final int inputAccountError = 2;
        final int inputPasswordError = 3;
        final int notMatchAccount = 4;
        final int answerStartUpdateCheck = 1;
        final int reset = 8;
        final int failedId = 9;
        final int failedLogin = 10;
        final int lockAccountError = 11;
        final int unknownError = 12;
        final int dpcaccountError = 13;
        final int getDataDialog = 14;
        switch (tag) {
            case DIALOGTAG_MAINTENANCE:
                dialogType = maintenance;
                break;

            case DIALOGTAG_NETWORK_ERROR:
                dialogType = networkError;
                break;

            case DIALOGTAG_FAIL_GET_DATA:
                dialogType = getDataFailed;
                break;

            case DIALOGTAG_INPUT_ACCOUNT_ERROR:
                dialogType = inputAccountError;
                break;

            case DIALOGTAG_NOT_MATCH_ACCOUNT:
                dialogType = notMatchAccount;
                break;

            case DIALOGTAG_INPUT_PASSWORD_ERROR:
                dialogType = inputPasswordError;
                break;

            case DIALOGTAG_VERSIONUP:
                dialogType = versionUp;
                break;

            // These labels are literals. The ones equal to constants must change together with
            // them, and app_reset, fail_get_key and get_data_fail have no constant at all.
            case "start_update_check":
                dialogType = answerStartUpdateCheck;
                break;

            case "app_reset":
                dialogType = reset;
                break;

            case "fail_get_key":
                dialogType = failedId;
                break;

            case "fail_login_error":
                dialogType = failedLogin;
                break;

            case "lock_account_error":
                dialogType = lockAccountError;
                break;

            case "unknown_error":
                dialogType = unknownError;
                break;

            case "corporation_account":
                dialogType = dpcaccountError;
                break;

            case "get_data_fail":
                dialogType = getDataDialog;
                break;

            default:
                break;
        }

        // Argument keys put into the MessageDialogFragment bundle: the label keys carry button
        // texts, and color_negative carries a color resource id, not a string.
        final String argMessage = "message";
        final String argTitle = "title";
        final String argCancelable = "cancelable";
        final String argLink = "link";
        final String argPositiveButtonColor = "label_positive";
        final String argNegativeButtonColor = "label_negative";
        final String argNegativeButtonColor1 = "color_negative";
        Bundle args = new Bundle();

        switch (dialogType) {
            case maintenance:
                args.putString(argTitle, getResources().getString(R.string.dialog_maintenance_error_title));
                args.putString(argMessage, getResources().getString(R.string.dialog_maintenance_error_message));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_maintenance_error_ok));
                break;

            case networkError:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_can_not_connect_network));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case versionUp:
                // Title, link and wording of the update notice are read from fields on the
                // application object when the dialog is built.
                final MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
                LinkInfo2 updateLink = new LinkInfo2(application.updateLinkTitle, application.updateLinkUrl);
                args.putString(argTitle, getResources().getString(R.string.dialog_update_confirmation_title));
                args.putString(argMessage, application.versionUpWording);
                args.putParcelable(argLink, updateLink);
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_update_confirmation_update_now));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.dialog_update_confirmation_update_later));
                break;

            // Central retry dialog. Positive (which 0) reloads and negative (which 1) resets in
            // onOptionSelected, and most other notices lead back to it.
            case getDataFailed:
                args.putString(argTitle, getResources().getString(R.string.dialog_first_load_error_title));
                args.putString(argMessage, getResources().getString(R.string.dialog_first_load_error_message));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_first_load_error_reload));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.dialog_first_load_error_reset));
                break;

            case inputAccountError:
                // Without a valid message id no dialog is shown, not even an empty one.
                if (errorMessageId < 0) {
                    return;
                }

                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(errorMessageId));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case inputPasswordError:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                // No id check here; every caller in onOptionSelected sets errorMessageId just
                // before showing this notice.
                args.putString(argMessage, getResources().getString(errorMessageId));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case notMatchAccount:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.account_resetting_bad_hash));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_two_step_authorization_data_update_ok));
                break;

            case answerStartUpdateCheck:
                args.putString(argTitle, getResources().getString(R.string.dialog_update_title));
                args.putString(argMessage, getResources().getString(R.string.dialog_update_message));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_update_title_do_update));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.dialog_update_title_do_not_update));
                // Only the update question and the reset question recolor the negative button.
                args.putInt(argNegativeButtonColor1, R.color.common_dark_blue);
                break;

            case reset:
                args.putString(argTitle, getResources().getString(R.string.widget_initialize_app_title));
                args.putString(argMessage, getResources().getString(R.string.widget_initialize_app_message));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.widget_initialize_app_ok));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.widget_initialize_app_cancel));
                args.putInt(argNegativeButtonColor1, R.color.common_dark_blue);
                break;

            case failedId:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_fail_get_crypt_key));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_close));
                break;

            case failedLogin:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_can_not_auth));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_workaround));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case lockAccountError:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_locked_id_and_password));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_workaround));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case unknownError:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_wait_a_long));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_workaround));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case dpcaccountError:
                args.putString(argTitle, getResources().getString(R.string.error_dialog_title));
                args.putString(argMessage, getResources().getString(R.string.error_dialog_about_docomo_business_premium_club));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.error_dialog_workaround));
                args.putString(argNegativeButtonColor, getResources().getString(R.string.error_dialog_ok));
                break;

            case getDataDialog:
                args.putString(argTitle, getResources().getString(R.string.dialog_can_not_get_data_title));
                args.putString(argMessage, getResources().getString(R.string.dialog_can_not_get_data_message));
                args.putString(argPositiveButtonColor, getResources().getString(R.string.dialog_can_not_get_data_ok));
                break;

            default:
                break;
        }

        // 未知のタグの場合は引数なしで表示する
        if (dialogType != -1) {
            // Every known dialog is made non-cancelable, so it closes only through one of its
            // buttons.
            args.putBoolean(argCancelable, false);
        }
        // The fragment is stored in the shared dialog field. Its callback clears the field only if
        // it still points at this same fragment, so an older dialog that closes after a newer one
        // was stored does not drop the newer reference.
        dialog =
                MessageDialogFragment.newInstance(new ResultCallback() {
                    @Override
                    public void onResult(final BaseDialogFragment basicFragmentDialog) {
                        if (dialog == basicFragmentDialog) {
                            dialog = null;
                        }
                    }
                });
        dialog.setArguments(args);
        // showOrQueue gets this activity as listener; the tag given here is what onOptionSelected
        // later switches on.
        dialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    /**
     * ログイン種別に応じた入力ダイアログ表示
     *
     * @param account アカウント
     */
    public final void handleAuthState(final AccountStorage account) {
        // Acts only with an account and a non-zero last result code. Every login type returns
        // after the switch, including unknown types that open nothing, so the retry dialog at the
        // end appears only when this guard fails.
        if (account != null && lastResultCode != 0) {
            // Login type picks the input dialog. The password cleared is currentAccount's, and
            // each caller in these files passes currentAccount itself.
            switch (account.getLoginType(this)) {
                case 1:
                    currentAccount.password = "";
                    showAccountIdDialog();
                    break;

                case 2:
                case 5:
                    currentAccount.password = "";
                    showPasswordInput(currentAccount);
                    break;

                case 3:
                case 6:
                    currentAccount.password = "";
                    // The last result code goes to the combined dialog; its answers come back
                    // tagged input_security_code_with_password.
                    securityCodeWithPasswordDialog =
                            SecurityCodeWithPasswordDialog.newInstance(lastResultCode,
                                    new SecurityCodeWithPasswordListener(this));
                    securityCodeWithPasswordDialog.showOrQueue(getSupportFragmentManager(), DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD, this);
                    break;

                case 4:
                    // Security-code-only login keeps the stored password and clears its own field
                    // through the same-instance check.
                    securityCodeDialog = SecurityCodeDialog.newInstance(lastResultCode, new ResultCallback() {
                        @Override
                        public void onResult(final BaseDialogFragment basicFragmentDialog) {
                            if (securityCodeDialog == basicFragmentDialog) {
                                securityCodeDialog = null;
                            }
                        }
                    });
                    securityCodeDialog.showOrQueue(getSupportFragmentManager(), DIALOG_TAG_INPUT_SECURITY_CODE, this);
                    break;

                default:
                    break;
            }
            return;
        }
        showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
    }

    /**
     * id入力ダイアログの表示
     */
    public final void showAccountIdDialog() {
        // Does nothing without a current account, so an ID request arriving with no account opens
        // no dialog.
        if (currentAccount != null) {
            accountIdDialog = AccountIdDialog.newInstance(currentAccount.accountId, new ResultCallback() {
                @Override
                public void onResult(final BaseDialogFragment basicFragmentDialog) {
                    if (accountIdDialog == basicFragmentDialog) {
                        accountIdDialog = null;
                    }
                }
            });
            accountIdDialog.showOrQueue(getSupportFragmentManager(), DIALOGTAG_INPUT_ID, this);
        }
    }

    /**
     * データ取得の開始。
     *
     * @param backgroundFlag バックグランドフラグ
     */
    public final void startDataLoad(final boolean backgroundFlag) {
        // stopLoading before startLoading restarts the spinner cleanly. The loading flag makes
        // repeated calls do nothing until a result or handleError clears it.
        if (!loading) {
            loading = true;
            loadingView.stopLoading();
            loadingView.startLoading();

            // With false only the spinner starts; onAuthAccountChanged and onActivityResult pass
            // false and send their own request right after.
            if (backgroundFlag) {
                MyDocomoApplication application = (MyDocomoApplication) getApplication();

                // No request is sent in app state 7 or while the application reports an update
                // running. The spinner then keeps going, with loading still true.
                if (application.getRepository().appState != 7) {
                    boolean updateRunning;
                    // The updating flag is read while holding the application's monitor.
                    synchronized (application) {
                        updateRunning = application.updating;
                    }
                    if (!updateRunning) {
                        AccountStorage mainAccount = application.getRepository().getMainAccount();
                        Calendar now = Calendar.getInstance();
                        mainAccount.lastLoginDate = now.getTime();
                        // 次回ログイン日時を記憶
                        now.add(Calendar.MINUTE, 30);
                        application.getRepository().setNextLoginTime(mainAccount.getKey(), now.getTimeInMillis());
                        dataPending = false;

                        // The repository list is copied only when nothing is held, so a
                        // one-account list set by onAuthAccountChanged is kept.
                        if (accounts == null || accounts.size() == 0) {
                            accounts = new ArrayList<AccountStorage>(application.getRepository().accounts);
                        }

                        // getDataOnly picks the request type; the back key resets it to false.
                        if (application.getDataOnly == true) {
                            dataLoader.connect(false, accounts, ConnectType.CONNECT_ONLY_GET_DATA, false, false, loadCallback, "first_get_data");
                        } else {
                            dataLoader.connect(false, accounts, ConnectType.CONNECT_GET_DATA, false, false, loadCallback, "first_get_data");
                        }
                    }
                }
            }
        }
    }

    /**
     * パスワード入力ダイアログの表示
     *
     * @param account アカウント
     */
    public final void showPasswordInput(final AccountStorage account) {
        // A null account leads to the retry dialog instead of a password prompt.
        if (account == null) {
            showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
            return;
        }

        // Same guard as in showErrorDialog: the field is cleared only by the dialog it still
        // holds.
        passwordInputDialog = PasswordInputDialog.newInstance(account.accountId, new ResultCallback() {
            @Override
            public void onResult(final BaseDialogFragment basicFragmentDialog) {
                if (passwordInputDialog == basicFragmentDialog) {
                    passwordInputDialog = null;
                }
            }
        });
        passwordInputDialog.showOrQueue(getSupportFragmentManager(), DIALOGTAG_INPUT_PASSWORD, this);
    }

    /**
     * Clears the stored start page, parameter and extra, then opens the home tabs and finishes
     * this screen so it leaves the back stack.
     */
    public final void openBottomTabHost() {
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        AccountRepository repo = application.getRepository();
        repo.setStartPage("");
        repo.setStartParam("");
        repo.setStartExtra("");
        startActivity(new Intent(this, BottomTabHostActivity.class));
        finish();
    }

    //DialogFragmentからの結果を受取る
    @Override
    public void onOptionSelected(final int which, final String tag) {
        // Branches on the tag, then on which. Buttons of showErrorDialog notices report 0 and 1,
        // matching the positive and negative labels set there; input dialogs report codes such as
        // 11 to 16, and polling dialogs report codes such as 3 and 1000 to 1002. Values not listed
        // are ignored.
        if (DIALOGTAG_FAIL_GET_DATA.equals(tag)) {
            switch (which) {
                case 0:
                    // Reload uses the first held account, so accounts must be non-empty. Its token
                    // and password are blanked before onAuthAccountChanged re-sends with
                    // fromDialog false.
                    AccountStorage account = accounts.get(0);
                    account.token = "";
                    account.password = "";
                    onAuthAccountChanged(tag, account);
                    break;

                case 1:
                    // Reset sets app state 6, marks the first repository account logged in and the
                    // last login time 0, then opens the login screen in mode 3 in place of this
                    // one.
                    MyDocomoApplication application = (MyDocomoApplication) getApplication();
                    application.getRepository().setAppState(6);
                    if (!application.getRepository().accounts.isEmpty()) {
                        application.getRepository().setLoggedIn(application.getRepository().accounts.get(0), true);
                    }
                    application.getRepository().setLastLoginTime(0L);
                    Intent intent = new Intent(getApplicationContext(), FirstAccountLoginActivity.class);
                    intent.putExtra("mode", 3);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_INPUT_PASSWORD.equals(tag)) {
            switch (which) {
                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 11:
                    showErrorDialog(DIALOGTAG_NOT_MATCH_ACCOUNT);
                    // 11 shows the mismatch notice and reports code 11 for the current account to
                    // the session; that notice's OK reopens the ID dialog.
                    dataLoader.updateAccount(11, currentAccount);
                    break;

                case 15:
                    // The message is stored first because showErrorDialog reads errorMessageId;
                    // the notice's OK retries through handleAuthState.
                    errorMessageId = R.string.error_dialog_input_id_and_password;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                case 16:
                    errorMessageId = R.string.error_dialog_wrong_password;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_INPUT_ID.equals(tag)) {
            switch (which) {
                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 11:
                    // 11 here re-sends the request for the current account before reporting code
                    // 11 to the session.
                    onAuthAccountChanged(tag, currentAccount);
                    dataLoader.updateAccount(11, currentAccount);
                    break;

                case 12:
                    // 12 to 14 open the ID error notice, whose OK reopens the ID dialog.
                    errorMessageId = R.string.error_dialog_input_id_and_password;
                    showErrorDialog(DIALOGTAG_INPUT_ACCOUNT_ERROR);
                    break;

                case 13:
                    errorMessageId = R.string.error_dialog_wrong_id;
                    showErrorDialog(DIALOGTAG_INPUT_ACCOUNT_ERROR);
                    break;

                case 14:
                    errorMessageId = R.string.error_dialog_wrong_format_input_account;
                    showErrorDialog(DIALOGTAG_INPUT_ACCOUNT_ERROR);
                    break;

                case 15:
                    errorMessageId = R.string.error_dialog_input_id_and_password;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                case 16:
                    errorMessageId = R.string.error_dialog_wrong_password;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_START_UPDATE_CHECK.equals(tag)) {
            // アップデートチェック処理実行
            startDataLoad(true);

            // The load has already started whatever button was pressed; 0 then enables and 1
            // disables updates in the repository.
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            switch (which) {
                case 0:
                    // アップデートする
                    application.getRepository().setUpdateEnabled(true);
                    break;

                case 1:
                    // アップデートしない
                    application.getRepository().setUpdateEnabled(false);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_INPUT_ACCOUNT_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    showAccountIdDialog();
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_INPUT_PASSWORD_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    // Retry needs a current account; without one the notice simply closes.
                    if (currentAccount == null) {
                        break;
                    }

                    //リトライ動作
                    handleAuthState(currentAccount);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_NOT_MATCH_ACCOUNT.equals(tag)) {
            switch (which) {
                case 0:
                    showAccountIdDialog();
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_NETWORK_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    // Network, maintenance and key failures all continue to the retry dialog once
                    // acknowledged.
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_VERSIONUP.equals(tag)) {
            final int updateNow = 0;

            switch (which) {
                case updateNow:
                    // バージョンアップOKボタン
                    PageRouter.openMarket(this);
                    break;

                // Choosing later continues to the retry dialog rather than to the load.
                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_MAINTENANCE.equals(tag)) {
            final int maintenanceButtonPositive = 0;

            switch (which) {
                case maintenanceButtonPositive:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if ("app_reset".equals(tag)) {
            final int resetButtonPositive = 0;

            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            switch (which) {
                case resetButtonPositive:
                    // Positive resets the whole app through the application; negative goes to the
                    // retry dialog.
                    application.resetApp(this);
                    break;

                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if ("fail_get_key".equals(tag)) {
            switch (which) {
                case 0:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_FAIL_LOGIN_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    // Any two-step waiting dialog is dismissed first so it does not stay open
                    // behind the next step.
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    // 0 opens the page for this error with its link title and then the retry
                    // dialog; 1 retries the input for the current account.
                    DeepLinkHandler.openUrl(this, "https://www.carrier.example/portal/appli/r/update_dialog_auth_error.html", getString(R.string.da_link_dialog_auth_error));
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    handleAuthState(currentAccount);
                    break;

                default:
                    break;
            }

        } else if (DIALOGTAG_LOCK_ACCOUNT_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    // Lock and unknown errors: 0 opens the matching page and then the retry
                    // dialog, while 1 goes straight to the retry dialog.
                    DeepLinkHandler.openUrl(this, "https://www.carrier.example/portal/appli/r/update_dialog_lock_error.html", getString(R.string.da_link_dialog_lock_error));
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_UNKNOWN_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    DeepLinkHandler.openUrl(this, "https://www.carrier.example/portal/appli/r/update_dialog_other_error.html", getString(R.string.da_link_dialog_other_error));
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }

                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOGTAG_DPC_ACCOUNT_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    // Same as the lock case, with no two-step dialog to dismiss.
                    DeepLinkHandler.openUrl(this, "https://www.carrier.example/portal/appli/r/update_dialog_dpcaccount_error.html", getString(R.string.da_link_dialog_dpcaccount_error));
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if ("get_data_fail".equals(tag)) {
            switch (which) {
                case 0:
                    MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
                    // Continues to the home tabs despite the failure, with app state 8, the same
                    // value onLoadFinished sets.
                    application.getRepository().setAppState(8);
                    openBottomTabHost();
                    // currentAccount is cleared after openBottomTabHost has already called finish.
                    currentAccount = null;
                    break;

                default:
                    break;
            }
        } else if (DIALOG_TAG_INPUT_SECURITY_CODE.equals(tag)) {
            switch (which) {
                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                default:
                    break;
            }
        } else if (DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD.equals(tag)) {
            switch (which) {
                case 1:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;

                // Mirrors the password dialog's handling of 11, 15 and 16.
                case 11:
                    showErrorDialog(DIALOGTAG_NOT_MATCH_ACCOUNT);
                    dataLoader.updateAccount(11, currentAccount);
                    break;

                case 15:
                    final int errorPassword = R.string.error_dialog_input_id_and_password;
                    errorMessageId = errorPassword;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                case 16:
                    final int wrongPassword = R.string.error_dialog_wrong_password;
                    errorMessageId = wrongPassword;
                    showErrorDialog(DIALOGTAG_INPUT_PASSWORD_ERROR);
                    break;

                default:
                    break;
            }
        } else if (DIALOG_TAG_WAIT_POLLING.equals(tag)) {
            // Answers of the two-step waiting dialog. 3 leads to retry, and 1000 to 1002 open the
            // unknown, login-failure and lock notices that LoadCallback also shows for 90011,
            // 90009 and 90010.
            switch (which) {
                case 3:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                case 1000:
                    showErrorDialog(DIALOGTAG_UNKNOWN_ERROR);
                    break;
                case 1001:
                    showErrorDialog(DIALOGTAG_FAIL_LOGIN_ERROR);
                    break;
                case 1002:
                    showErrorDialog(DIALOGTAG_LOCK_ACCOUNT_ERROR);
                    break;
                default: break;
            }
        } else if (DIALOG_TAG_SAVE_PASSWORD_AGREE.equals(tag)) {
            switch (which) {
                case 0:
                    MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
                    // Agreeing re-sends the request with the repository's current account, then
                    // records the choice on whichever dialog is stored, the password dialog first.
                    onAuthAccountChanged(tag, application.getRepository().getCurrentAccount());
                    if (passwordInputDialog != null) {
                        passwordInputDialog.setSavePasswordAgreed(true);
                    } else if (securityCodeWithPasswordDialog != null) {
                        securityCodeWithPasswordDialog.setSavePasswordAgreed(true);
                    }
                    break;
                case 1:
                    if (passwordInputDialog != null) {
                        passwordInputDialog.setSavePasswordAgreed(false);
                    } else if (securityCodeWithPasswordDialog != null) {
                        securityCodeWithPasswordDialog.setSavePasswordAgreed(false);
                    }
                    break;
                default: break;
            }
        } else if (DIALOG_TAG_FIDO_AUTH_DIALOG.equals(tag)) {
            // Both 3 and 100 from the authentication dialog go to the retry dialog.
            switch (which) {
                case 3:
                case 100:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                default: break;
            }
        } else if (DIALOGTAG_FIDO_AUTH_UNKNOWN_ERROR.equals(tag)) {
            switch (which) {
                case 0:
                    if (fidoDialog != null) {
                        fidoDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this, "https://www.carrier.example/portal/appli/r/update_dialog_other_error.html", getString(R.string.da_link_dialog_other_error));
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                case 1:
                    if (fidoDialog != null) {
                        fidoDialog.dismiss();
                    }
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                default: break;
            }
        } else if (DIALOGTAG_FIDO_POLOING_ERROR.equals(tag)) {
            switch (which) {
                case 3:
                    // The polling error is forwarded to the authentication dialog only while it is
                    // shown or attached.
                    if (fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                        fidoDialog.onDialogResult(tag, which);
                    }
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                default: break;
            }
        } else if (DIALOGTAG_TWO_STEP_POLOING_ERROR.equals(tag)) {
            // Every answer is forwarded to the two-step dialog before 3 and 2001 lead to the retry
            // dialog.
            if (twoStepDialog != null) {
                twoStepDialog.onDialogResult(tag, which);
            }

            switch (which) {
                case 3:
                case 2001:
                    showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
                    break;
                default: break;
            }
        }
    }

    // ID変更画面からの結果を処理する
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3005 is the request code LoadCallback uses to start RequestChangeIdActivity for a 90025
        // result.
        final int changeLinkidResultCode = 3005;
        if (requestCode == changeLinkidResultCode) {
            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            final AccountRepository repo = application.getRepository();

            // Missing data counts as state 0 and takes the logout path below.
            int changeLinkidState = 0;
            if (data != null) {
                changeLinkidState = data.getIntExtra("update_state", 0);
            }

            // State 1 reloads only the current account with fromDialog true; startDataLoad(false)
            // here just starts the spinner.
            if (changeLinkidState == 1) {
                if (dataLoader != null && loadCallback != null) {
                    AccountStorage mainAccount = repo.getCurrentAccount();
                    startDataLoad(false);
                    dataLoader.connect(false,
                            new ArrayList<AccountStorage>(Arrays.asList(mainAccount)),
                            ConnectType.CONNECT_GET_DATA,
                            false,
                            true,
                            loadCallback,
                            "first_get_data");
                }
            } else if (changeLinkidState != 2) {
                // State 2 does nothing; any other state logs the current account out and ends on
                // the reset path.
                AccountStorage mainAccount = repo.getCurrentAccount();
                if (dataLoader != null) {
                    // The running request is cancelled and the listener detached before a logout
                    // request is sent with no listener and an empty tag.
                    dataLoader.cancel();
                    dataLoader.removeListener(loadCallback);

                    if (mainAccount != null) {
                        dataLoader.connect(false,
                                new ArrayList<AccountStorage>(Arrays.asList(mainAccount)),
                                ConnectType.CONNECT_ONLY_LOGOUT,
                                false,
                                false,
                                null,
                                "");
                    }
                }

                if (mainAccount != null) {
                    repo.setLoggedIn(mainAccount, false);
                }

                repo.pendingIdChange = null;
                // Reuses the retry dialog's reset branch, which opens the login screen and
                // finishes this one.
                onOptionSelected(1, DIALOGTAG_FAIL_GET_DATA);
            }
        }
    }

    /**
     * super is not called, so nothing from the base classes is written into outState either.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // 状態は保存しない
    }

    /**
     * A load result LoadCallback hands over whole (90003: the app is abolished): the spinner
     * stops, and the abolished notice opens as at every screen's start.
     */
    public final void handleError(final int resultCode) {
        // Stops the spinner only while loading and clears the flag so a later startDataLoad can
        // run again. Unlike the other result codes, no dialog is opened here.
        if (loading) {
            loadingView.stopLoading();
            loading = false;
        }
        app.common.PreferenceUtils.shouldRedirect(this);
    }

    /** Sends the data request again for this screen's accounts under tag (fromDialog: the request's fifth argument). */
    public final void startRequest(final boolean fromDialog, final String tag) {
        // Reuses the held accounts and the shared listener; LoadCallback calls this for 90026 with
        // fromDialog false.
        dataLoader.connect(false, accounts, ConnectType.CONNECT_GET_DATA, false, fromDialog, loadCallback, tag);
    }

    /**
     * Static entry LoadCallback.onLoadFinished uses to reach the home tabs.
     */
    public static void returnHome(final FirstLoadActivity activity) {
        activity.openBottomTabHost();
    }

    /**
     * 読み込み中断時は取得失敗ダイアログを表示する
     */
    @Override
    public void onLoadInterrupted() {
        // Acts only after a result that is still waiting on the user. The flag is cleared
        // afterwards, so a second interruption shows nothing until another result arrives.
        if (!dataPending) {
            return;
        }
        showErrorDialog(DIALOGTAG_FAIL_GET_DATA);
        super.onLoadInterrupted();
        dataPending = false;
    }

    /**
     * バックキー押下時はタスクを背面に移動して終了する
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // Clearing getDataOnly makes the next startDataLoad use the full CONNECT_GET_DATA request.
        // The key-down is consumed here, so the base class never sees the back key.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ((MyDocomoApplication) getApplication()).getDataOnly = false;
            this.moveTaskToBack(true);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 指定アカウントでデータ取得を再実行する
     *
     * @param tag     タグ名
     * @param account アカウント
     */
    @Override
    public void onAuthAccountChanged(final String tag, final AccountStorage account) {
        // Any other tag is ignored. Three tags record pendingCode (for example, input_password
        // sets 90022, so a later 90014 result shows the login-failure notice); the rest keep the
        // previous pendingCode.
        if (DIALOGTAG_INPUT_PASSWORD.equals(tag) || DIALOG_TAG_INPUT_SECURITY_CODE.equals(tag)
                || DIALOGTAG_INPUT_ID.equals(tag) || DIALOGTAG_FAIL_GET_DATA.equals(tag)
                || DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD.equals(tag) || DIALOG_TAG_WAIT_POLLING.equals(tag)
                || DIALOG_TAG_FIDO_AUTH_DIALOG.equals(tag) || DIALOG_TAG_SAVE_PASSWORD_AGREE.equals(tag)) {
            if (DIALOG_TAG_INPUT_SECURITY_CODE.equals(tag)) {
                pendingCode = 90013;
            } else if (DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD.equals(tag)) {
                pendingCode = 90020;
            } else if (DIALOGTAG_INPUT_PASSWORD.equals(tag)) {
                pendingCode = 90022;
            }
            // The request now covers only this account, and startDataLoad keeps this list because
            // it is not empty.
            accounts = new ArrayList<AccountStorage>();
            accounts.add(account);
            startDataLoad(false);
            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            // fromDialog is false only for the retry dialog's reload. dataPending is reset so an
            // interruption before the next result opens no dialog.
            boolean fromDialog = !DIALOGTAG_FAIL_GET_DATA.equals(tag);
            dataPending = false;
            dataLoader.connect(false, accounts, ConnectType.CONNECT_GET_DATA, false, fromDialog, loadCallback, "first_get_data");
        }
    }
}
