/*
 * Runs the account sign-in screen for one account: a password card, a two-step security-code card,
 * or both, chosen from the launch extras and, for other modes, from the account's login type.
 * onCreate reads the extras, loads the screen's link settings from the "sc_daccount_login" screen
 * JSON, picks the account, and then calls setupPasswordView and/or setupTwoStepAuthView. Each
 * setup method wires the inputs, checkbox toggles, precaution panels and links into shared fields
 * such as savePassword, trustTwoStepAuth and account. Validation and error dialogs go through
 * showErrorDialog, and the user's choices come back through onOptionSelected keyed by dialog tag.
 * The outcome reaches the caller only through the static authListener callbacks.
 */
package jp.co.ixvano.mydocomo.activity;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.view.StringListAdapter;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.client.shared.core.model.AccountExtras;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import app.widget.AnalyticsTracker;
import app.core.common.base.helper.DialogHelper;
import app.core.shared.base.util.LinkUtils;
import app.widget.DeepLinkHandler;
import app.widget.UrlTable;
import app.widget.WebUrlType;
import app.widget.AccountManager;
import app.core.common.base.activity.BackClickListener;
import app.ui.BaseMainActivity;
import app.client.shared.core.ui.LoginClickListener;
import jp.co.ixvano.mydocomo.view.StatusChangeListener;
import app.client.shared.core.ui.TextChangeWatcher;
import app.util2.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.mydocomo.R;

import internal.app.shared.core.helper.DeviceUtils;

import java.util.List;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.view.ExpandableLayout;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

/**
 * 認証Activityクラス.
 */
public class DAccountAuthNormalActivity extends BaseMainActivity implements OptionSelectedListener {

    //*****************************************
    // インナークラス
    //*****************************************

    /**
     * 認証用リスナー.
     */
    public interface AuthListener {
        /**
         * 認証前にキャンセルされた場合のコールバック
         */
        void onCancel();

        /**
         * 認証に合格した場合のコールバック
         *
         * @param authActivity 呼び出し元のActivity
         * @param account      認証したアカウント
         */
        void onAuthComplete(Activity authActivity, boolean isNewAccount, boolean isSave, AccountStorage account, boolean isPasswordChange);
        /**
         * Called after OK on both the "password_reset" and the "add_account_success" dialogs, just
         * before this activity finishes.
         */
        void onPasswordReset();
    }

    //*****************************************
    // クラス変数
    //*****************************************
    public static AuthListener authListener;

    //*****************************************
    // インスタンス変数
    //*****************************************
    public int mode = 1;
    /**
     * Screen layout selector read from the "windowMode" extra: 1 shows only the password card, 2
     * shows password then two-step (or follows the login type), and 3 shows only the two-step
     * card; any other value sets up no card.
     */
    public int windowMode = 1;
    /**
     * Account ID shown above the password field; setupPasswordView finishes the activity when this
     * is empty.
     */
    public String accountId;
    public String password;
    /**
     * Starts checked; the checkbox click flips it, and widget sign-in copies it from the stored
     * account instead.
     */
    public boolean savePassword = true;
    /**
     * Becomes "1" or "0" in account.extras.trustDevice when the login built in onOptionSelected
     * submits.
     */
    public boolean trustTwoStepAuth = true;
    /**
     * Account being signed in: the entry at accountIndex when that index is in range, otherwise
     * the repository's current account; it may be null.
     */
    public AccountStorage account;
    public EditText passwordInput;
    public EditText securityCodeInput;
    public AppCompatButton loginButton;
    public InputMethodManager inputMethodManager;
    /**
     * String resource set by validatePassword just before it shows an "input_password" dialog;
     * showErrorDialog uses it as the message text.
     */
    public int errorMessageRes;
    public ExpandableLayout passwordPrecautionLayout;
    public ExpandableLayout twoStepPrecautionLayout;
    /**
     * Tracks whether the save-password panel is open, so analytics fire only when the panel opens.
     */
    public boolean passwordPrecautionOpen = false;
    public boolean twoStepPrecautionOpen = false;
    public ScDaccountLogin.DaccountLogin daccountLogin;
    public ScDaccountLogin.DaccountLogin.DaccountAuth daccountAuth;
    /**
     * -1 means no index was passed, and onCreate falls back to the current account.
     */
    public int accountIndex = -1;
    public SubLinearLayoutCompat passwordCard;
    public SubLinearLayoutCompat twoStepAuthCard;
    public boolean passwordResetMode = false;
    /**
     * Set to 0, 1 or 2 for the password-only, both-cards or two-step-only layout; the shown code
     * writes it but never reads it.
     */
    public int authStep = 0;
    /**
     * When true, onCreate shows the cooperation icon.
     */
    public boolean cooperationAccount = false;
    /**
     * When true, setupPasswordView hides the save checkbox and the precaution panel and takes
     * savePassword from the stored account.
     */
    public boolean widgetAuth = false;

    // フォーカスをクリアしているときはソフトウェアキーボードを表示しない。
    public boolean clearingFocus = false;

    //*****************************************
    // メソッド
    //*****************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is created first, so it is set up even on the early finish below.
        super.onCreate(savedInstanceState);

