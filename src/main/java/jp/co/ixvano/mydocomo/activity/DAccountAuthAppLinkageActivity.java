/*
 * Shows the d-account authentication screen used for app linkage and starts background polling as
 * soon as it opens. onCreate reads the mode and account index from the intent, then picks the
 * account from the AccountManager list or falls back to the repository's current account. It loads
 * the saved "sc_daccount_login" screen JSON to show an optional help link for two-step
 * authentication, and builds an expandable explanation list. The static callback is shared state
 * that the caller must set before the screen starts, because startAuth and onCancel are sent only
 * through it. The back key and the OK buttons of the network-error and maintenance dialogs all end
 * in finishAuth.
 */
package jp.co.ixvano.mydocomo.activity;

import app.core.lib.common.AccountRepository;
import app.core.common.base.activity.BackClickListener;
import app.ui.BaseMainActivity;
import app.core.common.base.activity.CheckboxClickListener;
import app.core.common.base.activity.ConnectLinkListener;
import jp.co.ixvano.mydocomo.view.StatusChangeListener;
import jp.co.ixvano.mydocomo.view.StringListAdapter;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import account.ui.OptionSelectedListener;
import app.widget.VersionUpHelper;
import app.core.common.base.helper.DialogHelper;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.view.ExpandableLayout;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;
import app.util2.AppUtils;

/**
 * d アカウント認証(アプリ連携)画面
 */
