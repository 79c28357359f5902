/*
 * Lets the user pick one of the stored accounts and authenticate it, first with an empty password
 * and, after error code 90008 or 90022, with a typed password. onCreate builds the account rows,
 * the password field and optional help links read from a screen file, and updateAuthenticationView
 * switches between the selection area (mode 0) and the password area (other modes).
 * attemptAuthentication validates input, shows a loading dialog and hands a new ConnectCallback to
 * the app session. That callback either records success and may finish the screen, or routes each
 * error code to a dialog, a mode change or the reset screen. Dialog button results come back
 * through onOptionSelected keyed by dialog tag, and the static currentCallbackTag and isPaused
 * fields let onConnected ignore results for an older request or ones that arrive while the screen
 * is paused.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import app.widget.InputChecks;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.core.common.base.dialog.AccountIdDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.MessageDialog;
import app.core.common.base.dialog.PasswordInputDialog;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.dispatch3.AccountKeyUtils;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionUnLockPassword;
import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * Each showOrQueue call passes this activity, and button choices from those dialogs are handled in
 * onOptionSelected by their tag.
 */
public class WidgetAuthenticationActivity extends BaseMainActivity implements OptionSelectedListener {

    /**
     * Dialog types chosen in showErrorDialog; types 2 and 5 appear there as bare literals, for the
     * dialogs built from the term_of_use and account_resetting_bad_hash strings.
     */
    private static final int DIALOG_DISPLAY_CONNECT = 0;
    private static final int DIALOG_CANNOT_DISPLAY_CONNECT = 1;
    private static final int DIALOG_NOT_FOUND_ACCOUNT = 3;
    private static final int DIALOG_PASSWORD_ERROR = 4;

    /**
     * Shared by every instance: holds the toString value of the latest ConnectCallback, and
     * onConnected acts only while its own value still matches. onResume resets it to empty unless
     * resultReceived is set, so a request started before a pause is ignored after returning.
     */
    public static String currentCallbackTag;
    /**
     * Shared by every instance; true between onPause and onResume, and onConnected does nothing
     * while it is set.
     */
    public static boolean isPaused;