        // A recreated instance closes before inflating any views, so none of the views or
        // listeners below exist for it.
        if (savedInstanceState != null) {
            // 再作成された場合は画面を閉じます
            finish();
            return;
        }


        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_d_account_auth_normal);

        // 引数から設定を取り込む
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Missing extras fall back to mode 1, windowMode 1, index -1 and false flags;
            // accountId stays null if "id" is absent.
            mode = intent.getIntExtra("mode", 1);
            windowMode = intent.getIntExtra("windowMode", 1);
            accountId = intent.getStringExtra("id");
            accountIndex = intent.getIntExtra("accountIndex", -1);
            passwordResetMode = intent.getBooleanExtra("isPasswordReset", false);
            cooperationAccount = intent.getBooleanExtra("isCooperationAccount", false);
            widgetAuth = intent.getBooleanExtra("isWidgetAuth", false);

        } else {
            // Without an intent, accountId is set to empty, which makes setupPasswordView call
            // finish().
            mode = 1;
            this.accountId = "";
        }

        // ツールバー表示

        final Toolbar navigationToolbar = findViewById(R.id.navigation_bar);
        // Shows the toolbar's view group, and the blocks below then reveal the back button and the
        // title.
        navigationToolbar.findViewById(R.id.navigation_bar_view_group).setVisibility(View.VISIBLE);

        {
            ImageButton imageButton = findViewById(R.id.navigation_bar_prev);
            imageButton.setVisibility(View.VISIBLE);
            // The back button gets a BackClickListener bound to this activity.
            imageButton.setOnClickListener(new BackClickListener(this));
        }

        {
            TextView textView = (TextView) navigationToolbar.findViewById(R.id.navigation_bar_left_title);
            textView.setText(R.string.d_account_auth_password_input_title);
            textView.setVisibility(View.VISIBLE);
        }

        final ScreenJsonLoader storage = new ScreenJsonLoader();
        // The loader fills storage.json; if that is empty or fails to parse, daccountLogin and
        // daccountAuth stay null and the setup methods hide their link buttons.
        storage.loadScreenFile(getApplicationContext(), "sc_daccount_login");
        if (!AppUtils.isNullOrEmpty(storage.json)) {
            ScDaccountLogin scDaccountLogin = ScDaccountLogin.fromJson(storage.json);
            if (scDaccountLogin != null) {
                daccountLogin = scDaccountLogin.getDaccountLogin();
                if (daccountLogin != null) {
                    daccountAuth = daccountLogin.getDaccountAuth();
                }
            }
        }

        // Kept in a field because the focus listener and hideKeyboardAndClearFocus both use it
        // later.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loginButton = (AppCompatButton) findViewById(R.id.d_account_auth_login_button);

        AccountRepository component = ((MyDocomoApplication) getApplicationContext()).getRepository();
        // Indexes into the list returned by getAccountsCopy.
        List<AccountStorage> accountList = AccountManager.getInstance(this).getAccountsCopy();

        // The bounds check keeps an out-of-range or -1 index from throwing; for example, index 2
        // with two accounts falls back to the current account.
        if (accountIndex >= 0 && accountList.size() > accountIndex) {
            this.account = accountList.get(accountIndex);

            if (account != null) {
                accountId = account.accountId;
            }

        } else {
            // Used when no valid index was given; this may also be null, and some later branches
            // read account without checking.
            this.account = component.getCurrentAccount();
        }

        // Only reveals the icon; it never hides it.
        if (cooperationAccount) {
            findViewById(R.id.d_account_cooperation_icon).setVisibility(View.VISIBLE);
        }

        // 画面モードによって遷移先を変更します

        if (windowMode == 1) {
            // パスワードウィンドウのみ
            setupPasswordView();

            // Tracking here, in case 2/5 below, and on the save and trust toggles always calls
            // trackX first and then the matching reportX.
            AnalyticsTracker.INSTANCE.trackScreen("account_pw");
            AnalyticsTracker.INSTANCE.reportScreen("account_pw");

            // ログインボタン
            loginButton.setOnClickListener(new LoginClickListener(this));

            // Example: windowMode 1 gives password only, authStep 0; windowMode 2 with mode 1 or 3
            // gives both cards and authStep 1; windowMode 3 gives authStep 2.
            authStep = 0;
        } else if (windowMode == 2) {
            // パスワードウィンドウ→2段階認証ウィンドウ
            if (mode == 3 || mode == 1) {
                // パスワードウィンドウと2段階認証ウィンドウをセットアップ
                setupPasswordView();
                // Password is set up before two-step, so both cards are visible and margined on a
                // tablet layout.
                setupTwoStepAuthView();

                // ログインボタン
                loginButton.setOnClickListener(new LoginClickListener(this));

                // Mode 1 or 3 is the new-account case that notifyAuthSuccess also reports as
                // isNewAccount.
                authStep = 1;
            } else {
                // Here account.getLoginType(this) picks the views. With a null account or any other
                // status, no card is set up, the login button gets no listener and authStep stays
                // 0.
                if (account != null) {
                    switch (account.getLoginType(this)) {
                        case 2:
                        case 5:
                            // パスワードウィンドウをセットアップ
                            setupPasswordView();

                            AnalyticsTracker.INSTANCE.trackScreen("account_pw");
                            AnalyticsTracker.INSTANCE.reportScreen("account_pw");

                            // ログインボタン
                            loginButton.setOnClickListener(new LoginClickListener(this));

                            authStep = 0;
                            break;
                        case 4:
                            // 2段階認証ウィンドウをセットアップ
                            setupTwoStepAuthView();

                            // ログインボタン
                            loginButton.setOnClickListener(new LoginClickListener(this));

                            // Two-step only: passwordInput stays null, which
                            // hideKeyboardAndClearFocus handles with its null check.
                            authStep = 2;
                            break;
                        case 3:
                        case 6:
                            // パスワードウィンドウと2段階認証ウィンドウをセットアップ
                            setupPasswordView();
                            setupTwoStepAuthView();

                            // ログインボタン
                            loginButton.setOnClickListener(new LoginClickListener(this));

                            authStep = 1;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (windowMode == 3) {
            // 2段階認証ウィンドウのみ
            setupTwoStepAuthView();

            // ログインボタン
            loginButton.setOnClickListener(new LoginClickListener(this));

            // As in login type 4, only securityCodeInput is wired here.
            authStep = 2;
        }

        // The two-step card is visible only when setupTwoStepAuthView ran, so screenName is
        // "account_2stepsauth" for those layouts and null otherwise.
        screenName = findViewById(R.id.d_account_auth_two_step_auth_card).getVisibility() == View.VISIBLE ?
                "account_2stepsauth" : null;

    }


    /**
     * パスワード入力ウィンドウ表示
     */
    public final void setupPasswordView() {

        // Without an account ID, none of the inputs or links are wired, and the activity finishes
        // instead.
        if (!TextUtils.isEmpty(accountId)) {
            TextView textView = findViewById(R.id.d_account_id);
            textView.setText(accountId);

            // Refilled from the password field, so a password that validatePassword stored earlier
            // comes back when this method runs again.
            passwordInput = (EditText) findViewById(R.id.d_account_auth_password_input);
            // パス設定
            if (!AppUtils.isNullOrEmpty(password)) {
                passwordInput.setText(password);
            }

            // 入力文字を非表示に設定します
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // パスワードの表示フォント(ゴシック系)を設定します
            passwordInput.setTypeface(Typeface.DEFAULT);
            // フォーカス取得時にソフトウェアキーボードを表示
            passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // clearFocus can hand focus back to this field; clearingFocus keeps that
                    // programmatic focus from reopening the keyboard.
                    if (hasFocus && !clearingFocus) {
                        // Sets the field's current text again before the keyboard is requested.
                        passwordInput.setText(passwordInput.getText().toString());
                        inputMethodManager.showSoftInput(passwordInput, 0);
                    }
                }
            });

            // Text edits are reported to a watcher built from this activity.
            passwordInput.addTextChangedListener(new TextChangeWatcher(this));

            // Mode 1 or 3 replaces the description with the add-account wording; other modes keep
            // the layout's text.
            if (mode == 3 || mode == 1) {
                // 説明文を表示
                final TextView passwordDescription = findViewById(R.id.d_account_auth_password_description);
                passwordDescription.setText(getResources().getString(R.string.d_account_auth_add_account_description));
            }

            // パスワード保存チェックボックス
            if (!widgetAuth) {
                // The whole checkbox row is the click target, and the icon resource mirrors
                // savePassword.
                final LinearLayout saveButton = findViewById(R.id.d_account_auth_save_password_checkbox);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                        hideKeyboardAndClearFocus();


                        AppCompatImageView checkBoxIcon = findViewById(R.id.d_account_auth_save_password_checkbox_icon);
                        // Toggles the flag; only the switch to checked is tracked.
                        if (savePassword) {
                            savePassword = false;
                            checkBoxIcon.setImageResource(R.drawable.checkbox_off);
                        } else {
                            savePassword = true;
                            checkBoxIcon.setImageResource(R.drawable.checkbox_on);

                            AnalyticsTracker.INSTANCE.trackTap("save");

                            AnalyticsTracker.INSTANCE.reportTap("save");

                        }
                    }
                });

                // パスワードに関する注意事項
                RecyclerView recyclerView = findViewById(R.id.d_account_auth_password_precaution_rv);
                // The precaution list is a fixed, single-column list of the string-array items.
                recyclerView.setHasFixedSize(true);

                final String[] titleListItem = getResources().getStringArray(R.array.save_password_precaution_message);

                // One span, vertical and not reversed, so the grid lays out as a plain vertical
                // list.
                GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

                // アクセシビリティ：RecyclerView のフォーカスを非アクティブ化
                recyclerView.setFocusable(false);
                recyclerView.setFocusableInTouchMode(false);

                recyclerView.setLayoutManager(manager);

                StringListAdapter adapter = new StringListAdapter(titleListItem);

                recyclerView.setAdapter(adapter);

                RelativeLayout precautionClick = findViewById(R.id.d_account_auth_password_precaution_relative);
                // The tag tells the shared precautionClickListener which panel this header
                // toggles.
                precautionClick.setOnClickListener(precautionClickListener);
                precautionClick.setTag("save_password_precaution");

                passwordPrecautionLayout = (ExpandableLayout) findViewById(R.id.d_account_auth_password_precaution_expandable_layout);
                AppCompatImageView icon = findViewById(R.id.d_account_auth_password_precaution_icon);
                // The status listener receives the panel's arrow icon.
                passwordPrecautionLayout.setOnStatusChangeListener(new StatusChangeListener(this, icon));

            } else {
                // ウィジェットからの認証時はチェックボックスを非表示にし、保存済みの設定を使用
                findViewById(R.id.d_account_auth_save_password_checkbox).setVisibility(View.GONE);
                // Hides both the checkbox and the precaution panel, so the save choice cannot be
                // changed here.
                findViewById(R.id.d_account_auth_password_precaution_relative_parent).setVisibility(View.GONE);
                AccountManager repository = AccountManager.getInstance(this);
                // Looks up the stored account by ID; if none is found, savePassword keeps its
                // default of true.
                AccountStorage accountInfo = repository.findAccountByKey(accountId);

                if (accountInfo != null) {
                    savePassword = accountInfo.passwordSaved;
                }
            }

            // Hidden unless the screen JSON supplies a forgot-ID/password link with both a title
            // and a URL.
            Button forgotPasswordButton = (AppCompatButton) findViewById(R.id.d_account_auth_forgot_password_button);

            if (daccountLogin != null && daccountLogin.getManualDaccountSetting() != null
                    && daccountLogin.getManualDaccountSetting().getForgotIdPassword() != null) {
                final ScControlLinkPatternB linkPattern = daccountLogin.getManualDaccountSetting().getForgotIdPassword();
                if (!TextUtils.isEmpty(linkPattern.getTitle()) && !TextUtils.isEmpty(linkPattern.getUrl())) {
                    forgotPasswordButton.setText(linkPattern.getTitle());

                    // The trailing icon is blank for an external link and a yellow arrow
                    // otherwise.
                    forgotPasswordButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, LinkUtils.isExternalLink(getApplicationContext(), linkPattern.getUrl()) ? R.drawable.blank
                                    : R.drawable.arrow_right_yellow, 0);

                    forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // When tryAcquireFlag returns true, the tap is dropped; the same guard
                            // sits on every link button here.
                            if (AppUtils.tryAcquireFlag(getApplicationContext(), true)) {
                                return;
                            }

                            // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                            hideKeyboardAndClearFocus();

                            // The keyboard is closed before the link opens.
                            DeepLinkHandler.openLinkPattern(DAccountAuthNormalActivity.this, linkPattern);
                        }
                    });
                } else {
                    forgotPasswordButton.setVisibility(View.GONE);
                }
            } else {
                forgotPasswordButton.setVisibility(View.GONE);
            }
        } else {
            // finish() does not return early, so the card setup below still runs.
            finish();
        }
        // Shown and margined on every call, including the finishing path above.
        passwordCard = (SubLinearLayoutCompat) findViewById(R.id.d_account_auth_password_input_card);
        passwordCard.setVisibility(View.VISIBLE);
        adjustCardMargins(passwordCard);
    }


    /**
     * 2段階認証ウィンドウ表示
     */
    public final void setupTwoStepAuthView() {
        //2段階認証についてのリンク
        if (daccountAuth != null && daccountAuth.getWhatIsTwoStepAuthLink() != null) {
            // The help link stays hidden unless it has both a title and a URL.
            final ScControlLinkPatternB linkPattern = daccountAuth.getWhatIsTwoStepAuthLink();
            if (!TextUtils.isEmpty(linkPattern.getTitle()) && !TextUtils.isEmpty(linkPattern.getUrl())) {
                TextView whatIsTwoStepAuthLink = findViewById(R.id.d_account_auth_what_is_two_step_auth_link);
                whatIsTwoStepAuthLink.setVisibility(View.VISIBLE);
                whatIsTwoStepAuthLink.setText(linkPattern.getTitle());

                whatIsTwoStepAuthLink.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (AppUtils.tryAcquireFlag(getApplicationContext(), true)) {
                            return;
                        }

                        // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                        hideKeyboardAndClearFocus();

                        DeepLinkHandler.openLinkPattern(DAccountAuthNormalActivity.this, linkPattern);
                    }
                });
            }
        }

        // 入力
        securityCodeInput = (AppCompatEditText) findViewById(R.id.d_account_auth_security_code_input_field);
        // When the code field gains focus, the scroll view scrolls to the field's row so it is not
        // covered.
        final ScrollView scrollView = findViewById(R.id.d_account_auth_scroll_view);
        securityCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // スクロール
                    View relativeLayout = findViewById(R.id.d_account_auth_security_code_input_relative);
                    // getY is the row's offset inside its parent, cast to int for smoothScrollTo.
                    scrollView.smoothScrollTo(0, (int) relativeLayout.getY());
                }
            }
        });

        // Same watcher type as the password field, built from this activity.
        securityCodeInput.addTextChangedListener(new TextChangeWatcher(this));

        // 保存ボタン
        final LinearLayout trustButton = findViewById(R.id.d_account_auth_save_two_step_auth_checkbox);

        // The icon mirrors trustTwoStepAuth, which defaults to checked.
        trustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                hideKeyboardAndClearFocus();

                AppCompatImageView checkBoxIcon = findViewById(R.id.d_account_auth_save_two_step_auth_checkbox_icon);
                // Flips the flag; as with saving, only the switch to checked is tracked.
                if (trustTwoStepAuth) {
                    trustTwoStepAuth = false;
                    checkBoxIcon.setImageResource(R.drawable.checkbox_off);
                } else {
                    trustTwoStepAuth = true;
                    checkBoxIcon.setImageResource(R.drawable.checkbox_on);

                    AnalyticsTracker.INSTANCE.trackTap("trust");

                    AnalyticsTracker.INSTANCE.reportTap("trust");

                }
            }
        });

        // 2段階認証について
        RecyclerView recyclerView = findViewById(R.id.d_account_auth_about_save_two_step_auth_rv);
        // Same single-column message list as the password panel, filled from the two-step string
        // array.
        recyclerView.setHasFixedSize(true);

        final String[] twoStepAuthPrecautionMessageList = getResources().getStringArray(R.array.save_two_step_auth_message);

        GridLayoutManager twoStepAuthPrecautionMessageManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        // アクセシビリティ：RecyclerView のフォーカスを非アクティブ化
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        recyclerView.setLayoutManager(twoStepAuthPrecautionMessageManager);

        StringListAdapter twoStepAuthPrecautionAdapter = new StringListAdapter(twoStepAuthPrecautionMessageList);
        recyclerView.setAdapter(twoStepAuthPrecautionAdapter);

        RelativeLayout precautionClick = findViewById(R.id.d_account_auth_save_two_step_auth_relative);
        // The tag routes this header to twoStepPrecautionLayout in precautionClickListener.
        precautionClick.setOnClickListener(precautionClickListener);
        precautionClick.setTag("about_save_two_step_auth");

        twoStepPrecautionLayout = (ExpandableLayout) findViewById(R.id.d_account_auth_about_save_two_step_auth_expandable_layout);
        AppCompatImageView twoStepAuthPrecautionIcon = findViewById(R.id.d_account_auth_save_two_step_auth_icon);
        // The status listener receives this panel's icon.
        twoStepPrecautionLayout.setOnStatusChangeListener(new StatusChangeListener(this, twoStepAuthPrecautionIcon));

        // セキュリティコードが届かない場合のリンク
        Button notReceive = (AppCompatButton) findViewById(R.id.d_account_auth_security_code_not_receive_button);
        // The "code not received" button shows only with a link that has both a title and a URL.
        if (daccountAuth != null && daccountAuth.getNoReachSecurityCodeLink() != null) {
            final ScControlLinkPatternB linkPattern = daccountAuth.getNoReachSecurityCodeLink();
            if (linkPattern != null && !TextUtils.isEmpty(linkPattern.getTitle()) && !TextUtils.isEmpty(linkPattern.getUrl())) {
                notReceive.setText(linkPattern.getTitle());

                // Same trailing-icon rule as the forgot-password button.
                notReceive.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, LinkUtils.isExternalLink(getApplicationContext(), linkPattern.getUrl()) ? R.drawable.blank
                                : R.drawable.arrow_right_yellow, 0);

                notReceive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (AppUtils.tryAcquireFlag(getApplicationContext(), true)) {
                            return;
                        }

                        // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                        hideKeyboardAndClearFocus();

                        // Opens the link after the flag check and the keyboard close.
                        DeepLinkHandler.openLinkPattern(DAccountAuthNormalActivity.this, linkPattern);
                    }
                });
            } else {
                notReceive.setVisibility(View.GONE);
            }
        } else {
            notReceive.setVisibility(View.GONE);
        }

        // Shown last and margined for tablet layouts; onCreate reads its visibility to set
        // screenName.
        twoStepAuthCard = (SubLinearLayoutCompat) findViewById(R.id.d_account_auth_two_step_auth_card);
        twoStepAuthCard.setVisibility(View.VISIBLE);
        adjustCardMargins(twoStepAuthCard);
    }


    /**
     * エラーダイアログを表示します
     *
     * @param tag エラーコード
     */
    public final void showErrorDialog(final String tag) {
        // A null or empty tag returns before any bundle or dialog is made.
        final Bundle args;

        if (AppUtils.isNullOrEmpty(tag)) {
            return;
        }

        args = new Bundle();

        // The tag picks the dialog text and is also the dialog's tag, which onOptionSelected later
        // branches on.
        switch (tag) {
            case "security_code_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.two_step_authorization_data_input_password_error_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.two_step_authorization_data_update_ok));
                args.putBoolean("cancelable", false);
                break;
            case "input_password_null_error":
                // If errorMessageRes is 0 or more, control falls through into
                // "input_password_error" and uses errorMessageRes as the message.
                if (errorMessageRes < 0) {
                    return;
                }

            // Both password tags show the message from errorMessageRes, which validatePassword
            // sets before calling.
            case "input_password_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(errorMessageRes));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);

                break;

            case "input_security_code_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.two_step_authorization_data_input_error_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;

            case "network_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.error_dialog_can_not_connect_network));
                args.putString("label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);

                break;
            case "two_step_accept_stop_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.two_step_authorization_data_auth_error_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.two_step_authorization_data_update_ok));
                args.putBoolean("cancelable", false);
                break;

            case "security_code_auth_error":
                args.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.two_step_authorization_data_update_error_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.two_step_authorization_data_update_ok));
                args.putBoolean("cancelable", false);
                break;

            case "session_timeout_error":
                args.putString("title",
                        getResources().getString(R.string.two_step_authorization_three_minutes_error_toolbar));
                args.putString("message",
                        getResources().getString(R.string.two_step_authorization_three_minutes_error_polling_session_timeout_message));
                args.putString("label_positive",
                        getResources().getString(R.string.two_step_authorization_three_minutes_error_polling_session_timeout_positive));
                args.putBoolean("cancelable", false);
                break;

            // The only dialog here with a negative button; result 0 agrees and result 1 declines
            // in onOptionSelected.
            case "not_save_password":
                args.putString("title", getResources().getString(R.string.dialog_not_save_password_confirm_notes_autoupdate));
                args.putString("message", getResources().getString(R.string.dialog_not_save_password_confirm_notes_autoupdate_message));
                args.putString("label_positive", getResources().getString(R.string.dialog_not_save_password_confirm_agree));
                args.putString("label_negative", getResources().getString(R.string.dialog_not_save_password_confirm_disagree));
                args.putInt("color_negative", R.color.common_dark_blue);
                args.putBoolean("cancelable", false);

                // Logged when this confirmation dialog is built.
                AnalyticsTracker.INSTANCE.trackScreen("mydinfo_dialog");

                AnalyticsTracker.INSTANCE.reportScreen("mydinfo_dialog");

                break;

            // Any other tag still reaches the dialog, with an empty argument bundle.
            default:
                break;
        }

        // エラーダイアログを表示
        messageDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment fragment) {
                // Clears the field only if it still holds this dialog, so a newer dialog is not
                // dropped.
                if (messageDialog == fragment) {
                    messageDialog = null;
                }
            }
        });

        messageDialog.setArguments(args);
        // Passes this activity, whose onOptionSelected receives the result under the same tag.
        messageDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }


    /**
     * エラーダイアログのダイアログリザルトを実装
     */
    @Override
    public void onOptionSelected(int resultCode, String tag) {

        // Runs for every dialog result before the tag is checked.
        AppUtils.resetFlagDelayed(getApplicationContext());

        // A visible loading view is hidden whatever the dialog was.
        if (findViewById(R.id.loading_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
        }

        // Network, maintenance and plain password errors need no action after closing.
        if ("network_error".equals(tag) || "maintenance".equals(tag)) {
            return;
        } else if ("fail_login_error".equals(tag)) {
            // Only result 0 opens the auth-error help URL from UrlTable; any other result just
            // closes.
            if (0 == resultCode) {
                DeepLinkHandler.openLink(this, (String) UrlTable.dialogErrorUrls.get(WebUrlType.DIALOG_AUTH_ERROR_URL), getString(R.string.da_link_dialog_auth_error), getString(R.string.da_link_dialog_auth_error));
            }
            return;
        } else if ("input_password_error".equals(tag)) {
            return;
        } else if ("not_save_password".equals(tag)) {

            String tapLabel;

            // Result 0 continues sign-in with the password unsaved; result 1 goes back to input;
            // any other result returns without reporting a tap.
            switch (resultCode) {
                case 0:
                    // Hands the account to authListener; this activity does not finish here.
                    notifyAuthSuccess();

                    AnalyticsTracker.INSTANCE.trackTap("mydinfo_dialog_ok");

                    tapLabel = "mydinfo_dialog_ok";
                    break;
                case 1:
                    // パスワードをクリア
                    passwordInput.setText("");

                    // Turns off saving, auto-update status and enabled on the account in memory;
                    // nothing in this method writes it back.
                    account.passwordSaved = false;
                    account.autoUpdateStatus = 0;
                    account.enabled = false;
                    AppUtils.resetFlagDelayed(getApplicationContext());

                    AnalyticsTracker.INSTANCE.trackTap("mydinfo_dialog_cancel");

                    tapLabel = "mydinfo_dialog_cancel";
                    break;
                default:
                    return;
            }

            // One report call covers both choices, using the label set above.
            AnalyticsTracker.INSTANCE.reportTap(tapLabel);
            return;

        } else if ("password_reset".equals(tag)) {
            // Password-reset and add-account results do the same thing: on result 0 they notify
            // onPasswordReset and finish.
            if (resultCode != 0) {
                return;
            }
            if (authListener != null) {
                authListener.onPasswordReset();
            }
            finish();
            return;
        } else if ("add_account_success".equals(tag)) {
            if (resultCode != 0) {
                return;
            }
            if (authListener != null) {
                authListener.onPasswordReset();
            }
            finish();
            return;
        } else if ("security_code_auth_error".equals(tag)) {
            if (resultCode != 0) {
                return;
            }

            // Sets up the password view again so a failed code is retried together with the
            // password.
            setupPasswordView();

            // Trust is set back to checked for the retry.
            if (!trustTwoStepAuth) {
                AppCompatImageView checkBoxIcon = findViewById(R.id.d_account_auth_save_two_step_auth_checkbox_icon);
                trustTwoStepAuth = true;
                checkBoxIcon.setImageResource(R.drawable.checkbox_on);
            }

            // ログインボタン
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This listener replaces the one set in onCreate; it calls tryAcquireFlag with
                    // false, not true as the link buttons do.
                    if (AppUtils.tryAcquireFlag(getApplicationContext(), false)) {
                        return;
                    }

                    // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
                    hideKeyboardAndClearFocus();

                    // Both checks must pass; each one shows its own error dialog on failure, and
                    // the flag is then reset below.
                    if (validatePassword(DAccountAuthNormalActivity.this) && validateSecurityCode(DAccountAuthNormalActivity.this)) {
                        try {
                            String code = securityCodeInput.getText().toString();
                            // Only the first eight characters are sent; for example, "1234567890"
                            // becomes "12345678".
                            if (code.length() > 8) {
                                code = code.substring(0, 8);
                            }

                            // The typed values are written into the account before authListener
                            // sees it.
                            account.accountId = accountId;
                            account.password = passwordInput.getText().toString();
                            account.passwordSaved = savePassword;
                            account.passwordSaved = savePassword;

                            // Extras are created on demand so trustDevice and securityCode can be
                            // set.
                            if (account.extras == null) {
                                account.extras = new AccountExtras();
                            }

                            if (trustTwoStepAuth) {
                                account.extras.trustDevice = "1";
                            } else {
                                account.extras.trustDevice = "0";
                            }

                            // The truncated code is what goes to authListener.
                            account.extras.securityCode = code;

                            // With saving turned off, the user must confirm first, and sign-in
                            // continues from the "not_save_password" result.
                            if (!account.passwordSaved) {
                                showErrorDialog("not_save_password");
                            } else {
                                notifyAuthSuccess();
                                return;
                            }
                        } catch (Exception e) {
                            // Any exception resets the flag so the button can be used again.
                            AppUtils.resetFlagDelayed(getApplicationContext());
                            return;
                        }
                    } else {
                        AppUtils.resetFlagDelayed(getApplicationContext());
                    }
                }
            });

            // Marks the both-cards layout again.
            authStep = 1;

            return;
        }

        // Any tag not handled above is passed to DialogHelper with its result code.
        DialogHelper.showError(this, tag, resultCode);
    }

    /**
     * 注意事項の開閉リスナー
     */
    public View.OnClickListener precautionClickListener = new View.OnClickListener() {
        // Created when the object is constructed, so it is non-null when the setup methods attach
        // it to both panel headers.
        @Override
        public void onClick(View v) {
            // フォーカスをクリアして端末のソフトウェアキーボードを閉じます
            hideKeyboardAndClearFocus();

            // A header with no tag or an empty tag toggles nothing, but the keyboard is still
            // closed.
            if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString())) {
                ExpandableLayout expandableLayout = null;

                if (TextUtils.equals(v.getTag().toString(), "save_password_precaution")) {
                    expandableLayout = passwordPrecautionLayout;
                    // Flips the tracked state; analytics fire only on opening.
                    if (passwordPrecautionOpen) {
                        passwordPrecautionOpen = false;
                    } else {
                        passwordPrecautionOpen = true;

                        AnalyticsTracker.INSTANCE.logEvent("Application", "PasswordInput", AppUtils.normalizeAndJoin("info"));

                        AnalyticsTracker.INSTANCE.sendImpression("PasswordInput", "IMP", AppUtils.normalizeAndJoin("info"));
                    }
                } else if (TextUtils.equals(v.getTag().toString(), "about_save_two_step_auth")) {
                    // The two-step panel logs a screen event named "open" on opening.
                    expandableLayout = twoStepPrecautionLayout;
                    if (twoStepPrecautionOpen) {
                        twoStepPrecautionOpen = false;
                    } else {
                        twoStepPrecautionOpen = true;

                        AnalyticsTracker.INSTANCE.trackScreen("open");

                        AnalyticsTracker.INSTANCE.reportScreen("open");

                    }
                }
                // A tag that matches neither panel leaves expandableLayout null, so nothing
                // toggles.
                if (expandableLayout != null) {
                    expandableLayout.toggle();
                }
            }
        }
    };


    /**
     * パスワードのバリデーションチェック
     *
     * @return 結果
     */
    public static boolean validatePassword(DAccountAuthNormalActivity activity) {

        // Static but bound to one activity: it reads that activity's password field and writes its
        // error state.
        String password = activity.passwordInput.getText().toString();

        boolean password_valid = false;
        int errorType;
        // Example: an empty string gives 2; "abc" gives 5 because it is under 8 characters;
        // "abcd1234" gives 0.
        if (TextUtils.isEmpty(password)) {
            errorType = 2;
        } else if (!Pattern.compile("^[0-9a-zA-Z#$%()*+./:;?@\\[\\]_{}~-]{8,20}$").matcher(password).find()) {
            errorType = 5;
        } else {
            errorType = 0;
        }

        // Error codes map to dialogs: 2 is the empty-input message, 5 is the wrong-format message.
        switch (errorType) {
            case 2:
                // The resource must be set before showErrorDialog, which reads it as the message.
                activity.errorMessageRes = R.string.error_dialog_input_id_and_password;
                activity.showErrorDialog("input_password_null_error");
                break;

            case 5:
                // 入力エラーあり
                activity.errorMessageRes = R.string.error_dialog_wrong_password;
                activity.showErrorDialog("input_password_error");
                break;
            default:
                // 入力エラー無し
                password_valid = true;
                // A valid password is copied to the activity field, where setupPasswordView can
                // refill it later.
                activity.password = password;

                MyDocomoApplication application = (MyDocomoApplication) activity.getApplicationContext();

                // Runs a pending DeviceUtils task on the application only after the password
                // passes.
                if (DeviceUtils.hasPendingTask(application)) {
                    DeviceUtils.runPendingTask(application);
                }
        }
        return password_valid;
    }

    /**
     * 2段階認証のバリデーションチェック
     *
     * @return 結果
     */
    public static boolean validateSecurityCode(DAccountAuthNormalActivity activity) {
        // Static like validatePassword; it needs securityCodeInput, so the two-step view must
        // already be set up.
        String code = activity.securityCodeInput.getText().toString();
        boolean security_code_valid = false;

        int errorType;

        // One or more ASCII digits only; for example, "" and "12a4" fail and "0042" passes.
        if (!Pattern.compile("^[0-9]+$").matcher(code).find()) {
            errorType = 1;
        } else {
            errorType = 0;
        }

        // A failure clears the field before the dialog, so the user types the code again.
        switch (errorType) {
            case 1:
                // 入力エラーあり
                activity.securityCodeInput.setText("");
                activity.showErrorDialog("input_security_code_error");
                break;

            default:
                // 入力エラー無し
                security_code_valid = true;
                // On success, the static DialogHelper.listener is replaced with a listener that
                // overrides nothing.
                DialogHelper.Listener securityCodeListener = new DialogHelper.Listener() { };
                DialogHelper.listener = securityCodeListener;
                break;
        }
        return security_code_valid;
    }

    //認証完了による画面遷移
    public void notifyAuthSuccess() {
        // Mode 1 or 3 counts as a new account; the save flag is always passed as true, and
        // passwordResetMode is passed as the password-change flag.
        boolean isNewAccount = (mode == 3 || mode == 1);

        // With no listener registered, this does nothing.
        if (authListener != null) {
            authListener.onAuthComplete(this, isNewAccount, true, account, passwordResetMode);
        }
    }

    /**
     * Closes the soft keyboard and then takes focus off both input fields.
     */
    public final void hideKeyboardAndClearFocus() {
        final View currentFocus = getCurrentFocus();
        // The keyboard is hidden only when a focused view with a window token exists.
        if (currentFocus != null && currentFocus.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The flag wraps both clearFocus calls, so a focus change they cause does not reopen the
        // keyboard through the password field's focus listener.
        clearingFocus = true;
        // 全てのEditTextからフォーカスを外します
        if (passwordInput != null) {
            passwordInput.clearFocus();
        }
        if (securityCodeInput != null) {
            securityCodeInput.clearFocus();
        }
        clearingFocus = false;
    }

    /**
     * On tablet layouts, centres a card at most the max card width wide, with at least the minimum
     * margin on each side.
     */
    public final void adjustCardMargins(SubLinearLayoutCompat card) {
        // Phone layouts keep the margins from the XML.
        if (!AppUtils.isTabletLayout(DAccountAuthNormalActivity.this)) {
            return;
        }
        final int screenWidth = AppUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        int maxCardWidth = (int) getResources().getDimension(R.dimen.d_account_auth_card_max_width);
        // This may be negative when the screen is narrower than the max width; that case also
        // takes the minimum-margin branch.
        final int margin = screenWidth - maxCardWidth;
        int minCardMargin = (int) getResources().getDimension(R.dimen.d_account_auth_card_min_margin);
        // 余りが最低マージンの2倍以下の場合は最低マージンを設定する。
        if (margin <= minCardMargin * 2) {
            // Example: width 900, max 800, minimum 100 gives a leftover of 100, which is at most
            // 200, so each side gets 100.
            layoutParams.leftMargin = minCardMargin;
            layoutParams.rightMargin = minCardMargin;
        }
        // ギャップが存在する場合でマージンが小数点切り捨てにより数pxの差が生じても問題ない。
        else {
            // Example: width 1200, max 800, minimum 100 gives a leftover of 400, so each side gets
            // 200; an odd leftover loses one pixel to integer division.
            layoutParams.leftMargin = margin / 2;
            layoutParams.rightMargin = margin / 2;
        }
        card.setLayoutParams(layoutParams);
    }

    /**
     * Back is handled on key-down: it closes the keyboard, tells authListener about the cancel,
     * and finishes.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; key-up and every other key skip
        // this block.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hideKeyboardAndClearFocus();

            if (null != authListener) {
                authListener.onCancel();
            }
            finish();
        }

        // The event still goes to the base class, including the back key that was already handled.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Configuration変更時呼び出されるコールバック
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The screen width can change with the configuration, so the visible cards are margined
        // again.
        super.onConfigurationChanged(newConfig);

        // Only cards that were set up and are visible are adjusted; the two-step card is null when
        // it was never set up.
        if (passwordCard != null && passwordCard.getVisibility() == View.VISIBLE) {
            adjustCardMargins(passwordCard);
        }

        if (twoStepAuthCard != null && twoStepAuthCard.getVisibility() == View.VISIBLE) {
            adjustCardMargins(twoStepAuthCard);
        }
    }
}
