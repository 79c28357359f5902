/*
 * Runs passwordless (FIDO) authentication for an account and walks it through a sequence of
 * connection steps that depends on the screen mode. onCreate reads the mode, id, account index and
 * description flag, shows the account ID and number key, then on a fresh start calls startAuth
 * with CONNECT_ONLY_FIDO_AUTH_POLLING. On recreation it disconnects and cancels instead. startAuth
 * installs DialogHelper.fidoCallback, whose onResult reads the current connectMode to decide the
 * next step: mode 1 moves to adding the account, mode 3 to CONNECT_AUTH_APL_BASE, and mode 2
 * checks fidoState. Finishing the sequence shows the success dialog, and its OK goes through
 * onOptionSelected to the static callback's onSuccess.
 */
package jp.co.ixvano.mydocomo.activity;

import app.core.lib.common.AccountRepository;
import app.core.common.base.activity.AddAccountListener;
import app.ui.BaseMainActivity;
import app.core.common.base.activity.CancelClickListener;
import app.core.common.base.activity.FidoSuccessListener;
import app.core.common.base.activity.BackClickListener;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import account.ui.OptionSelectedListener;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.widget.AnalyticsTracker;
import app.core.common.base.helper.DialogHelper;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;
import app.util2.AppUtils;

/**
 * パスワードレス認証画面
 */