    /**
     * Screen mode: -1 until onCreate resolves it, 0 for the account selection area, any other
     * value (1 as passed from onConnectError) for the password area; saved and restored under
     * display_mode.
     */
    public int displayMode = -1;
    /**
     * Read from the invoker intent extra, default 2. Value 1 makes lifecycle changes record
     * activity state and makes a successful connection finish with RESULT_OK; value 2 makes the
     * back key clear the session and open BottomTabHostActivity.
     */
    public int invoker = 2;
    /**
     * Set when the screen leaves by the back key or after a successful connection with invoker 1;
     * it stops onPause and onResume from recording state and keeps onDestroy from disconnecting.
     */
    public boolean exitRequested = false;
    public List<AccountStorage> accounts = new ArrayList<>();
    /**
     * The account selected on screen; row taps replace it, and attemptAuthentication is called
     * with its d account id.
     */
    public AccountStorage currentAccount = null;
    /**
     * Account passed to the latest onConnectError; the account id and password retry dialogs start
     * from it and do nothing while it is null.
     */
    public AccountStorage selectedAccount;
    /** The wait dialog shown while the account is authenticated. */
    public BaseDialogFragment loadingDialog;
    /** The progress dialog of the connection. */
    public BaseDialogFragment progressDialog;
    public EditText passwordInput;
    public Button authButton;
    /**
     * Id of the account last sent for authentication, shown in the message of the type 2 dialog.
     */
    public String inputAccountId;
    /**
     * Message for the input_error dialog, set through setErrorMessage before showErrorDialog is
     * called.
     */
    public String errorMessage;
    /**
     * String resource for the input_account_error and input_password_error dialogs, set in
     * onOptionSelected before they are shown.
     */
    public int errorStringId;
    /**
     * Listener and session of the latest request; onAuthAccountChanged reuses both, so it relies
     * on attemptAuthentication having run first.
     */
    public AppSession.AuthListener connectListener;
    public AppSession connectManager;
    /**
     * Set by onActivityResult after a successful reset, so the next onResume keeps the callback
     * tag of the retry started there; onResume then clears it again.
     */
    public boolean resultReceived = false;
    /**
     * Passed to connect as its fifth argument; true after a successful reset and cleared when the
     * user goes back from the password area to selection.
     */
    public boolean fidoResetDone = false;
    /**
     * Parsed screen file and its login section; both stay null when the file is missing,
     * unreadable or empty, and a null section hides the three help links.
     */
    public ScreenConstructionUnLockPassword unlockPassword;
    public ScreenConstructionUnLockPassword.Login unlockLogin;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back key presses are consumed here and always finish the activity. Screen state 4 is set
        // by onConnected, so after a successful connection the states are left as they are;
        // otherwise the screen is marked as exiting and the repository states are reset before
        // finishing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            AccountRepository accountRepository = app.getRepository();
            if (accountRepository.screenState != 4) {
                exitRequested = true;
                accountRepository.setScreenState(-1);
                accountRepository.setActivityState(0);
                // With invoker 2 the session is also cleared and BottomTabHostActivity is started
                // before this screen finishes.
                if (invoker == 2) {
                    app.clearSession();
                    startActivity(new Intent(getApplicationContext(), BottomTabHostActivity.class));
                }
            }
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            // 3006 is the request code used when the 90026 error opens
            // FidoAuthenticationAppResetActivity. On success, authentication is
            // retried with an empty password and fidoResetDone set to true.
            case 3006:
                if (RESULT_OK == resultCode) {
                    // A missing or false result extra leaves the screen as it is. resultReceived
                    // must be set here, before onResume runs, so the tag of the retry's callback
                    // survives.
                    boolean resetSucceeded = result.getBooleanExtra("result", false);
                    if (resetSucceeded) {
                        resultReceived = true;
                        fidoResetDone = true;
                        // The retry goes to the account selected on screen, with fidoResetDone now
                        // passed as true to connect.
                        attemptAuthentication(currentAccount.getDAccountId(), "");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        // 画面を構築します。
        setContentView(R.layout.activity_authentication);

        // SavedInstanceStateからの復旧
        if (instance != null) {
            // The mode is restored before it defaults to 0, so a recreated screen keeps showing
            // the password area.
            displayMode = instance.getInt("display_mode");
        }

        // モードが指定されていない場合はアカウント選択で初期化
        if (displayMode == -1) {
            displayMode = 0;
        }

        // 画面構成ファイルの読み込み（読み込めない場合は空文字とします）
        String json = "";
        {
            try {
                FileInputStream fis = null;
                // The path is the app data directory plus /files/Screen/. The file is read in one
                // call using available() as the buffer size and decoded with the platform default
                // charset; any IOException leaves json empty.
                File screenDir = new File(new StringBuffer(getApplicationInfo().dataDir).append("/files/Screen/").toString());
                File screenJsonFile = new File(screenDir, "screenconstruction.unlockpasscode");
                try {
                    fis = new FileInputStream(screenJsonFile);
                    byte[] buf = new byte[fis.available()];
                    fis.read(buf);
                    json = new String(buf);
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            } catch (IOException e) {
                // 読み込み失敗時は何もしません。
            }
        }
        // The help links below are built only when the file parsed and has a login section.
        if (!TextUtils.isEmpty(json)) {
            unlockPassword = ScreenConstructionUnLockPassword.fromJson(json);
            if (unlockPassword != null) {
                unlockLogin = unlockPassword.getLogin();
            }
        }

        // ツールバーを構築します。
        setupToolbar();

        // アカウントリポジトリからアカウントリストと選択されたアカウント取得
        AccountRepository repo = ((MyDocomoApplication) getApplicationContext()).getRepository();
        // index comes from select_account_index saved in onSaveInstanceState, 0 on first start.
        // For example, saving with the third account selected stores 2, and recreation selects
        // accounts.get(2).
        accounts = repo.getAccounts();
        int index = 0;
        if (instance != null) {
            index = instance.getInt("select_account_index", 0);
        }
        currentAccount = accounts.get(index);

        // 起動元を記憶
        if (getIntent() != null) {
            invoker = getIntent().getIntExtra("invoker", 2);
        } else {
            invoker = 2;
        }

        // アカウント情報に暗号鍵を設定します。
        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        // When a crypt key exists, cookies are loaded into each repository account in turn; the
        // first IllegalStateException stops the loop, so later accounts get no cookies.
        SecretKey key = app.keyManager.getCryptKey();
        if (key != null) {
            AccountRepository repository = app.getRepository();
            for (AccountStorage item : repository.accounts) {
                try {
                    item.loadCookies(key);
                } catch (IllegalStateException e) {
                    break;
                }
            }
        }

        // お願いテキストを表示
        TextView firstTextView = (TextView) findViewById(R.id.authentication_summary);
        firstTextView.setText(getResources().getString(R.string.widget_authentication_my_docomo_app_summary));

        // アカウントリストを表示
        List<AccountItem> accountItems = new ArrayList<AccountItem>();
        // One AccountItem per account, in list order, so item positions match the rows added to
        // accountListArea below.
        for (AccountStorage item : accounts) {
            accountItems.add(new AccountItem(item, false));
        }
        // The match below compares references, so only the stored object itself is marked as
        // selected.
        if (currentAccount == null) {
            // 現在選択されていないなら、リストの最初を選択とみなす
            accountItems.get(0).isSelected = true;
        } else {
            for (AccountItem item : accountItems) {
                if (item.account == currentAccount) {
                    item.isSelected = true;
                }
            }
        }
        LinearLayout accountListArea = (LinearLayout) findViewById(R.id.authentication_account_list);
        for (final AccountItem item : accountItems) {
            // 1件のアカウント表示領域を実体化
            RelativeLayout accountLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.authentication_list_item, null);

            // 実体化した領域の構成パーツ取得
            TextView dAccountTextView = (TextView) accountLayout.findViewById(R.id.authentication_list_item_dAccountTextView);
            TextView nicknameTextView = (TextView) accountLayout.findViewById(R.id.authentication_list_item_nicknameTextView);
            ImageView selectImageView = (ImageView) accountLayout.findViewById(R.id.authentication_list_item_selectImageView);

            // パーツに表示すべき内容を設定
            dAccountTextView.setText(item.account.accountId);
            nicknameTextView.setText(getString(R.string.nickname, AppUtils.getDisplayName(this, item.account)));
            if (true == item.isSelected) {
                selectImageView.setVisibility(View.VISIBLE);
            } else {
                selectImageView.setVisibility(View.GONE);
            }

            // アカウント領域のタップリスナーを設定
            final LinearLayout finalAccountListArea = accountListArea;
            final List<AccountItem> finalAccountItems = accountItems;
            // A tap clears every flag, marks this item, then walks the children of accountListArea
            // by index and shows the selector only on the row at the tapped item's position. This
            // relies on the area holding exactly these rows, in the same order as
            // finalAccountItems.
            accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // いったんすべての選択状態を解除。
                    for (AccountItem item : finalAccountItems) {
                        item.isSelected = false;
                    }
                    // 自身を選択状態に
                    item.isSelected = true;

                    // 選択状態に従い表示内容を更新
                    for (int loop = 0; loop < finalAccountItems.size(); loop++) {
                        RelativeLayout baseLayout = (RelativeLayout) finalAccountListArea.getChildAt(loop);
                        // 選択子を取得
                        ImageView selector = baseLayout.findViewById(R.id.authentication_list_item_selectImageView);
                        // 選択されている場合、選択子を表示
                        if (item == finalAccountItems.get(loop)) {
                            selector.setVisibility(View.VISIBLE);
                           // 選択されていない場合、選択子を非表示
                        } else {
                            selector.setVisibility(View.GONE);
                        }
                    }
                    // Only currentAccount changes; the screen stays in mode 0 until a connect
                    // error switches it.
                    currentAccount = item.account;
                }
            });

