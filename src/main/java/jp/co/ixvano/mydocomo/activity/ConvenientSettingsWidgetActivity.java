/*
 * Shows a confirmation screen that asks whether to use the convenient-settings widget. onCreate
 * reads the "invoker" extra into launchSource and loads screen JSON to fill a notes link. The set
 * and skip buttons write a widget state to the AccountRepository, set an activity result and call
 * finishAndNavigate. finishAndNavigate uses launchSource to decide whether to open
 * BottomTabHostActivity, and it sets navigated in every path. onPause reads navigated: when it is
 * still false and launchSource is 1, the screen was left some other way, so widget state -1 is
 * stored. onStart closes the screen at once unless launchSource is 1 or widget state is 0.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;


import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.common.PhoneStateTracker;
import app.common.ServiceStarter;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommonField;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionConvenientSettings3;

/**
 * 便利設定 ウィジェット使用確認画面アクティビティ
 *
 */
public class ConvenientSettingsWidgetActivity extends BaseMainActivity {

    // 前画面からの遷移元（Activity）
    public int launchSource = 0;
    /**
     * True once finishAndNavigate has run. While it is false, onPause treats leaving the screen as
     * a decline when launchSource is 1.
     */
    public boolean navigated = false;

    /**
     * 電話着信監視リスナー
     */
    public PhoneStateListener phoneStateListener = null;

    /**
     * 便利設定のJSONデータ
     */
    public ScreenConstructionConvenientSettings3 convenientSettings;

    /**
     * データ読込み
     */
    public ScreenJsonLoader settingsLoader = new ScreenJsonLoader();