public class PasswordLessAuthActivity extends BaseMainActivity
        implements OptionSelectedListener {

    /**
     * 認証画面のコールバック
     */
    public static PasswordLessAuthCallback callback;

    /**
     * Kept as a field so onConfigurationChanged can re-apply tablet margins; it is null before
     * onCreate.
     */
    public SubLinearLayoutCompat card;

    /**
     * アカウントID
     */
    public String accountId = "";

    /**
     * 画面モード
     */
    public int mode = 1;

    /**
     * コネクトモード
     */
    public ConnectType connectMode =
            ConnectType.CONNECT_GET_DATA;

    /**
     * アカウント情報
     */
    public AccountStorage account;

    /**
     * アカウントIndex
     */
    public int accountIndex = -1;

    /**
     * trueの場合、電話番号設定ダイアログに説明文を表示する
     */
    public boolean displayDescription = false;

    /**
     * FIDO認証の段階(画面トラッキング用)
     */
    public String pollingState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_less_auth);

        // パラメータ取得
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing "mode" extra gives 1. A missing "id" gives null, which the
            // TextUtils.isEmpty check below treats as empty.
            mode = intent.getIntExtra("mode", 1);
            accountId = intent.getStringExtra("id");
            accountIndex = intent.getIntExtra("accountIndex", -1);
            displayDescription = intent.getBooleanExtra("isDisplayDescription", false);
        } else {
            mode = 1;
            accountId = "";
        }

        // --------------------------------
        // ナビゲーションバー設定
        // --------------------------------
        Toolbar mToolbar = findViewById(R.id.navigation_bar);
        mToolbar.findViewById(R.id.navigation_bar_view_group).setVisibility(View.VISIBLE);
        ImageButton backButton = findViewById(R.id.navigation_bar_prev);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        TextView centerTitle = mToolbar.findViewById(R.id.navigation_bar_left_title);
        centerTitle.setText(R.string.password_less_auth_title);
        centerTitle.setVisibility(View.VISIBLE);

        // --------------------------------
        // 画面構成
        // --------------------------------
        AccountRepository appComponent =
                ((MyDocomoApplication) getApplicationContext()).getRepository();

        TextView accountIdView = (TextView) findViewById(R.id.password_less_auth_account_id);
        List<AccountStorage> accounts = AccountManager.getInstance(
                this).getAccountsCopy();

        // 表示アカウント取得(アカウントindex優先)
        if (accountIndex >= 0 && accounts.size() > accountIndex) {

            // When an account is found at the index, its accountId replaces the id from the
            // intent. A null entry keeps the intent's id.
            account = accounts.get(accountIndex);
            if(account != null) {
                accountId = account.accountId;
            }
        } else {
            // In the fallback case accountId still comes from the intent, not from the current
            // account.
            account = appComponent.getCurrentAccount();
        }

        // A null or empty id hides the ID view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(accountId)) {
            accountIdView.setText(accountId);
        } else {
            accountIdView.setVisibility(View.GONE);
        }

        // numberKey stays empty when the account or its extras are null, which selects the
        // "without number key" content below.
        String numberKey = "";

        if (account != null && account.extras != null) {
            numberKey = account.extras.numberKey;
        }

        LinearLayout byPasswordContentsLayout = findViewById(R.id.password_less_auth_by_number_key_contents);
        LinearLayout withoutPasswordContentsLayout = findViewById(R.id.password_less_auth_without_number_key_contents);
        TextView numberKeyView = findViewById(R.id.password_less_auth_number_key);
        // Exactly one of the two content layouts is made visible, depending on whether a number
        // key exists.
        if (!TextUtils.isEmpty(numberKey)) {
            numberKeyView.setText(numberKey);
            byPasswordContentsLayout.setVisibility(View.VISIBLE);
        } else {
            withoutPasswordContentsLayout.setVisibility(View.VISIBLE);
        }

        AppCompatButton cancelButton =
                (AppCompatButton) findViewById(R.id.password_less_auth_cancel_button);
        // The cancel button's listener receives the same number key that is shown on screen.
        cancelButton.setOnClickListener(new CancelClickListener(this, numberKey));

        // カードの余白調整
        card = (SubLinearLayoutCompat) findViewById(R.id.password_less_auth_card);
        adjustCardMargin(card);

        // 画面再生成時(auth_cancel保存済み)は認証をキャンセルする
        boolean authCancel = false;
        // onSaveInstanceState always writes true, so any recreation from saved state cancels
        // instead of starting authentication again.
        if (savedInstanceState != null) {
            authCancel = savedInstanceState.getBoolean("auth_cancel", false);
        }

        MyDocomoApplication application = (MyDocomoApplication) getApplication();

        if (!authCancel) {
            // The account used for authentication is re-read from the repository's current
            // account, replacing the one chosen by index above. The index-based account therefore
            // only affects the displayed ID and number key.
            account = application.getRepository().getCurrentAccount();
            connectMode = ConnectType.CONNECT_ONLY_FIDO_AUTH_POLLING;
            startAuth(account);

        } else {
            // 通信中の場合は、通信を停止しコールバック
            AppSession connectManager = application.getAppSession();
            // If the session is not connected on recreation, the screen stays open and no callback
            // is sent.
            if (connectManager.isConnected()) {
                connectManager.disconnect();
                if (callback != null) {
                    callback.onCancel();
                }
                finish();
            }
        }

        // This value is assigned after either branch and is later changed to "wait_fido_after" by
        // the FIDO result handler for screen tracking.
        pollingState = "wait_fido_before";
    }

    /**
     * 認証開始処理
     * @param account アカウント
     */
    public final void startAuth(AccountStorage account) {
        MyDocomoApplication application = (MyDocomoApplication) getApplication();

        // モード 1 または 3 の場合は追加扱い
        boolean isADD = (mode == 3 || mode == 1) ? true : false;

        // fidoCallback is a static field that is replaced on every startAuth call. Its onResult
        // reads connectMode at the time the result arrives, so the same handler decides each step
        // of the sequence.
        DialogHelper.fidoCallback = new DialogHelper.FidoCallback() {
            @Override
            public void onResult() {
                PasswordLessAuthActivity currentActivity = PasswordLessAuthActivity.this;

                // Example for mode 1: the first result arrives with the polling connect mode, so
                // the handler switches to CONNECT_AUTH_ADD_ACCOUNT and calls startAuth again. The
                // next result sees that mode and shows the success dialog.
                switch (currentActivity.mode) {
                    case 1:
                        // FIDO認証ポーリング後
                        if (ConnectType.CONNECT_ONLY_FIDO_AUTH_POLLING == currentActivity.connectMode) {

                            currentActivity.pollingState = "wait_fido_after";
                            // The screen view is logged only while the started flag is true; the
                            // mode switch below happens either way.
                            if (currentActivity.started) {
                                AnalyticsTracker.INSTANCE.logScreenView(
                                        currentActivity.getClass().getSimpleName(), currentActivity.pollingState);
                            }

                            // ADD認証
                            currentActivity.connectMode = ConnectType.CONNECT_AUTH_ADD_ACCOUNT;
                            // This uses the account passed into the outer startAuth call and
                            // re-enters startAuth, which installs a fresh fidoCallback.
                            currentActivity.startAuth(account);
                            break;
                        }

                        showFidoSuccessDialog(currentActivity);
                        break;
                    case 2:
                        // FIDO認証ポーリング後
                        if (ConnectType.CONNECT_ONLY_FIDO_AUTH_POLLING == currentActivity.connectMode) {

                            // In mode 2 the account passed to startAuth is copied into the field
                            // before its fidoState is read.
                            currentActivity.account = account;

                            currentActivity.pollingState = "wait_fido_after";
                            if (currentActivity.started) {
                                AnalyticsTracker.INSTANCE.logScreenView(
                                        currentActivity.getClass().getSimpleName(), currentActivity.pollingState);
                            }

                            int accountStatus = currentActivity.account.fidoState;
                            // A fidoState of 2 shows the success dialog. Any other value requests
                            // data with CONNECT_GET_DATA and closes the screen right away.
                            if(2 == accountStatus) {
                               showFidoSuccessDialog(currentActivity);

                            } else {

                                currentActivity.connectMode = ConnectType.CONNECT_GET_DATA;
                                currentActivity.startAuth(currentActivity.account);

                                finish();
                            }

                            break;
                        }

                        // In mode 2, a result that arrives in any connect mode other than polling
                        // does nothing.
                        break;
                    case 3:
                        // FIDO認証ポーリング後
                        if (ConnectType.CONNECT_ONLY_FIDO_AUTH_POLLING == currentActivity.connectMode) {
                            currentActivity.pollingState = "wait_fido_after";
                            if (currentActivity.started) {
                                AnalyticsTracker.INSTANCE.logScreenView(
                                        currentActivity.getClass().getSimpleName(), currentActivity.pollingState);
                            }
                            // CONNECT_AUTH_APL_BASEで認証
                            currentActivity.connectMode = ConnectType.CONNECT_AUTH_APL_BASE;
                            // Mode 3 re-authenticates with the account field rather than the
                            // captured parameter.
                            currentActivity.startAuth(currentActivity.account);
                            break;
                        }
                        showFidoSuccessDialog(currentActivity);
                        break;
                    default:
                        // Any mode other than 1, 2 or 3 simply closes the screen.
                        currentActivity.finish();
                }
            }
        };

        // If no caller has set the static callback, no connection is started.
        if (callback != null) {
            callback.startAuth(this, connectMode, isADD, true, account);
        }
    }

    /**
     *  FIDO認証完了ダイアログを表示する
     * @param currentActivity PasswordLessAuthActivity
     */
    public static void showFidoSuccessDialog(PasswordLessAuthActivity currentActivity) {
        Context applicationContext = currentActivity.getApplicationContext();
        FidoSuccessListener successListener = new FidoSuccessListener(currentActivity);
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.listener = successListener;
        Bundle args = new Bundle();
        args.putString("title", applicationContext.getString(R.string.fido_authorization_pwless_dialog_title));
        SpannableStringBuilder messageSpan = new SpannableStringBuilder();
        String message_1 = applicationContext.getString(R.string.fido_authorization_pwless_dialog_message_1);
        String message_2 = applicationContext.getString(R.string.fido_authorization_pwless_dialog_message_2);
        String message_3 = applicationContext.getString(R.string.fido_authorization_pwless_dialog_message_3);
        // The span covers exactly message_2. For example, if message_1 has 5 characters and
        // message_2 has 3, the range [5, 8) is colored and underlined.
        int spanStart = message_1.length();
        StringBuffer errorCdStringBuffer = new StringBuffer(message_1).append(message_2);
        int spanEnd = errorCdStringBuffer.length();
        // The message is rebuilt here from all three parts so that the span offsets computed above
        // line up with it.
        messageSpan = new SpannableStringBuilder(message_1).append(message_2).append(message_3);
        messageSpan.setSpan(new ForegroundColorSpan(applicationContext.getColor(R.color.common_docomo_red)),
                spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageSpan.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        args.putCharSequence("message_span", messageSpan);
        args.putString("label_positive",
                applicationContext.getString(R.string.dialog_can_not_get_data_ok));
        args.putInt("color_positive", R.color.common_blue);
        // The dialog cannot be dismissed without pressing its button, so the flow always continues
        // through onOptionSelected.
        args.putBoolean("cancelable", false);
        dialogFragment.setArguments(args);
        currentActivity.messageDialog = dialogFragment;
        // The "fido_success" tag is what onOptionSelected matches to handle this dialog's OK
        // button.
        dialogFragment.showOrQueue(currentActivity.getSupportFragmentManager(), "fido_success", currentActivity);

        // ステータスを更新
        if(currentActivity.account != null) {
            // After the dialog is queued, the account's fidoState is set to 1 and persisted
            // through AccountManager; this step is skipped when the account is null.
            currentActivity.account.fidoState = 1;

            MyDocomoApplication application = (MyDocomoApplication)
                    currentActivity.getApplicationContext();
            // アカウント情報を保存
            AccountManager.getInstance(
                    currentActivity).updateAccount(currentActivity.account);
        }
    }

    /**
     * 認証キャンセル
     * @param activity
     * @param application
     */
    public static void cancelAuth(PasswordLessAuthActivity activity,
            MyDocomoApplication application) {
        // The session is disconnected before the caller is notified and the activity finishes.
        application.getAppSession().disconnect();

        if (callback != null) {
            callback.onCancel();
        }
        activity.finish();
    }

    /**
     * backキー押下時に認証をキャンセルする
     *
     * @param event KeyEvent
     * @return true：キー処理済，false:キー未処理
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key cancels. The event still goes on to super, and super's
        // return value is used.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            MyDocomoApplication application =
                    (MyDocomoApplication) getApplicationContext();
            cancelAuth(this, application);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * カードの左右余白を設定する
     * @param card カードのレイアウト
     */
    public final void adjustCardMargin(SubLinearLayoutCompat card) {
        if(!AppUtils.isTabletLayout(this)) {
            return;
        }
        int displayWidth = AppUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        // Uses the same rule as the linkage screen. For example, with a width of 1000, a max of
        // 800 and a minimum of 32, the margin is 200, which exceeds 64, so each side gets 100.
        int margin =
                displayWidth - (int)getResources().getDimension(R.dimen.d_account_auth_card_max_width);
        int leftRightMinMargin =
                (int)getResources().getDimension(R.dimen.d_account_auth_card_min_margin);
        if(margin <= (leftRightMinMargin * 2)) {
            params.leftMargin = leftRightMinMargin;
            params.rightMargin = leftRightMinMargin;
        } else {
            // Both sides get half of the spare width; with an odd spare width, the one leftover
            // pixel is dropped.
            params.rightMargin = params.leftMargin = (margin / 2);
        }
        card.setLayoutParams(params);
    }

    @Override
    public void onOptionSelected(int buttonId, String fragmentTag) {
        // Only button 0 of the success dialog acts, and what it does depends on the mode. Tags
        // other than the two handled here go to DialogHelper.showError.
        if ("fido_success".equals(fragmentTag)) {
            switch (buttonId) {
                case 0:

                switch (mode) {
                    // アカウント追加・アカウント詳細モード
                    case 1:
                    case 3:

                        if (TextUtils.isEmpty("add_account_success")) {
                            break;
                        }

                        final Bundle args = new Bundle();
                        if (mode == 1 || mode == 3) {

                            // The saved account is looked up again by its id. Only a stored
                            // account with a phone number leads to the phone-number setting
                            // dialog; otherwise the caller is told of success and the screen
                            // closes.
                            AccountStorage accountInfo =
                                    AccountManager.getInstance(this).findAccountByKey(account.accountId);
                            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.phoneNumber)) {
                                args.putBoolean("cancelable", false);
                                args.putString("title",
                                        getResources().getString(R.string.phone_number_setting_dialog_title));
                                // The description line is added only when the intent's
                                // "isDisplayDescription" extra was true.
                                if (displayDescription) {
                                    args.putString("message",
                                            getResources().getString(R.string.phone_number_setting_dialog_description));
                                }
                                args.putString("label_positive",
                                        getResources().getString(R.string.phone_number_setting_dialog_ok_button));

                                AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", "dacoountsetting_dialog");

                            } else {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                finish();
                                break;
                            }
                        }



                        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                        // The dialog is shown only if no fragment with this tag already exists, so
                        // repeated taps do not stack dialogs.
                        if (fm.findFragmentByTag("add_account_success") == null) {
                            messageDialog = MessageDialogFragment.newInstance(
                                    new AddAccountListener(this));
                            messageDialog.setArguments(args);

                            messageDialog.showOrQueue(getSupportFragmentManager(),
                                    "add_account_success", this);
                        }
                        break;

                    case 2:
                        // Mode 2 requests data with CONNECT_GET_DATA and closes the screen without
                        // waiting for the result.
                        connectMode = ConnectType.CONNECT_GET_DATA;
                        startAuth(account);
                        finish();
                        break;
                    default:
                        break;
                }
                    break;
                default:
                    break;

            }
        } else if ("add_account_success".equals(fragmentTag)) {
            // Pressing OK on the phone-number dialog reports success to the caller and closes the
            // screen; other buttons do nothing.
            switch (buttonId) {
                case 0:
                    // OKの押下時
                    // callback返却
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    finish();
                    break;

            }

        } else {
            // その他のエラー
            DialogHelper.showError(this, fragmentTag, buttonId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The card is re-measured only when it exists and is visible.
        if(card != null && card.getVisibility() == View.VISIBLE) {
            adjustCardMargin(card);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, so the next onCreate from this saved state takes the cancel path.
        outState.putBoolean("auth_cancel", true);
    }

    /**
     * パスワードレス認証コールバック
     */
    public interface PasswordLessAuthCallback {

        /**
         * 認証開始
         * @param activity    呼び出し元Activity
         * @param connetcMode ConnectMode
         * @param isADD      追加扱いかどうか
         * @param isLinkage  アプリ連携かどうか
         * @param account    アカウント情報
         */
        void startAuth(PasswordLessAuthActivity activity,
                ConnectType connetcMode,
                boolean isADD,
                boolean isLinkage,
                AccountStorage account);

        /**
         * 認証完了
         */
        void onSuccess();

        /**
         * 認証キャンセル
         */
        void onCancel();

    }
}