            // 1件のアカウント表示の実体化済み領域をアカウントリストに追加。
            accountListArea.addView(accountLayout);
        }

        // パスワード入力フィールドを初期化
        passwordInput = (EditText) findViewById(R.id.authentication_passwordInput);

        // パスワード入力フィールドのフォーカスを追う。
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 認証ボタンの活性状態を更新します。
                updateAuthenticationButtonState();
            }

        });
        // パスワード入力フィールドの入力に伴い認証ボタンの状態を更新します。
        passwordInput.addTextChangedListener(new TextWatcher() {

            // Keeps the button enabled only while the field holds at least one character.
            @Override
            public void afterTextChanged(Editable s) {
                // 認証ボタンの活性状態を更新します。
                updateAuthenticationButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // The underline starts disabled and then follows the password field's focus.
        final View line = findViewById(R.id.account_dialog_id_underline);
        line.setEnabled(false);
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line.setEnabled(true);
                } else {
                    line.setEnabled(false);
                }
            }
        });

        // 認証ボタンを初期化
        authButton = (Button) findViewById(R.id.authentication_authentication_button);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // パスワード未入力時は実施しない
                if (0 < passwordInput.getText().length()) {
                    attemptAuthentication(currentAccount.getDAccountId(), passwordInput.getText().toString());
                }
            }

        });

        // dアカウントのヘルプリンクを設定
        TextView dAccountHelpTextView = (TextView) findViewById(R.id.authentication_daccount_help);
        // Each link is shown only when its entry passes the check; otherwise its view is hidden. A
        // tap opens the entry's link through DeepLinkHandler, with its title.
        if (unlockLogin != null && AppUtils.isValid(unlockLogin.getDaccount())) {
            dAccountHelpTextView.setText(unlockLogin.getDaccount().getTitle());
            dAccountHelpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkHandler.openUrl(WidgetAuthenticationActivity.this, unlockLogin.getDaccount().getLink(), unlockLogin.getDaccount().getTitle());
                }
            });
        } else {
            dAccountHelpTextView.setVisibility(View.GONE);
        }

        // 注意事項リンクを設定
        TextView dAccountCautionTextView = (TextView) findViewById(R.id.authentication_daccount_caution);
        if (unlockLogin != null && AppUtils.isValid(unlockLogin.getNotes())) {
            dAccountCautionTextView.setText(unlockLogin.getNotes().getTitle());
            dAccountCautionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkHandler.openUrl(WidgetAuthenticationActivity.this, unlockLogin.getNotes().getLink(), unlockLogin.getNotes().getTitle());
                }
            });
        } else {
            dAccountCautionTextView.setVisibility(View.GONE);
        }

        // ID/パスワードを忘れた場合のリンクを設定
        TextView forgetPasswordTextView = (TextView) findViewById(R.id.authentication_password_forget);
        // This link checks its title and link directly for emptiness instead of using
        // AppUtils.isValid.
        if (unlockLogin != null && unlockLogin.getForegotIdPassword() != null
                && !TextUtils.isEmpty(unlockLogin.getForegotIdPassword().getTitle())
                && !TextUtils.isEmpty(unlockLogin.getForegotIdPassword().getLink())) {
            forgetPasswordTextView.setText(unlockLogin.getForegotIdPassword().getTitle());
            forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkHandler.openUrl(WidgetAuthenticationActivity.this, unlockLogin.getForegotIdPassword().getLink(), unlockLogin.getForegotIdPassword().getTitle());
                }
            });
        } else {
            forgetPasswordTextView.setVisibility(View.GONE);
        }

        // 表示モードに応じて画面を更新します。
        updateAuthenticationView(displayMode);
    }

    @Override
    public void onStart() {
        super.onStart();

        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        AccountRepository accountRepository = app.getRepository();
        // When the repository's maintenance JSON reports the app as abolished, the screen closes
        // on every start with result code 3000 for the caller.
        MaintenanceInfo maintenanceInfo = MaintenanceInfo.fromJson(accountRepository.maintenanceJson);
        if ((maintenanceInfo != null) && (maintenanceInfo.isAbolished())) {
            setResult(3000);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached on every destroy. The connection is closed only when it is
        // still open and exitRequested is false, so after a back press or a finish from
        // onConnected it stays open.
        if (connectManager != null) {
            connectManager.removeListener(connectListener);
            if (!exitRequested && connectManager.isConnected()) {
                connectManager.disconnect();
            }
        }
    }

    @Override
    public void onPause() {
        // Closes the loading dialog; a request still running then completes with no wait dialog,
        // and isPaused makes its onConnected do nothing, while onConnectError is not gated and
        // still acts.
        dismissDialog();
        isPaused = true;
        // Only screens started with invoker 1 record their state: -1 here, 1 in onResume.
        if (!exitRequested && invoker == 1) {
            // Repositoryに状態を記録します。
            ((MyDocomoApplication) getApplication()).getRepository().setActivityState(-1);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Clearing the tag makes a callback from a request started before the pause a no-op;
        // resultReceived is reset either way.
        if (!resultReceived) {
            currentCallbackTag = "";
        }
        resultReceived = false;
        isPaused = false;
        if (!exitRequested && invoker == 1) {
            // Repositoryに状態を記録します。
            ((MyDocomoApplication) getApplication()).getRepository().setActivityState(1);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If currentAccount is not in the list, indexOf stores -1.
        outState.putInt("select_account_index", accounts.indexOf(currentAccount));
        outState.putInt("display_mode", displayMode);
    }

    /**
     * Does nothing when no loading dialog is shown, so it may be called before any request.
     */
    public final void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Any other connect error: the progress dialog closes; while the app is abolished its notice opens. */
    public final void handleError(int resultCode) {
        // Reached from onConnectError for codes without their own case, after the password field
        // is cleared.
        dismissDialog();
        app.common.PreferenceUtils.shouldRedirect(this);
    }

    /**
     * Resolves the string now, so it must run before showErrorDialog("input_error") reads
     * errorMessage.
     */
    public final void setErrorMessage(int id) {
        errorMessage = getString(id);
    }

    public final void showErrorDialog(String tag) {
        // Maps a tag to a dialog type and then to title, message and button arguments; empty and
        // unknown tags show nothing. For example, input_password_error becomes type 4 and its
        // message is the text of errorStringId, so that field must be set first.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Bundle args = new Bundle();
        int dialogType = -1;
        switch (tag) {
            case "network_error":
                dialogType = DIALOG_DISPLAY_CONNECT;
                break;
            case "input_error":
                dialogType = DIALOG_CANNOT_DISPLAY_CONNECT;
                break;
            case "two_step_auth_error":
                dialogType = 2;
                break;
            case "input_account_error":
                dialogType = DIALOG_NOT_FOUND_ACCOUNT;
                break;
            case "input_password_error":
                dialogType = DIALOG_PASSWORD_ERROR;
                break;
            case "not_match_account":
                dialogType = 5;
                break;
            default:
                break;
        }
        switch (dialogType) {
            case DIALOG_DISPLAY_CONNECT:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_can_not_connect_network));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                break;
            case DIALOG_CANNOT_DISPLAY_CONNECT:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", errorMessage);
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                break;
            case 2:
                args.putString("title", getResources().getString(R.string.dialog_widget_about_term_of_use_title));
                args.putString("message", getResources().getString(R.string.dialog_widget_about_term_of_use_message_format, inputAccountId));
                args.putString("label_positive", getResources().getString(R.string.dialog_widget_about_term_of_use_confirm));
                args.putBoolean("cancelable", false);
                break;
            case DIALOG_NOT_FOUND_ACCOUNT:
                if (errorStringId < 0) {
                    return;
                }
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(errorStringId));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case DIALOG_PASSWORD_ERROR:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(errorStringId));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 5:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.account_resetting_bad_hash));
                args.putString("label_positive", getResources().getString(R.string.dialog_two_step_authorization_data_update_ok));
                args.putBoolean("cancelable", false);
                break;
            default:
                return;
        }
        // The dismiss callback clears the dialog field only if it still points at this instance,
        // so a newer dialog stored there is kept. The tag passed to showOrQueue later identifies
        // the button result in onOptionSelected.
        dialog = MessageDialogFragment.newInstance((ResultCallback) dialog -> {
            if (WidgetAuthenticationActivity.this.dialog == dialog) {
                WidgetAuthenticationActivity.this.dialog = null;
            }
        });
        dialog.setArguments(args);
        dialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    public final void attemptAuthentication(String inputDAccount, String inputPassword) {

        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository accountRepository = app.getRepository();

        // The account id is checked first: results 1, 3 and 4 each set their own message and stop;
        // any other result goes on to the password check.
        switch (InputChecks.checkAccountId(inputDAccount)) {
            case 1:
                setErrorMessage(R.string.error_dialog_input_id_and_password);
                showErrorDialog("input_error");
                return;
            case 3:
                setErrorMessage(R.string.error_dialog_wrong_id);
                showErrorDialog("input_error");
                return;
            case 4:
                setErrorMessage(R.string.error_dialog_wrong_format_input_account);
                showErrorDialog("input_error");
                return;
            default:
                // パスワード妥当性判定をします。
                switch (displayMode) { // 認証モードの場合のみパスワードをチェックします。
                    case 1:
                        // Password results 2 and 5 stop with an input_error dialog. Mode 0 skips
                        // this check, which lets the toolbar's Next button and the reset retry
                        // send an empty password.
                        switch (InputChecks.checkPassword(inputPassword)) {
                            case 2:
                                setErrorMessage(R.string.error_dialog_input_id_and_password);
                                showErrorDialog("input_error");
                                return;
                            case 5:
                                setErrorMessage(R.string.error_dialog_wrong_password);
                                showErrorDialog("input_error");
                                return;
                            default:
                                break;
                        }

                        break;
                    case 0:
                        break;
                    default:
                        break;
                }

        }


        // The literal is never empty, so this branch always runs: any earlier loading dialog is
        // closed and a new one is shown under type_authentication.
        if (!TextUtils.isEmpty("type_authentication")) {
            dismissDialog();
            loadingDialog = MessageDialog.newInstance("type_authentication", (ResultCallback) dialog -> {
                if (WidgetAuthenticationActivity.this.loadingDialog == dialog) {
                    WidgetAuthenticationActivity.this.loadingDialog = null;
                }
            });
            loadingDialog.showOrQueue(getSupportFragmentManager(), "type_authentication", this);

        }

        // The loading dialog shown above is closed before this error dialog appears.
        if (accountRepository.findAccount(inputDAccount) == null) {
            // d account未登録の場合。
            setErrorMessage(R.string.error_dialog_input_registerd_password);
            dismissDialog();
            showErrorDialog("input_error");
            return;
        }

        // Stored before connecting so the type 2 dialog can name the account.
        inputAccountId = inputDAccount;

        AccountStorage account = accountRepository.findAccount(inputDAccount);
        if (account == null) {
            return;
        }
        // The repository's account object itself is updated: id, dHash from AccountKeyUtils.hash,
        // the password (empty in mode 0) and the authenticated flag.
        account.accountId = inputDAccount;
        account.dHash = AccountKeyUtils.hash(inputDAccount);
        account.password = inputPassword;
        account.authenticated = true;
        final ArrayList<AccountStorage> accountList = new ArrayList<>();
        accountList.add(account);

        // A new ConnectCallback is made for each request; its toString becomes the current tag, so
        // a callback from an earlier request fails the check in onConnected. The connect call asks
        // for authentication only and carries fidoResetDone.
        connectManager = app.getAppSession();
        connectListener = new ConnectCallback(this, account, app, accountList);
        currentCallbackTag = connectListener.toString();
        this.connectManager.connect(false, accountList, ConnectType.CONNECT_ONLY_AUTH, false, fidoResetDone,
                connectListener, "");
    }

    public final void updateAuthenticationView(int pDisplayMode) {
        // displayMode is assigned before setupToolbar because the toolbar reads this field to
        // choose its buttons.
        displayMode = pDisplayMode;
        // ツールバーを更新します。
        setupToolbar();

        LinearLayout accountSelectionView = findViewById(R.id.authentication_area);
        LinearLayout authenticationView = findViewById(R.id.authentication_auth_area);
        if (displayMode == 0) {
            accountSelectionView.setVisibility(View.VISIBLE);
            authenticationView.setVisibility(View.GONE);
        } else {
            // 選択中のdアカウントとニックネームを表示します。
            accountSelectionView.setVisibility(View.GONE);
            authenticationView.setVisibility(View.VISIBLE);
            TextView dAccountTextView = authenticationView.findViewById(R.id.authentication_dAccountTextView);
            TextView nicknameTextView = authenticationView.findViewById(R.id.authentication_nicknameTextView);
            // Relies on currentAccount being set, as it is after onCreate.
            dAccountTextView.setText(currentAccount.getDAccountId());
            nicknameTextView.setText(getString(R.string.nickname, AppUtils.getDisplayName(this, currentAccount)));
        }
    }

    public final void setupToolbar() {
        Toolbar tb = (Toolbar) findViewById(R.id.cToolbar);
        tb.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
        TextView cToolbarCenterTitle = (TextView) tb.findViewById(R.id.cToolbar_CenterTitle);
        cToolbarCenterTitle.setVisibility(View.VISIBLE);

        String title = getResources().getString(R.string.widget_authentication_my_docomo_app_title);
        cToolbarCenterTitle.setText(title);

        TextView cToolbarCancel = (TextView) tb.findViewById(R.id.cToolbar_Cancel1);
        TextView cToolbarNext = (TextView) tb.findViewById(R.id.cToolbar_Next);
        ImageButton cToolbarPrev = (ImageButton) tb.findViewById(R.id.cToolbar_Prev);

        // Read once from the field, so callers must store the new mode before calling, as
        // updateAuthenticationView does.
        int displayMode = this.displayMode;

        //cToolbarCancel がらみのコントロールをすべて非表示。
        cToolbarCancel.setVisibility(View.GONE);

        // Mode 0: back closes the screen and Next authenticates the selected account with an empty
        // password. Other modes: Next is hidden and back returns to selection.
        if (displayMode == 0) {
            // 前へボタン表示
            cToolbarPrev.setVisibility(View.VISIBLE);
            // 画面を閉じる機能を割り当て。
            cToolbarPrev.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 次へボタン表示
            cToolbarNext.setVisibility(View.VISIBLE);
            cToolbarNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptAuthentication(currentAccount.getDAccountId(), "");
                }
            });
        } else {

            // 次へボタン非表示
            cToolbarNext.setVisibility(View.GONE);

            cToolbarPrev.setVisibility(View.VISIBLE);
            cToolbarPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // キーボードを閉じます。
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // fidoリセット状態を解除
                    fidoResetDone = false;
                    // Going back to mode 0 leaves the typed password in the field.
                    updateAuthenticationView(0);
                }
            });
        }

    }

    @Override
    public void onOptionSelected(int which, String tag) {
        // Routes a dialog's button result by the tag it was shown with; tags with no case go to
        // the base class.
        switch(tag) {
            case "network_error":
            case "input_error":
                break;
            case "two_step_auth_error":
                // Choice 0 on the type 2 dialog finishes with RESULT_OK and a true result extra.
                switch(which) {
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("result", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case "input_account":
                // Codes 11 to 16 from the account id dialog pick an error dialog and its message.
                // For example, 16 sets the wrong-password text and shows input_password_error;
                // pressing its button (0) then reopens the password or account id dialog.
                switch(which) {
                    case 11:
                        showErrorDialog("not_match_account");
                        break;
                    case 12:
                        errorStringId = R.string.error_dialog_input_id_and_password;
                        showErrorDialog("input_account_error");
                        break;
                    case 13:
                        errorStringId = R.string.error_dialog_wrong_id;
                        showErrorDialog("input_account_error");
                        break;
                    case 14:
                        errorStringId = R.string.error_dialog_wrong_format_input_account;
                        showErrorDialog("input_account_error");
                        break;
                    case 15:
                        errorStringId = R.string.error_dialog_input_id_and_password;
                        showErrorDialog("input_password_error");
                        break;
                    case 16:
                        errorStringId = R.string.error_dialog_wrong_password;
                        showErrorDialog("input_password_error");
                        break;
                    default:
                        break;
            }
                break;
            case "input_account_error":
                switch(which) {
                    case 0:
                        showInputAccountDialog();
                        break;
                    default:
                        break;
                }
                break;
            case "input_password_error":
                switch(which) {
                    case 0:
                        // With a stored password, a PasswordInputDialog opens for the account's
                        // rowId with save_password false; without one, the user re-enters the
                        // account id instead.
                        if (selectedAccount != null) {
                            if (selectedAccount.password != null) {
                                long accountId = selectedAccount.rowId;
                                PasswordInputDialog inputDialog = new PasswordInputDialog();
                                // Clears passwordInputDialog on dismiss only if it still refers to
                                // this dialog.
                                inputDialog.host = (ResultCallback) dialog -> {
                                    if (passwordInputDialog == dialog) {
                                        passwordInputDialog = null;
                                    }
                                };
                                Bundle args = new Bundle();
                                args.putLong("account_id", accountId);
                                args.putBoolean("save_password", false);
                                inputDialog.setArguments(args);
                                passwordInputDialog = inputDialog;
                                inputDialog.showOrQueue(getSupportFragmentManager(), "input_password", this);
                            } else {
                                showInputAccountDialog();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "not_match_account":
                switch(which) {
                    case 0:
                        showInputAccountDialog();
                        break;
                    default:
                        break;
                }
                break;
            case "input_password":
                switch(which) {
                    // The same handling as from the account id dialog, for codes 11, 15 and 16
                    // only.
                    case 11:
                        showErrorDialog("not_match_account");
                        break;
                    case 15:
                        errorStringId = R.string.error_dialog_input_id_and_password;
                        showErrorDialog("input_password_error");
                        break;
                    case 16:
                        errorStringId = R.string.error_dialog_wrong_password;
                        showErrorDialog("input_password_error");
                        break;
                    default:
                        break;
                }
                break;
            case "fido_auth_unknown_error":
                // Choice 0 opens an error help page and choice 1 only closes the progress dialog;
                // both then end the activity, while any other choice returns without finishing.
                switch (which) {
                    case 0:
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        DeepLinkHandler.openUrl(this, "https://www.carrier-portal.example/appli/r/update_dialog_other_error.html", getString(R.string.da_link_dialog_other_error));
                        break;
                    case 1:
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        return;
                }
                // いずれの場合も、次の処理はActivity終了
                finish();
                break;
            default:
                super.onOptionSelected(which, tag);
                break;
        }
    }

    @Override
    public void onAuthAccountChanged(String tag, AccountStorage account) {
        // After the account id or password dialog reports a changed account, the same listener and
        // session are reused for an auth-only connect, with the fifth argument fixed to true.
        // connectListener and connectManager must already be set by attemptAuthentication; the tag
        // is refreshed so onConnected accepts the result even if onResume cleared it.
        if ("input_password".equals(tag) || "input_account".equals(tag)) {
            ArrayList<AccountStorage> accountList = new ArrayList<>();
            accountList.add(account);
            currentCallbackTag = connectListener.toString();
            connectManager.connect(false, accountList, ConnectType.CONNECT_ONLY_AUTH, false, true,
                    connectListener, "");
        }
    }

    public final void showInputAccountDialog() {
        // Does nothing until onConnectError has recorded selectedAccount; the dialog starts with
        // that account's id and reports back under input_account.
        if (selectedAccount != null) {
            accountIdDialog = AccountIdDialog.newInstance(selectedAccount.accountId,
                    (ResultCallback) dialog -> {
                        if (accountIdDialog == dialog) {
                            accountIdDialog = null;
                        }
                    });
            accountIdDialog.showOrQueue(getSupportFragmentManager(), "input_account", WidgetAuthenticationActivity.this);
        }
    }

    private void updateAuthenticationButtonState() {
        // パスワードが0の場合ボタン無効化。
        boolean buttonEnabled = (0 < passwordInput.getText().length()) ? true : false;
        // 認証ボタンの外観を更新
        authButton.setEnabled(buttonEnabled);
    }

    /**
     * Static, so it holds the activity explicitly in owner; ConnectListener is an inner class of
     * BaseMainActivity, which is why the constructor calls owner.super() to bind that enclosing
     * instance.
     */
    public static class ConnectCallback extends BaseMainActivity.ConnectListener {

        public final WidgetAuthenticationActivity owner;
        public final AccountStorage account;
        public final MyDocomoApplication application;
        /**
         * The one-account list handed to connect; on 90026 it is stored in the repository as
         * pendingFidoAccounts.
         */
        public final ArrayList accountList;

        public ConnectCallback(WidgetAuthenticationActivity owner, AccountStorage account, MyDocomoApplication application,
                        ArrayList accountList) {
            owner.super();
            this.owner = owner;
            this.account = account;
            this.application = application;
            this.accountList = accountList;
        }

        @Override
        public void onConnected() {
            // 最新の認証要求で、画面が一時停止していない場合のみ処理します。
            if (toString().equals(currentCallbackTag) && !isPaused) {
                MyDocomoApplication app = (MyDocomoApplication) owner.getApplication();
                AccountRepository acountRepository = app.getRepository();
                // Screen state 4 makes a later back key skip the state reset in dispatchKeyEvent.
                acountRepository.setScreenState(4);
                // Started with invoker 1, the screen reports RESULT_OK and finishes, and
                // exitRequested keeps onDestroy from disconnecting the new session; with invoker 2
                // nothing here finishes it.
                if (owner.invoker == 1) {
                    owner.setResult(RESULT_OK);
                    owner.exitRequested = true;
                    owner.finish();
                }
                // The noAgree flag is set to false on the authenticated account after each
                // accepted success.
                account.putFlag(owner.getApplicationContext(), "noAgree", Boolean.FALSE);
                owner.dismissDialog();
            }
        }

        @Override
        public void onConnectError(int error, AccountStorage account) {
            // Unlike onConnected, this runs for any request, paused or not; it always closes the
            // loading dialog and records the account for the retry dialogs.
            owner.dismissDialog();
            owner.selectedAccount = account;
            switch (error) {
                // These codes only close the loading dialog and record the account.
                case 90000:
                case 90014:
                case 90015:
                case 90016:
                case 90018:
                case 90019:
                    break;
                case 90001:
                case 90006:
                    // Codes 90001 and 90006 clear the password and show the network error dialog.
                    owner.passwordInput.setText("");
                    owner.showErrorDialog("network_error");
                    break;
                case 90007:
                    owner.showInputAccountDialog();
                    break;
                // Codes 90008 and 90022 switch to the password area for the selected account.
                case 90008:
                case 90022:
                    owner.updateAuthenticationView(1);
                    break;
                case 90013:
                case 90020:
                case 90021:
                    // Any running update is stopped before the type 2 dialog opens; choosing its
                    // button then finishes with RESULT_OK.
                    UpdateService updateService = owner.connectManager.updateService;
                    if (updateService != null) {
                        updateService.stopUpdate();
                    }
                    owner.showErrorDialog("two_step_auth_error");
                    break;
                case 90026:
                    // FIDOリセット画面へ遷移します。遷移先で使うアカウント情報を保持しておきます。
                    application.getRepository().pendingFidoAccounts = accountList;
                    Intent intentExtras = new Intent(owner.getApplicationContext(), FidoAuthenticationAppResetActivity.class);
                    // Request code 3006 brings the outcome back to onActivityResult, which retries
                    // on success.
                    owner.startActivityForResult(intentExtras, 3006);
                    break;
                default:
                    // Codes without a case clear the password and go to handleError.
                    owner.passwordInput.setText("");
                    owner.handleError(error);
                    break;
            }
        }
    }

    /**
     * Row model for the selection list; isSelected decides whether the row's selector image is
     * shown.
     */
    public class AccountItem {

        public AccountStorage account;
        public boolean isSelected = false;

        public AccountItem(AccountStorage account, boolean isSelected) {
            this.account = account;
            this.isSelected = isSelected;
        }
    }
}