    /**
     * The set button clears the selected tab to -1, stores widget state 1 and returns RESULT_OK.
     * The transition override runs after finishAndNavigate so that it applies to the closing
     * animation.
     */
    public View.OnClickListener onSetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyDocomoApplication MyDocomoApplication = (MyDocomoApplication) getApplication();
            AccountRepository mAccountRepository = MyDocomoApplication.getRepository();
            mAccountRepository.setSelectedTab(-1);
            // プリファレンス上書き
            mAccountRepository.setWidgetState(1);
            setResult(RESULT_OK);
            finishAndNavigate(ConvenientSettingsWidgetActivity.this);
            overridePendingTransition(R.anim.convenient_setting_slide_in_right, R.anim.widget_caution_slide_out_left);
        }
    };

    /**
     * お知らせリンク
     */
    public View.OnClickListener onNotesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The parsed JSON or its section can be null, since onCreate tolerates both. In that
            // case the tap does nothing.
            if (convenientSettings != null && convenientSettings.getConvenientSettings() != null) {
                ScreenConstructionConvenientSettings3.ConvenientSettings.Notes notes = convenientSettings.getConvenientSettings().getNotes();
                if (notes != null) {
                    DeepLinkHandler.openLinkPattern(ConvenientSettingsWidgetActivity.this, notes);
                }
            }
        }
    };

    /**
     * The skip button logs an event only when a Firebase instance exists. It stores widget state
     * -1 and returns RESULT_CANCELED before closing.
     */
    public View.OnClickListener onSkipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracking
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            if (tracker.firebaseAnalytics != null) {
                tracker.logEvent("Application", "UsefulTap", "skip2");
            }
            // ActivityResultを設定してFinish
            MyDocomoApplication MyDocomoApplication = (MyDocomoApplication) getApplication();
            AccountRepository mAccountRepository = MyDocomoApplication.getRepository();

            mAccountRepository.setWidgetState(-1);
            setResult(RESULT_CANCELED);
            finishAndNavigate(ConvenientSettingsWidgetActivity.this);
            overridePendingTransition(R.anim.widget_caution_slide_in_right, R.anim.app_lock_slide_out_left);
        }
    };


    /**
     * 使用確認画面を閉じて適切な画面を開くメソッド
     *
     * @param activity 対象のアクティビティ
     */
    public static void finishAndNavigate(ConvenientSettingsWidgetActivity activity) {
        // With launchSource 0 it stores next screen 9 and opens the tab host. With 2 it clears the
        // session and opens the tab host. Any other value, such as 1, only finishes. Every path
        // sets navigated before finish, so onPause leaves widget state alone afterwards.
        final MyDocomoApplication application = (MyDocomoApplication) activity.getApplication();
        final AccountRepository accountRepository = application.getRepository();
        int launchSource = activity.launchSource;

        // The outer check groups the two values that open BottomTabHostActivity.
        if (launchSource == 0
                || launchSource == 2) {
            if (launchSource == 0) {
                accountRepository.setNextScreen(9);
                activity.navigated = true;

                final Intent intent = new Intent(activity.getApplicationContext(), BottomTabHostActivity.class);
                activity.startActivity(intent);
            } else {
                // 状態をクリアして、メインメニュー表示
                application.clearSession();
                activity.startActivity(new Intent(activity.getApplicationContext(), BottomTabHostActivity.class));
                activity.navigated = true;
            }
        } else {
            activity.navigated = true;
        }
        // Reached in every branch, so the screen always closes here.
        activity.finish();
    }

    /**
     * (internal) Tablet用の端末回転時のマージン調整を行う.
     *
     * @param orientation 画面の向き
     */
    public final void updateTabletMargins(final int orientation) {
        // Phones keep the margins from the layout. Only tablets are adjusted.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // 便利設定のウィジェット画像 / 使用しない ボタンを取得
            final ImageView widgetImage = ((ImageView) findViewById(R.id.confirm_use_widget_image));
            final TextView skipButton = ((AppCompatTextView) findViewById(R.id.confirm_use_widget_skip));
            // マージン調整
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetImage.getLayoutParams();
            ViewGroup.MarginLayoutParams skipButtonParams = (ViewGroup.MarginLayoutParams) skipButton.getLayoutParams();
            // Any orientation other than portrait, including undefined, gets the landscape
            // margins.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait
                layoutParams.setMargins(layoutParams.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_104dp),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                skipButtonParams.setMargins(skipButtonParams.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_80dp),
                        skipButtonParams.rightMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_80dp));
            } else {
                // LandScape
                layoutParams.setMargins(layoutParams.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_4dp),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                skipButtonParams.setMargins(skipButtonParams.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_16dp),
                        skipButtonParams.rightMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_4dp));
            }
            // 変更したマージンを設定
            widgetImage.setLayoutParams(layoutParams);
            skipButton.setLayoutParams(skipButtonParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only when the activity handles the configuration change itself instead of
        // being recreated. The orientation is read from the current resources after super has
        // updated them.
        super.onConfigurationChanged(newConfig);
        // 端末回転時に呼び出されるメソッド
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // Tabletの場合のみ
            updateTabletMargins(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the redirect check is true, onCreate stops here. No layout, listeners or launch
        // source are set up, so launchSource stays 0.
        if (app.common.PreferenceUtils.shouldRedirect(this)) {
            return;
        }

        // Tracking
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // Tracking is skipped when no Firebase instance is available.
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "First", "widget_permission");
            FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "First/widget_permission", null);
            }
        }

        // The listener is created here so that onResume has something to register.
        phoneStateListener = new PhoneStateTracker(this);
        // 画面表示
        setContentView(R.layout.confirm_use_widget);

        // Tablet対応
        updateTabletMargins(getResources().getConfiguration().orientation);

        // Toolbar
        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
        // The left toolbar area stays hidden, so there is no toolbar back arrow on this screen.
        findViewById(R.id.layout_to_left).setVisibility(View.GONE);
        final TextView toolbarTitle = (TextView) findViewById(R.id.cToolbar_CenterTitle);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.convenient_confirm_use_widget_title));

        final Button setButton = (Button) findViewById(R.id.confirm_use_widget_setButton);
        final TextView skipButton = (TextView) findViewById(R.id.confirm_use_widget_skip);

        // Loads the convenientsettings3 screen file. fromJson may yield null, which the checks
        // below handle.
        settingsLoader.loadScreenFile(getApplicationContext(), "screenconstruction.convenientsettings3");
        convenientSettings = ScreenConstructionConvenientSettings3.fromJson(settingsLoader.json);
        final TextView linkText = (TextView) findViewById(R.id.confirm_use_widget_caution);
        if (convenientSettings != null && convenientSettings.getConvenientSettings() != null) {
            ScreenConstructionCommonField notes = convenientSettings.getConvenientSettings().getNotes();
            // Without valid notes the link is made INVISIBLE rather than GONE, so it still takes
            // its space in the layout.
            if (AppUtils.isValid(notes)) {
                linkText.setText(!TextUtils.isEmpty(notes.getTitle()) ? notes.getTitle() : "");
                linkText.setOnClickListener(onNotesClickListener);
            } else {
                linkText.setVisibility(View.INVISIBLE);
            }
        } else {
            linkText.setVisibility(View.INVISIBLE);
        }
        setButton.setOnClickListener(onSetClickListener);
        skipButton.setOnClickListener(onSkipClickListener);

        // Intentから起動元判定用引数を取得
        if (getIntent() != null) {
            // A missing extra defaults to 0. The code acts on 0, 1 and 2.
            launchSource = getIntent().getIntExtra("invoker", 0);

            // For source 1 the skip button gets the "not use" text. If the widget state is
            // anything other than 1, the alternate title is shown.
            if (launchSource == 1) {
                skipButton.setText(getString(R.string.convenient_confirm_use_widget_not_use));

                // AccountRepositoryを取得
                AccountRepository mAccountRepository = ((MyDocomoApplication) getApplication()).getRepository();

                if (mAccountRepository.widgetState != 1) {
                    toolbarTitle.setText(getString(R.string.confirm_use_widget2_title));
                    findViewById(R.id.layout_to_left).setVisibility(View.GONE);
                }
            }
        } else {
            // With no intent, the screen behaves as source 0.
            launchSource = 0;
        }
    }

    @Override
    public final void onStart() {
        // The service is started on every onStart.
        super.onStart();

        // Service開始
        ServiceStarter.start(this);

        // AccountRepositoryを取得
        AccountRepository mAccountRepository = ((MyDocomoApplication) getApplication()).getRepository();

        // 便利設定ウィジェット表示判定処理
        if (launchSource != 1) {
            // Outside source 1, the screen is needed only while the widget state is 0. Finishing
            // without setResult leaves the caller with RESULT_CANCELED and no data.
            if (mAccountRepository.widgetState != 0) {
                // ActivityResultを返さず終了する
                finish();
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        // Back finishes the screen and consumes the key. navigated stays false, so onPause stores
        // -1 when launchSource is 1.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // 電話状態の監視を解除する
        final TelephonyManager telManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // LISTEN_NONE unregisters the listener that onResume registered, so listening is active
        // only while the screen is in the foreground.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // Both set and skip pass through finishAndNavigate first, so this only covers back, the
        // redirect, or leaving the screen for another one.
        if (!navigated) {
            if (launchSource == 1) {
                MyDocomoApplication application = (MyDocomoApplication) getApplication();
                AccountRepository accountRepos = application.getRepository();
                accountRepos.setWidgetState(-1);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 電話状態の監視を開始する
        final TelephonyManager telManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Pairs with the unregister in onPause.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

}
