/*
 * Runs the unlock screen shown after a passcode lock: the user picks a stored account and, if
 * asked, enters its password before that account is re-authenticated. onCreate reads an optional
 * screen-layout JSON file, decrypts the stored accounts' cookies, builds the account list and
 * shows selection mode (0); the toolbar's next button calls authenticate. authenticate validates
 * input, shows a progress dialog and starts an auth-only connect; its callback either shows the
 * success dialog or turns the error code into a dialog, a switch to password mode (1) or a
 * follow-up activity whose result calls authenticate again. The static activeLoginTag and
 * sessionPaused let only the newest request, while the screen is resumed, complete a success, and
 * showErrorDialog and onOptionSelected share the same tag strings.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import lib.app.core.common.ui.AccountItemClickListener;
import lib.app.core.common.ui.AuthButtonClickListener;
import lib.app.core.common.ui.AuthDialogListener;
import app.ui.BaseMainActivity;
import lib.app.core.common.ui.DaccountHelpClickListener;
import lib.app.core.common.ui.ForgotPasswordClickListener;
import lib.app.core.common.ui.NotesClickListener;
import lib.app.core.common.ui.PasswordFocusListener;
import lib.app.core.common.ui.PasswordTextWatcher;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.LinkInfo2;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.MessageDialog;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.common.PhoneStateTracker;
import app.common.ServiceStarter;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.shared.core.helper.StringUtils;

import support.device.app.base.common.util.AnimatorUtils;
import app.widget.InputChecks;
import app.common.PreferenceUtils;
import app.widget.VersionUpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionUnLockPassword;
import jp.co.ixvano.mydocomo.service.CloudStorageService;

public class PasscodeLockAuthenticationActivity extends BaseMainActivity implements OptionSelectedListener {
    /**
     * Account ID from the latest authenticate call; saved across recreation and passed again when
     * a follow-up activity asks for a retry.
     */
    public String accountId;
    public Button authButton;
    public String errorMessage;


    /**
     * Static, so every instance shares it; set in onPause and cleared in onResume, and a success
     * callback is ignored while it is true.
     */
    public static boolean sessionPaused;
    /**
     * Account found for the latest authenticate call; it carries the entered password and is wiped
     * on reset and on destroy.
     */
    public AccountStorage selectedAccount;
    /**
     * Password from the latest authenticate call; empty when the request came from the account
     * selection step.
     */
    public String password;


    public EditText passwordInput;
    public RelativeLayout accountInfoLayout;
    public List<AccountStorage> accountList = new ArrayList<>();
    /**
     * Starts as the constant but onCreate replaces it with the intent's "from_action" extra, which
     * is null when the extra is absent, so the back arrow in selection mode then stays hidden.
     */
    public String fromAction = FROM_ACTION_FOREGET_PASSCODE;
    /**
     * Session taken from the application in authenticate; onDestroy needs it to remove
     * authCallback.
     */
    public AppSession authClient = null;
    public AppSession.AuthListener authCallback = null;
    /**
     * Static string form of the listener made by the latest authenticate call; onSuccess acts only
     * when its own string matches, and onResume blanks it unless keepLoginState is set.
     */
    public static String activeLoginTag;

    // 電話状態のリスナー
    public PhoneStateListener phoneStateListener = null;

    /**
     * -1 means not yet chosen, 0 is account selection and 1 is password entry; onCreate turns -1
     * into 0.
     */
    public int displayMode = -1;

    public AccountStorage currentAccount = null;

    /**
     * One-shot flag set just before a retry started from onActivityResult, so the onResume that
     * follows keeps activeLoginTag and the retry's success is still handled.
     */
    public boolean keepLoginState = false;

    /**
     * Passed to AppSession.connect; set to true only for retries after a follow-up activity and
     * cleared by resetPasscodeInput.
     */
    public boolean authInProgress = false;

    /**
     * Holds the code from the most recent onError call; starts at 20000.
     */
    public int lastErrorCode = 20000;

    /**
     * Parsed from the screen-layout file in onCreate; stays null when the file is missing, empty
     * or cannot be parsed.
     */
    public ScreenConstructionUnLockPassword screenConstructionUnLockPassword;
    /**
     * Source of the three help links; when null, onCreate hides all of them.
     */
    public ScreenConstructionUnLockPassword.Login loginConfig;

    private static final String FROM_ACTION_FOREGET_PASSCODE = "from_action_foreget_passcode";

    /**
     * Tag strings used both to choose the dialog content in showErrorDialog and to choose the
     * follow-up action in onOptionSelected.
     */
    private static final String ERRRO_NO_ERROR = "login_no_error";
    private static final String ERRRO_NETWORK_ERROR = "network_errof";
    private static final String ERRRO_VERSION_ERROR = "versionup_error";
    private static final String ERRRO_MAINTENANCE_ERROR = "maintenance_error";
    private static final String ERRRO_INPUT_ERROR = "input_error";

    private static final String ERROR_APP_RESET = "app_reset";

    private static final String ERRRO_LOGIN_AUTH_FAILED = "login_auth_failed";
    private static final String ERRRO_LOGIN_UNKNOWN_ERROR = "login_unknown_error";
    private static final String ERRRO_LOGIN_ACCOUNT_LOCK = "login_account_lock";
    private static final String ERRRO_LOGIN_CORPORATION = "login_corporation";

    /**
     * アカウントと選択状態の組
     */
    public class AccountItem {
        public AccountStorage account;
        public boolean selected = false;

        /**
         * The selected flag decides whether the row's selection icon is shown when onCreate builds
         * the list.
         */
        public AccountItem(AccountStorage account, boolean selected) {
            this.account = account;
            this.selected = selected;
        }
    }

    /**
     * パスコードの入力内容をリセットして、認証処理をキャンセル
     */
    public final void resetPasscodeInput() {
        // 初期 (アカウント選択の状態) に戻す
        ((MyDocomoApplication) getApplicationContext()).getRepository();
        // Going back to mode 0 also rebuilds the toolbar and hides the password area.
        setDisplayMode(0);
        passwordInput.setText("");
        // Drops whatever the last authenticate call stored on the account, including the password.
        if (selectedAccount != null) selectedAccount.wipe();
        authInProgress = false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // When the redirect check passes, onCreate returns early and skips all the setup below,
        // including setContentView.
        super.onCreate(savedInstanceState);

        //制限チェック
        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }

        // 電話状態のリスナーを生成
        this.phoneStateListener = new PhoneStateTracker(this);

        // 画面を表示
        setContentView(R.layout.activity_authentication);

        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, so a restored bundle without the key opens
            // in selection mode.
            this.displayMode = savedInstanceState.getInt("display_mode");
        }
        if (this.displayMode == -1) {
            // 初期表示はアカウント選択
            this.displayMode = 0;
        }

        final MyDocomoApplication permissionApplication = (MyDocomoApplication) getApplicationContext();
        final AccountRepository permissionAccountRepository = permissionApplication.getRepository();

        // With exactly one stored account and a fresh launch, authentication starts at once with
        // an empty password and skips manual selection; displayMode is still 0 here, so
        // authenticate skips its password check.
        if (1 == permissionAccountRepository.getAccounts().size()) {
            final AccountStorage account = permissionAccountRepository.getAccounts().get(0);
            if (savedInstanceState == null) {
                authenticate(account.getDAccountId(), "");
            }
        }

        // Replaces the field's default; a missing extra yields null, which hides the back arrow in
        // selection mode.
        fromAction = getIntent().getStringExtra("from_action");

        String unlockPasscodeJson = "";
        {
            FileInputStream strem = null;
            try {
                StringBuffer buf = new StringBuffer();
                // Path is the app data dir followed by /files/Screen/, e.g. dataDir
                // "/data/data/pkg" gives "/data/data/pkg/files/Screen/".
                buf.append(getApplicationInfo().dataDir).append("/files/Screen/");

                File dir = new File(buf.toString());
                File file = new File(dir, "screenconstruction.unlockpasscode");

                strem = new FileInputStream(file);

                // Reads the whole file in one call, using available() as the size, and decodes it
                // with the platform default charset.
                byte[] buffer = new byte[strem.available()];
                strem.read(buffer);

                unlockPasscodeJson = new String(buffer);
            } catch (IOException e) {

            } finally {
                if (strem != null) {
                    try {
                        strem.close();
                    } catch (IOException e) {

                    }
                }
            }

        }


        // Only non-blank JSON is parsed, and loginConfig is set only when parsing returns an
        // object.
        if (!StringUtils.isBlank(unlockPasscodeJson)) {
            screenConstructionUnLockPassword = ScreenConstructionUnLockPassword.fromJson(unlockPasscodeJson);
            if (screenConstructionUnLockPassword != null) {
                loginConfig = screenConstructionUnLockPassword.getLogin();
            }
        }

        // タイトルを設定
        setupToolbar();

        // アカウントリストを取得
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        AccountRepository accountRepository = application.getRepository();
        accountList = accountRepository.getAccounts();


        int index = 0;
        if (savedInstanceState != null) {
            // Restores the selected row; 0, the first account, is used on a fresh start or when
            // the key is missing.
            index = savedInstanceState.getInt("select_account_index", 0);
        }
        currentAccount = accountList.get(index);

        // 暗号化されているAccountを復号する
        final MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        // Cookies are decrypted only when the key manager returns a key; otherwise the accounts
        // stay as loaded.
        final SecretKey sk = app.keyManager.getCryptKey();
        if (sk != null) {
            try {
                for (final AccountStorage account : app.getRepository().accounts) {
                    account.loadCookies(sk);
                }
            } catch (IllegalStateException e) {
                // 失敗した時点で以降の復号を打ち切る
            }
        }

        final TextView summary = findViewById(R.id.authentication_summary);
        summary.setText(getResources().getString(R.string.input_passcode_unlock_attention_text));
        // Pulls the summary's bottom margin up by the 20dp dimension to tighten the layout.
        adjustBottomMargin(summary);

        final ArrayList<AccountItem> itemList = new ArrayList<AccountItem>();

        for (final AccountStorage account : accountList) {
            itemList.add(new AccountItem(account, false));
        }

        // If no current account was found the first row is selected; otherwise the row holding
        // that same object, compared by reference, is selected.
        if (currentAccount == null) {
            itemList.get(0).selected = true;
        } else {
            for (final AccountItem item : itemList) {
                if (item.account == currentAccount)
                    item.selected = true;
            }
        }

        final LinearLayout listLayout = findViewById(R.id.authentication_account_list);
        for (final AccountItem item : itemList) {
            final RelativeLayout account_info_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.authentication_list_item, null);
            final TextView dAccountIdTextView = (TextView) account_info_layout.findViewById(R.id.authentication_list_item_dAccountTextView);
            final TextView nicknameTextView = (TextView) account_info_layout.findViewById(R.id.authentication_list_item_nicknameTextView);
            final ImageView selectIcon = (ImageView) account_info_layout.findViewById(R.id.authentication_list_item_selectImageView);
            dAccountIdTextView.setText(item.account.accountId);
            nicknameTextView.setText(getString(R.string.nickname, AppUtils.getDisplayName(this, item.account)));
            if(true == item.selected){
                selectIcon.setVisibility(View.VISIBLE);
            }else {
                selectIcon.setVisibility(View.GONE);
            }
            // Each row gets a click listener holding the whole item list, so a tap can change
            // which row is marked.
            account_info_layout.setOnClickListener(new AccountItemClickListener(this, listLayout, itemList, item));
            listLayout.addView(account_info_layout);
        }

        final View line = findViewById(R.id.account_dialog_id_underline);
        // The underline starts disabled; the focus listener receives it so focus changes can
        // update it.
        line.setEnabled(false);
        this.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this, line));
        this.authButton = (Button) findViewById(R.id.authentication_authentication_button);
        authButton.setText(getResources().getString(R.string.input_passcode_unlock_unlock_button));
        authButton.setOnClickListener(new AuthButtonClickListener(this));
        {
            // Moves the auth button up by the 20dp dimension, e.g. a 60px top margin with a 40px
            // dimension becomes 20px.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) authButton.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin - (int) getResources().getDimension(R.dimen.margin_vertical_20dp),
                    params.rightMargin, params.bottomMargin);
            authButton.setLayoutParams(params);
        }
        {
            LinearLayout layout = findViewById(R.id.authentication_footer_content_layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Shrinks the footer height by the same dimension so the footer matches the raised
            // button.
            params.height = params.height - (int) getResources().getDimension(R.dimen.margin_vertical_20dp);
            layout.setLayoutParams(params);
        }


        // Dアカウントヘルプ表示
        TextView daccountHelpText =
                (TextView) findViewById(R.id.authentication_daccount_help);

        // Each help link is shown only when the config exists and AppUtils.isValid accepts that
        // entry; otherwise the view is hidden.
        if ((loginConfig != null) && (AppUtils.isValid(loginConfig.getDaccount()))) {
            daccountHelpText.setText(loginConfig.getDaccount().getTitle());
            daccountHelpText.setOnClickListener(new DaccountHelpClickListener(this));

        } else {
            daccountHelpText.setVisibility(View.GONE);
        }

        // Dアカウントユーザーの方へ
        TextView daccountCautionText = findViewById(R.id.authentication_daccount_caution);
        if ((loginConfig != null) && (AppUtils.isValid(loginConfig.getNotes()))) {
            daccountCautionText.setText(loginConfig.getNotes().getTitle());
            daccountCautionText.setOnClickListener(new NotesClickListener(this));
        } else {
            daccountCautionText.setVisibility(View.GONE);
        }

        // d アカウントID/パスワードを忘れた場合
        TextView daccountPassWordForget = findViewById(R.id.authentication_password_forget);
        if ((loginConfig != null) && (AppUtils.isValid(loginConfig.getForegotIdPassword()))) {
            daccountPassWordForget.setText(loginConfig.getForegotIdPassword().getTitle());
            daccountPassWordForget.setOnClickListener(new ForgotPasswordClickListener(this));
        } else {
            daccountPassWordForget.setVisibility(View.GONE);
        }

        // Applies the restored or default mode, which also rebuilds the toolbar for that mode.
        setDisplayMode(this.displayMode);
    }


    /**
     * タイトルと、「戻る」「次へ」ボタンを設定します。
     */
    public final void setupToolbar() {

        // The title view is found through the first child of the toolbar's view group, so the
        // layout must keep that nesting.
        Toolbar toolbar = findViewById(R.id.cToolbar);
        TextView titleText = (TextView) ((ViewGroup) toolbar.findViewById(R.id.cToolbar_ViewGroup))
                .getChildAt(0).findViewById(R.id.cToolbar_CenterTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.input_passcode_unlock_title));
        TextView toolbarCancel = (TextView) toolbar.findViewById(R.id.cToolbar_Cancel1);
        TextView toolbarNext = (TextView) toolbar.findViewById(R.id.cToolbar_Next);
        ImageButton toolbarNavigateUp = (ImageButton) toolbar.findViewById(R.id.cToolbar_Prev);
        // パスワード入力フィールドを取得します。
        passwordInput = (EditText) findViewById(R.id.authentication_passwordInput);
        // Runs on each setDisplayMode call, so each mode change adds another watcher to the same
        // field.
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        toolbarCancel.setVisibility(View.GONE);

        // In selection mode the next button starts authentication with an empty password, which
        // lets the server decide whether a password is needed.
        if (this.displayMode == 0) {

            toolbarNext.setText(this.getString(R.string.input_passcode_unlock_next_button));
            toolbarNext.setVisibility(View.VISIBLE);
            toolbarNext.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            final String id = String.valueOf(currentAccount.getDAccountId());
                            authenticate(id, "");
                        }
                    }
            );

            // The back arrow is shown only when the screen was opened with the forgot-passcode
            // action; otherwise there is no way back from selection except the back key.
            if (!FROM_ACTION_FOREGET_PASSCODE.equals(fromAction)) {
                // ナビゲーションアップ (戻る) ボタンを無効に
                toolbarNavigateUp.setVisibility(View.GONE);
            } else {
                toolbarNavigateUp.setVisibility(View.VISIBLE);
                toolbarNavigateUp.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // 一連の画面を抜ける
                                finish();
                            }
                        }
                );
            }


        } else {
            // Password mode has no next button; the password is sent through the auth button's
            // listener instead.
            toolbarNext.setVisibility(View.GONE);
            toolbarNavigateUp.setVisibility(View.VISIBLE);
            toolbarNavigateUp.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // アカウント選択の表示に戻る
                            if (getCurrentFocus() != null) {
                                // ソフトキーボードを閉じる
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is closed before the reset so it does not stay over
                                // the selection layout.
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }

                            resetPasscodeInput();
                        }
                    }
            );
        }
    }

    /**
     * 認証処理。
     */
    public final void authenticate(String accountId, String password) {

        final MyDocomoApplication application = (MyDocomoApplication) getApplication();

        this.accountId = accountId;
        this.password = password;

        final AccountRepository repository = application.getRepository();
        // Results 3, 1 and 4 each stop with an input-error dialog; any other result goes on.
        int accountType = InputChecks.checkAccountId(accountId);
        switch (accountType) {
            case 3:
                setErrorMessage(R.string.error_dialog_wrong_id);
                showErrorDialog(ERRRO_INPUT_ERROR);
                return;

            case 1:
                setErrorMessage(R.string.error_dialog_input_id_and_password);
                showErrorDialog(ERRRO_INPUT_ERROR);
                return;

            case 4:
                setErrorMessage(R.string.error_dialog_wrong_format_input_account);
                showErrorDialog(ERRRO_INPUT_ERROR);
                return;

            default:
                break;
        }

        // The do-while(false) block runs once and lets the catch break out to the account lookup
        // while skipping the remaining checks.
        do {

            // The password format is checked only in password mode; in selection mode the password
            // is empty on purpose.
            if (1 == this.displayMode) {
                int errorCode = InputChecks.checkPassword(this.password);
                switch (errorCode) {
                    case 2:
                        setErrorMessage(R.string.error_dialog_input_id_and_password);
                        showErrorDialog(ERRRO_INPUT_ERROR);
                        return;

                    case 5:
                        setErrorMessage(R.string.error_dialog_wrong_password);
                        showErrorDialog(ERRRO_INPUT_ERROR);
                        return;
                }
            }

            if (!StringUtils.isBlank("type_authentication")) {
                // Any earlier progress dialog is dismissed first so only one "type_authentication"
                // dialog is tracked in currentDialog.
                cancelPendingAuth();
                currentDialog = MessageDialog.newInstance("type_authentication",
                        new AuthDialogListener(this));
                currentDialog.showOrQueue(getSupportFragmentManager(), "type_authentication", this);
            }

            try {
                // Stored credentials held by AnimatorUtils are cleared before each attempt.
                if (AnimatorUtils.hasStoredCredentials(application)) {
                    AnimatorUtils.clearStoredCredentials(application);
                }

                if (!repository.isRegistered(this.accountId)) {
                    // アカウントが未登録の場合
                    setErrorMessage(R.string.error_dialog_input_registerd_password);
                    // The progress dialog shown above is dismissed before the error dialog
                    // appears.
                    cancelPendingAuth();
                    showErrorDialog(ERRRO_INPUT_ERROR);
                    return;
                }
            } catch (Exception e) {
                break;
            }
        } while (false);

        // アカウントを取得
        selectedAccount = repository.findAccount(this.accountId);
        // Returns silently when the repository has no matching account, leaving any progress
        // dialog as it is.
        if (selectedAccount == null) {
            return;
        }
        // The account is prepared with the entered ID, password and unlocked flag before it is
        // sent as the only entry of the auth list.
        selectedAccount.setCookieText(this.accountId);
        selectedAccount.password = this.password;
        selectedAccount.unlocked = true;
        final ArrayList<AccountStorage> authAccounts = new ArrayList<AccountStorage>();
        authAccounts.add(selectedAccount);

        //AppSession関連処理
        authClient = application.getAppSession();
        authCallback = new AppSession.AuthListener() {
            @Override
            public void onSuccess() {
                // toString of the anonymous listener identifies this request; a result from an
                // older request, or one arriving while paused, is dropped.
                if (this.toString().equals(activeLoginTag) && !sessionPaused) {
                    // 最新の認証要求で、かつ画面が一時停止していない場合のみ処理する
                    showErrorDialog(ERRRO_NO_ERROR);
                    // On success the stored token, logged-in flag and failure count are reset and
                    // cloud storage is cleared; the same reset runs for the 3003 and 3004 activity
                    // results.
                    repository.setToken("");
                    repository.setLoggedIn(false);
                    repository.setFailureCount(0);

                    CloudStorageService.clearCloudStorage(PasscodeLockAuthenticationActivity.this);
                    selectedAccount.putFlag(getApplicationContext(),
                            "noAgree", Boolean.FALSE);
                    cancelPendingAuth();
                }
            }

            @Override
            public void onError(final int errorCode, final AccountStorage account) {

                // The default message is set first; the branches below choose the dialog, and some
                // codes do nothing beyond dismissing the progress dialog.
                setErrorMessage(R.string.error_dialog_wait_a_long);
                cancelPendingAuth();
                lastErrorCode = errorCode;
                switch (errorCode) {
                    case 90000:
                        break;
                    case 90001:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_NETWORK_ERROR);
                        break;
                    case 90002:
                        showErrorDialog(ERRRO_VERSION_ERROR);
                        break;
                    case 90003:
                        MaintenanceInfo info = MaintenanceInfo.fromJson(repository.maintenanceJson);
                        // The abolished screen opens only when the application has not shown it
                        // yet, but the activity finishes in both cases once the maintenance info
                        // says abolished.
                        if (info != null && info.isAbolished()) {
                            // 廃止画面の初回呼び出し時にのみ表示を行う
                            if (!application.abolishedShown) {
                                AbolishedActivity.launch(PasscodeLockAuthenticationActivity.this, info.getNotice());
                            }
                            finish();
                        }
                        break;
                    case 90004:
                        showErrorDialog(ERRRO_MAINTENANCE_ERROR);
                        break;
                    case 90005:
                        showErrorDialog(ERROR_APP_RESET);
                        break;
                    case 90006:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_NETWORK_ERROR);
                        break;
                    case 90007:
                        break;
                    case 90008:
                    case 90020:
                    case 90021:
                    case 90022:
                        // These codes do not show an error; they switch the screen to password
                        // entry so the user can retry with a password.
                        setDisplayMode(1);
                        break;
                    case 90009:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_LOGIN_AUTH_FAILED);

                        break;
                    case 90010:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_LOGIN_ACCOUNT_LOCK);
                        break;
                    case 90012:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_LOGIN_CORPORATION);
                        break;
                    case 90013:
                        // The account is handed over through the repository before the two-step
                        // screen starts; its result arrives in onActivityResult with request code
                        // 3003.
                        repository.pendingAccount = selectedAccount;
                        Intent intent = new Intent(PasscodeLockAuthenticationActivity.this
                                .getApplicationContext(),
                                TwoStepAuthenticationAppResetActivity.class);
                        intent.putExtra("mode", 2);
                        startActivityForResult(intent, 3003);
                        break;
                    case 90014:
                        break;
                    case 90015:
                        break;
                    case 90016:
                        break;
                    case 90018:
                        break;
                    case 90019:
                        break;
                    case 90026:
                        // The one-account list is stored in the repository for the FIDO screen,
                        // whose result comes back with request code 3006.
                        application.getRepository().pendingAccounts = authAccounts;
                        final Intent fidoIntent = new Intent(PasscodeLockAuthenticationActivity.this.getApplicationContext(), FidoAuthenticationAppResetActivity.class);
                        fidoIntent.putExtra("forcedBrowser", true);
                        PasscodeLockAuthenticationActivity.this.startActivityForResult(fidoIntent, 3006);
                        break;
                    default:
                        passwordInput.setText("");
                        showErrorDialog(ERRRO_LOGIN_UNKNOWN_ERROR);
                        break;
                }
            }
        };
        // Recorded right before connect so onSuccess can tell whether it belongs to the newest
        // request.
        activeLoginTag = authCallback.toString();

        // Uses CONNECT_ONLY_AUTH with just the selected account; authInProgress is true only for
        // retries from onActivityResult.
        authClient.connect(false, authAccounts, ConnectType.CONNECT_ONLY_AUTH, false, authInProgress, authCallback, "");


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (authClient != null) {
            // Unregisters the callback so no result reaches this activity after it is destroyed.
            authClient.removeListener(authCallback);
        }
        if (selectedAccount != null) selectedAccount.wipe();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", accountId);
        // The ID, password and mode saved here are read back in onRestoreInstanceState; the
        // account index is read in onCreate.
        outState.putString("password", password);
        outState.putInt("display_mode", displayMode);

        // indexOf uses equals and gives -1 when currentAccount is not in the list.
        int index = accountList.indexOf(currentAccount);
        outState.putInt("select_account_index", index);
        // Dismisses the progress dialog, using dismissAllowingStateLoss, because state is being
        // saved.
        cancelPendingAuth();
    }

    /**
     * onSaveInstanceStateをOverrideしていると、<br />
     * <p>
     * 画面回転前に保存した値を再表示することができるので、<br />
     * <p>
     * アクティビティ復帰時に、呼び出されるメソッドです。<br />
     */
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        accountId = savedInstanceState.getString("id");
        password = savedInstanceState.getString("password");
        displayMode = savedInstanceState.getInt("display_mode");
    }

    @Override
    public void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3003 is the two-step screen started for error 90013; only RESULT_OK with data is
        // handled, and any other result is ignored.
        if (3003 == requestCode) {
            if ((RESULT_OK == resultCode) && (data != null)) {
                boolean success = data.getBooleanExtra("result", false);
                do {
                    data.getBooleanExtra("clearPassword", false);
                    // A failed result clears the password and returns to account selection; a
                    // successful one runs the same reset as onSuccess but does not set the
                    // "noAgree" flag.
                    if (!success) {
                        passwordInput.setText("");
                        resetPasscodeInput();
                        break;
                    }
                    showErrorDialog(ERRRO_NO_ERROR);
                    final MyDocomoApplication application = (MyDocomoApplication) getApplication();
                    final AccountRepository repository = application.getRepository();
                    repository.setToken("");
                    repository.setLoggedIn(false);
                    repository.setFailureCount(0);

                    CloudStorageService.clearCloudStorage(PasscodeLockAuthenticationActivity.this);
                } while (false);
            }
        } else if (3004 == requestCode) {
            // 3004 is not started in this class; with success, addAuth (default true) triggers a
            // retry with the saved ID and password, and false finishes like a plain success.
            if ((RESULT_OK == resultCode) && (data != null)) {
                boolean success = data.getBooleanExtra("result", false);
                final boolean addAuth = data.getBooleanExtra("addAuth", true);
                data.getBooleanExtra("clearPassword", false);

                if (!success) {
                    passwordInput.setText("");
                    resetPasscodeInput();
                    return;
                }

                if (addAuth) {
                    // keepLoginState is set because onResume runs after this callback and would
                    // otherwise blank the tag that authenticate is about to record.
                    keepLoginState = true;
                    authInProgress = true;
                    authenticate(accountId, password);
                    return;
                }


                showErrorDialog(ERRRO_NO_ERROR);
                final MyDocomoApplication application = (MyDocomoApplication) getApplication();
                final AccountRepository repository = application.getRepository();
                repository.setToken("");
                repository.setLoggedIn(false);
                repository.setFailureCount(0);
                CloudStorageService.clearCloudStorage(PasscodeLockAuthenticationActivity.this);
            }
        } else if (3006 == requestCode) {
            // 3006 is the FIDO screen; anything but RESULT_OK with a true "result" returns to
            // account selection.
            if (RESULT_OK != resultCode || !data.getBooleanExtra("result", false)) {
                resetPasscodeInput();
                return;
            }

            // Retries with the saved ID and password, with the tag kept through the next onResume.
            keepLoginState = true;
            authInProgress = true;
            final String lastUserId = accountId;
            authenticate(lastUserId, password);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // ナビゲーションアップ (戻る) ボタン
        if (id == android.R.id.home) {
            // 一連の画面を抜ける
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subtracts the 20dp dimension from the current bottom margin each time it is called, so
     * calling it twice on one view doubles the shift.
     */
    public final void adjustBottomMargin(View v){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin,params.rightMargin,
                params.bottomMargin -(int) getResources().getDimension(R.dimen.margin_vertical_20dp));
        v.setLayoutParams(params);
    }

    public final void cancelPendingAuth() {
        // Only the progress dialog in currentDialog is dismissed; result dialogs in confirmDialog
        // stay open.
        if (currentDialog != null) {
            currentDialog.dismissAllowingStateLoss();
            currentDialog = null;
        }
    }

    /**
     * ひとつめの画面(D ID選択)とふたつめの画面（パスワード入力）で、レイアウトや、ナビゲーションメニュー表示を変更します。
     *
     * @param mode 表示モード
     */
    public final void setDisplayMode(final int mode) {
        // The mode is stored before setupToolbar runs, since the toolbar reads it to pick its
        // buttons.
        this.displayMode = mode;

        // タイトルバーを更新
        setupToolbar();

        LinearLayout authentication_area = findViewById(R.id.authentication_area);
        LinearLayout authentication_auth_area = findViewById(R.id.authentication_auth_area);
        // The lookup and margin change run only once, because adjustBottomMargin changes the
        // margin by a fixed amount each time it is called.
        if (null == accountInfoLayout) {
            accountInfoLayout = (RelativeLayout) findViewById(R.id.authentication_account_info_layout);
            adjustBottomMargin(accountInfoLayout);
        }

        // Mode 0 shows the account list; any other value shows the password area filled from
        // currentAccount.
        if (this.displayMode == 0) {
            // アカウント選択の表示

            authentication_area.setVisibility(View.VISIBLE);
            authentication_auth_area.setVisibility(View.GONE);
        } else {
            // パスワード入力の表示
            authentication_area.setVisibility(View.GONE);
            authentication_auth_area.setVisibility(View.VISIBLE);
            TextView dAccountIdTextView = (TextView) authentication_auth_area.findViewById(R.id.authentication_dAccountTextView);
            dAccountIdTextView.setText(currentAccount.getDAccountId());
            TextView nicknameTextView = (TextView) authentication_auth_area.findViewById(R.id.authentication_nicknameTextView);
            nicknameTextView.setText(getString(R.string.nickname, AppUtils.getDisplayName(this, currentAccount)));
        }

        // Analytics are sent only for modes 0 and 1 and only when the Firebase instance exists.
        if (this.displayMode == 0) {
            // d_account画面の場合、GA送信
            AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
            // The event and the screen name are sent only when Firebase is present.
            if (analytics.firebaseAnalytics != null) {
                analytics.logEvent("Application", "PassCode", "unlock_id");
                FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.setCurrentScreen(this, "PassCode/unlock_id", null);
                }
            }
        } else if (this.displayMode == 1) {
            // パスワード入力画面の場合、GA送信
            AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
            if (analytics.firebaseAnalytics != null) {
                analytics.logEvent("Application", "PassCode", "unlock_password");
                FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.setCurrentScreen(this, "PassCode/unlock_password", null);
                }
            }
        }

    }

    /**
     * エラーメッセージ文字列を設定します。<br />
     *
     * @param errorResource R.string.xxxxにて、メッセージをセット
     */
    public final void setErrorMessage(final int errorResource) {
        // Must be called before showErrorDialog with the input-error tag, which shows this stored
        // text.
        errorMessage = getString(errorResource);
    }

    @Override
    public void onOptionSelected(final int type, final String tag) {
        String url = "";
        String title = "";

        // Each branch reacts to the tag of the dialog that was answered; type 0 triggers the
        // action, and a success dialog with type 0 closes the screen with RESULT_OK.
        if (ERRRO_NO_ERROR.equals(tag)) {
            if (0 == type) {
                // 正常終了してログイン
                setResult(RESULT_OK);
                finish();
            }
        } else if (ERRRO_NETWORK_ERROR.equals(tag) || ERRRO_INPUT_ERROR.equals(tag)) {
            // エラー終了してログイン
        } else if (ERRRO_VERSION_ERROR.equals(tag)) {
            if (0 == type) {
                VersionUpHelper.startVersionUp(this);
            }
        } else if (ERRRO_MAINTENANCE_ERROR.equals(tag)) {
            // 何もせずに閉じる
        } else if (ERRRO_LOGIN_AUTH_FAILED.equals(tag)) {
            // The four login-error tags, with type 0, set a help page title and URL that are
            // opened below.
            if (0 == type) {
                title = getString(R.string.da_link_dialog_auth_error);
                url = "https://support.example/app/r/update_dialog_auth_error.html";
            }
        } else if (ERRRO_LOGIN_UNKNOWN_ERROR.equals(tag)) {
            if (0 == type) {
                title = getString(R.string.da_link_dialog_other_error);
                url = "https://support.example/app/r/update_dialog_other_error.html";
            }
        } else if (ERRRO_LOGIN_ACCOUNT_LOCK.equals(tag)) {
            if (0 == type) {
                title = getString(R.string.da_link_dialog_lock_error);
                url = "https://support.example/app/r/update_dialog_lock_error.html";
            }
        } else if (ERRRO_LOGIN_CORPORATION.equals(tag)) {
            if (0 == type) {
                title = getString(R.string.da_link_dialog_dpcaccount_error);
                url = "https://support.example/app/r/update_dialog_dpcaccount_error.html";
            }
        } else if (ERROR_APP_RESET.equals(tag)) {
            // For the app reset dialog, type 0 resets the application; any other type returns at
            // once.
            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            if (0 == type) {
                application.resetApp(this);
            } else {
                return;
            }
        }

        // A help page is opened only when one of the login-error branches set a URL.
        if (!url.isEmpty()) {
            DeepLinkHandler.openUrl(this, url, title);
        }
    }

    public void onDialogCancel() {
        // Cancelling a dialog in password mode goes back to account selection; in selection mode
        // nothing happens.
        if (1 == this.displayMode) {
            resetPasscodeInput();
        }
    }

    @Override
    public void onAuthAccountChanged(String tag, AccountStorage account) {

    }

    /**
     * ハードボタンを押した場合の動作を変更する。<br />
     * ・バックボタン
     * <p>
     * 1.1画面を表示時、現状のままアクティビティを終了(アプリ終了の画面へ)<br />
     * <p>
     * 1.2画面を表示時、画面を戻す<br />
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // Only the key-down event of the back key is consumed: password mode returns to selection,
        // selection mode finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                if (1 == this.displayMode) {
                    resetPasscodeInput();
                } else {
                    finish();
                }

                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        // The progress dialog is dismissed and the pause flag set before super.onPause, so a
        // success callback that arrives while paused is ignored.
        cancelPendingAuth();

        this.sessionPaused = true;

        super.onPause();
        final TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops the phone-state updates started in onResume.
        telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onResume() {

        // Blanks the tag so results from requests started before the pause are ignored, unless a
        // retry from onActivityResult asked to keep it.
        if (!this.keepLoginState) {
            this.activeLoginTag = "";
        }
        // The flag applies to one resume only.
        this.keepLoginState = false;

        this.sessionPaused = false;

        super.onResume();
        final TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registers for service-state changes for as long as the screen is in the foreground.
        telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each start of the activity.
        ServiceStarter.start(this);
    }

    /**
     * エラーダイアログを表示します。
     *
     * @param tag
     */
    public final void showErrorDialog(final String tag) {

        // Blank tags and tags not handled below return without showing anything.
        if (StringUtils.isBlank(tag)) {
            // 引数が空ならなにもしない
            return;
        }

        final Bundle args = new Bundle();
        int code = -1;

        // Each tag maps to an internal code that chooses the dialog text, e.g.
        // ERRRO_LOGIN_CORPORATION maps to 8, which shows the workaround and OK buttons.
        if (ERRRO_NO_ERROR.equals(tag)) {
            code = 0;
        } else if (ERRRO_NETWORK_ERROR.equals(tag)) {
            code = 1;
        } else if (ERRRO_VERSION_ERROR.equals(tag)) {
            code = 3;
        } else if (ERRRO_MAINTENANCE_ERROR.equals(tag)) {
            code = 4;
        } else if (ERRRO_INPUT_ERROR.equals(tag)) {
            code = 2;
        } else if (ERRRO_LOGIN_AUTH_FAILED.equals(tag)) {
            code = 5;
        } else if (ERRRO_LOGIN_UNKNOWN_ERROR.equals(tag)) {
            code = 6;
        } else if (ERRRO_LOGIN_ACCOUNT_LOCK.equals(tag)) {
            code = 7;
        } else if (ERRRO_LOGIN_CORPORATION.equals(tag)) {
            code = 8;
        } else if (ERROR_APP_RESET.equals(tag)) {
            code = 9;
        } else {
            return;
        }

        switch (code) {
            case 0:
                // The success dialog hides the keyboard and cannot be cancelled, so the user must
                // press its button to trigger onOptionSelected.
                if (this.getCurrentFocus() != null) {
                    // ソフトキーボードを閉じる
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                args.putString("title",
                        getResources().getString(R.string.input_passcode_unlock_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.input_passcode_unlock_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.input_passcode_unlock_dialog_positive_button));
                args.putBoolean("cancelable", false);

                break;

            case 1:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_can_not_connect_network));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                break;

            case 3:
                // The version-up dialog takes its wording and link title and URL from fields on
                // the application.
                final MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
                application.getRepository();
                LinkInfo2 updateLink = new LinkInfo2(application.updateLinkTitle, application.updateLinkUrl);
                args.putString("title",
                        getResources().getString(R.string.dialog_versionup_title));
                args.putString("message", application.versionUpWording);
                args.putParcelable("link", updateLink);
                args.putString("label_positive",
                        getResources().getString(R.string.dialog_versionup_update_now));
                args.putString("label_negative",
                        getResources().getString(R.string.dialog_versionup_update_later));
                break;

            case 4:
                args.putString("title",
                        getResources().getString(R.string.dialog_maintenance_error_title));
                args.putString("message",
                        getResources().getString(R.string.dialog_maintenance_error_message));
                args.putString("label_positive",
                        getResources().getString(R.string.dialog_maintenance_error_ok));
                args.putBoolean("cancelable", false);
                break;

            case 2:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                // Shows the text stored by the last setErrorMessage call.
                args.putString("message", errorMessage);
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                break;

            case 8:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_about_docomo_business_premium_club));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                break;

            case 6:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_wait_a_long));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;

            case 7:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_locked_id_and_password));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                break;

            case 5:
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_can_not_auth));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                break;
            case 9:
                args.putString("title",
                        getResources().getString(R.string.widget_initialize_app_title));
                args.putString("message",
                        getResources().getString(R.string.widget_initialize_app_message));
                args.putString("label_positive",
                        getResources().getString(R.string.widget_initialize_app_ok));
                args.putString("label_negative",
                        getResources().getString(R.string.widget_initialize_app_cancel));
                // The app reset dialog draws its negative button in the common dark blue color and
                // cannot be cancelled.
                args.putInt("color_negative", R.color.common_dark_blue);
                args.putBoolean("cancelable", false);
                break;

            default:
                return;
        }

        confirmDialog = MessageDialogFragment
                .newInstance(new ResultCallback() {
                    @Override
                    public void onResult(final BaseDialogFragment dialog) {
                        // The field is cleared only when the finished dialog is still the current
                        // one, so an older dialog's result does not clear a newer one.
                        if (confirmDialog == dialog) {
                            confirmDialog = null;
                        }
                    }
                });
        confirmDialog.setArguments(args);
        // The tag passed here is one of the strings that onOptionSelected compares against.
        confirmDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }
}