public class DAccountAuthAppLinkageActivity extends BaseMainActivity
        implements OptionSelectedListener {

    /**
     * Kept as a field so onConfigurationChanged can recompute its margins; it stays null until
     * onCreate assigns it.
     */
    public SubLinearLayoutCompat pollingCard;

    /**
     * Second card whose margins are recomputed on configuration change; like pollingCard, it is
     * null before onCreate.
     */
    public SubLinearLayoutCompat appLinkageCard;

    /**
     * Expandable explanation area that aboutClickListener toggles when it finds the
     * "about_save_two_step_auth" tag.
     */
    public ExpandableLayout twoStepAuthAboutLayout;

    /**
     * 認証画面のコールバック
     */
    public static DAccountAuthCallback callback;

    /**
     * アカウントIndex
     */
    public int accountIndex = -1;

    /**
     * 画面モード
     */
    public int mode = 1;

    public boolean initialFlag = true;

    /**
     * dアカウント認証情報
     */
    public ScDaccountLogin.DaccountLogin.DaccountAuth daccountAuth;

    /**
     * アカウント情報
     */
    public AccountStorage account;

    /**
     * 2段階認証保存機能の展開状態
     */
    public boolean aboutExpanded = false;


    /**
     * ポーリング開始
     * @param account dアカウント情報
     * @param connectMode ConnectMode
     */
    public final void startPolling(AccountStorage account,
            ConnectType connectMode) {

        MyDocomoApplication application = (MyDocomoApplication) getApplication();

        // モード 1 または 3 の場合は追加扱い
        boolean isADD = (mode == 3 || mode == 1) ? true : false;

        // ダイアログヘルパーのリスナーを初期化
        DialogHelper.listener = new DialogHelper.Listener() {
        };

        // Because callback is static and set from outside, it can be null, and then no
        // authentication starts. isADD is true only for modes 1 and 3, so for example mode 2 sends
        // false. The fourth argument is always true on this screen.
        if (callback != null) {
            callback.startAuth(this, connectMode, isADD, true, account);
        }
    }

    /**
     * 認証キャンセル
     * @param application MyDocomoApplication
     */
    public final void finishAuth(MyDocomoApplication application) {
        // The session is disconnected first, then the caller is notified through onCancel, and
        // only then does the activity finish.
        application.getAppSession().disconnect();

        if (callback != null) {
            callback.onCancel();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_d_account_auth_app_linkage);

        // --------------------------------
        // ナビゲーションバー設定
        // --------------------------------
        Toolbar mToolbar = findViewById(R.id.navigation_bar);
        mToolbar.findViewById(R.id.navigation_bar_view_group).setVisibility(View.VISIBLE);
        ImageButton backButton = findViewById(R.id.navigation_bar_prev);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        TextView centerTitle = mToolbar.findViewById(R.id.navigation_bar_left_title);
        centerTitle.setText(R.string.d_account_auth_app_linkage_title);
        centerTitle.setVisibility(View.VISIBLE);

        // パラメータ取得
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing "mode" extra defaults to 1, and a missing "accountIndex" defaults to -1,
            // which means no explicit account was requested.
            mode = intent.getIntExtra("mode", 1);
            accountIndex = intent.getIntExtra("accountIndex", -1);
        } else {
            mode = 1;
        }

        AccountRepository appComponent =
                ((MyDocomoApplication) getApplicationContext()).getRepository();

        // The index is checked against this list's size. For example, with 3 accounts, index 2
        // selects the third account, while index 3 or -1 falls back to the current account.
        List<AccountStorage> accounts = AccountManager.getInstance(
                this).getAccountsCopy();

        // 表示アカウント取得
        if (accountIndex >= 0 && accounts.size() > accountIndex) {

            account = accounts.get(accountIndex);
        } else {
            // デフォルトアカウント取得
            account = appComponent.getCurrentAccount();
        }

        // 保存されているdアカウント認証情報を取得
        ScreenJsonLoader ls = new ScreenJsonLoader();
        // The loader leaves its result in the json field. If that string is empty, daccountAuth
        // stays null and the help link is never set up.
        ls.loadScreenFile(this.getApplicationContext(), "sc_daccount_login");
        String jsonStr = ls.json;
        if(!TextUtils.isEmpty(jsonStr)) {

            // Each level of the parsed JSON is null-checked, so a missing login section or auth
            // section leaves daccountAuth null without throwing.
            ScDaccountLogin jsonDaccountLogin = ScDaccountLogin.fromJson(jsonStr);

            if(jsonDaccountLogin != null) {

                ScDaccountLogin.DaccountLogin dAccountLogin = jsonDaccountLogin.getDaccountLogin();
                if(dAccountLogin != null) {
                    daccountAuth = dAccountLogin.getDaccountAuth();
                }
            }
        }

        // カードの余白調整
        pollingCard = findViewById(R.id.d_account_auth_polling_card);
        // adjustCardMargin changes nothing on a non-tablet layout, so phones keep the margins from
        // the layout XML.
        adjustCardMargin(pollingCard);

        if(daccountAuth != null && daccountAuth.getWhatIsTwoStepAuthLink() != null) {
            ScControlLinkPatternB linkData = daccountAuth.getWhatIsTwoStepAuthLink();
            // The link is made visible and clickable only when both the title and the URL are
            // non-empty; otherwise the view is left as the layout defines it.
            if(!TextUtils.isEmpty(linkData.getTitle()) && !TextUtils.isEmpty(linkData.getUrl())) {
                TextView linkText = findViewById(R.id.d_account_auth_what_is_two_step_auth_link);
                linkText.setVisibility(View.VISIBLE);
                linkText.setText(linkData.getTitle());
                linkText.setOnClickListener(new ConnectLinkListener(this, linkData));
            }
        }

        findViewById(R.id.d_account_auth_save_two_step_auth_checkbox).setOnClickListener(
                new CheckboxClickListener(this));

        RecyclerView saveTwoStepAuthAboutRv = findViewById(R.id.d_account_auth_about_save_two_step_auth_rv);
        saveTwoStepAuthAboutRv.setHasFixedSize(true);
        String[] saveTwoStepAuthAboutMessages =
                getResources().getStringArray(R.array.save_two_step_auth_message);
        // A one-column vertical grid makes the message array display as a plain list.
        saveTwoStepAuthAboutRv.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        // The list cannot take focus, which keeps focus on the rest of the screen.
        saveTwoStepAuthAboutRv.setFocusable(false);
        saveTwoStepAuthAboutRv.setFocusableInTouchMode(false);
        StringListAdapter saveTwoStepAuthAboutAdapter = new StringListAdapter(saveTwoStepAuthAboutMessages);
        saveTwoStepAuthAboutRv.setAdapter(saveTwoStepAuthAboutAdapter);
        RelativeLayout saveTwoStepAuthRelative = findViewById(R.id.d_account_auth_save_two_step_auth_relative);
        saveTwoStepAuthRelative.setOnClickListener(aboutClickListener);
        // This tag is the key that aboutClickListener compares against, so the two strings must
        // change together.
        saveTwoStepAuthRelative.setTag("about_save_two_step_auth");
        twoStepAuthAboutLayout = findViewById(R.id.d_account_auth_about_save_two_step_auth_expandable_layout);
        AppCompatImageView saveTwoStepAuthAboutArrow = findViewById(R.id.d_account_auth_save_two_step_auth_icon);
        // StatusChangeListener receives the arrow icon so that the icon follows the expand and
        // collapse state of the layout.
        twoStepAuthAboutLayout.setOnStatusChangeListener(new StatusChangeListener(this, saveTwoStepAuthAboutArrow));


        // カードの余白調整
        appLinkageCard = findViewById(R.id.d_account_auth_two_step_auth_app_linkage_card);
        adjustCardMargin(appLinkageCard);

        // 画面再生成時(auth_cancel保存済み)は認証をキャンセルする
        boolean authCancel = false;
        // savedInstanceState is non-null only when the activity is recreated. onSaveInstanceState
        // always stores "auth_cancel" as true, so every recreation after a save takes the cancel
        // path.
        if (savedInstanceState != null) {
            authCancel = savedInstanceState.getBoolean("auth_cancel", false);
        }

        MyDocomoApplication application = (MyDocomoApplication) getApplication();

        if (!authCancel) {
            // On a fresh start, polling begins immediately with CONNECT_ONLY_POLLING for the
            // selected account.
            startPolling(account, ConnectType.CONNECT_ONLY_POLLING);

        } else {
            // 通信中の場合は、通信を停止しコールバック
            AppSession connectManager = application.getAppSession();
            // If the session is not connected on recreation, nothing happens: no callback is sent
            // and the screen stays open.
            if (connectManager.isConnected()) {
                connectManager.disconnect();
                if (callback != null) {
                    callback.onCancel();
                }
                finish();
            }
        }
    }

    /**
     * 2段階認証保存機能説明部分の開閉ボタンクリックリスナ
     */
    public final View.OnClickListener aboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Views with a null or empty tag are ignored. An unknown tag leaves expandableLayout
            // null, so nothing toggles.
            if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                ExpandableLayout expandableLayout = null;
                if (TextUtils.equals(view.getTag().toString(), "about_save_two_step_auth")) {
                    expandableLayout = twoStepAuthAboutLayout;
                    // aboutExpanded is flipped in step with each toggle, so it mirrors the
                    // layout's open state only as long as every toggle goes through this listener.
                    aboutExpanded = !aboutExpanded;
                }

                if (expandableLayout != null) {
                    expandableLayout.toggle();
                }
            }
        }
    };

    /**
     * カードの左右余白を設定する
     * @param card カードのレイアウト
     */
    public final void adjustCardMargin(SubLinearLayoutCompat card) {
        // Margins are only recalculated on a tablet layout.
        if(!AppUtils.isTabletLayout(this)) {
            return;
        }

        int displayWidth = AppUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        // margin is the width left over beyond the card's maximum width. For example, a width of
        // 1200 with a max of 800 and a minimum of 32 gives 400, which exceeds 64, so each side
        // gets 200. A width of 850 gives 50, which is 64 or less, so each side gets the minimum of
        // 32. A negative result also falls back to the minimum.
        int margin =
                displayWidth - (int)getResources().getDimension(R.dimen.d_account_auth_card_max_width);
        int leftRightMinMargin =
                (int)getResources().getDimension(R.dimen.d_account_auth_card_min_margin);
        if(margin <= (leftRightMinMargin * 2)) {
            params.leftMargin = leftRightMinMargin;
            params.rightMargin = leftRightMinMargin;
        } else {
            params.leftMargin = (margin / 2);
            params.rightMargin = (margin / 2);
        }
        // The new layout params must be set back on the card for the margin change to take effect.
        card.setLayoutParams(params);
    }

    /**
     * backキー押下時に認証をキャンセルする
     *
     * @param event KeyEvent
     * @return true:キー処理済，false:キー未処理
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key cancels authentication. The event is still passed to
        // super, so the default back handling runs afterwards, and super's result is returned.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            MyDocomoApplication application =
                    (MyDocomoApplication) getApplicationContext();
            finishAuth(application);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onOptionSelected(int buttonId, String fragmentTag) {
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();

        // For the network-error dialog, only button 0 ends authentication. Tags other than the
        // three handled here are passed to DialogHelper.showError.
        if ("network_error".equals(fragmentTag)) {
            switch (buttonId) {
                case 0:
                    // OKの押下時
                    // 認証を終了する
                    finishAuth(application);
                    break;

                default:
                    break;
            }
        } else if ("versionup".equals(fragmentTag)) {
            // バージョンアップ時
            switch (buttonId) {
                // On the version-up dialog, OK starts the version-up flow and Cancel shows a
                // toast. In both cases the screen stays open and polling is not stopped here.
                case 0:
                    // OKの押下時
                    // ストアを開く
                    VersionUpHelper.startVersionUp(this);
                    break;

                case 1:
                    // Cancelの押下時
                    AppUtils.showToast(getApplicationContext(),
                            getResources().getString(R.string.toast_stop_data_update));
                    break;

                default:
                    break;
            }
        } else if ("maintenance".equals(fragmentTag)) {
            // メンテナンス
            switch (buttonId) {
                // On the maintenance dialog, OK ends authentication the same way as the back key
                // does.
                case 0:
                    // OKの押下時
                    // 認証を終了する
                    finishAuth(application);
                    break;

                default:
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

        // Only cards that already exist and are visible are re-measured after a rotation or size
        // change.
        if(pollingCard != null && pollingCard.getVisibility() == View.VISIBLE) {
            adjustCardMargin(pollingCard);
        }
        if(appLinkageCard != null && appLinkageCard.getVisibility() == View.VISIBLE) {
            adjustCardMargin(appLinkageCard);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, so onCreate treats any recreation from saved state as a cancellation rather
        // than restarting polling.
        outState.putBoolean("auth_cancel", true);
    }

    /**
     * d アカウント認証コールバック
     */
    public interface DAccountAuthCallback {
        /**
         * 認証開始
         * @param activity    呼び出し元Activity
         * @param connetcMode ConnectMode
         * @param isADD      追加扱いかどうか
         * @param isLinkage  アプリ連携かどうか
         * @param account    アカウント情報
         */
        void startAuth(DAccountAuthAppLinkageActivity activity,
                ConnectType connetcMode,
                boolean isADD,
                boolean isLinkage,
                AccountStorage account);

        /**
         * 認証キャンセル
         */
        void onCancel();
    }
}
