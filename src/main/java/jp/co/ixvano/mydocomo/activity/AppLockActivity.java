/*
 * Shows one of two screens. In mode 5 it shows a passcode-lock opt-in screen. Every other mode
 * shows a passcode input screen, whose keypad work PasscodeFragment performs. onCreate takes
 * displayMode from saved state or the "mode" intent extra, builds the matching layout and reports
 * a screen to analytics. The fragment calls back through onMaxRetryExceeded, openPasscodeSetting
 * and onLogoutCompleted. These callbacks, the back key and the toolbar back button each branch on
 * displayMode to finish, move the task back, set a result or refresh the application timestamp. A
 * phone state listener is registered in onResume and removed in onPause.
 */
package jp.co.ixvano.mydocomo.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import app.common.core.main.activity.ResetClickListener;
import app.common.core.main.anim.InterpolatorFactory;
import app.common.core.main.fragment.PasscodeFragment;
import android.text.TextUtils;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.common.PhoneStateTracker;
import app.common.ServiceStarter;
import app.widget.DeepLinkHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommonField;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionConvenientSettings1;

/**
 * アプリロック画面.(画面遷移、設定、表示変更を担う。パスコード入力時の機能は委譲している)
 */

public class AppLockActivity extends BaseMainActivity implements PasscodeFragment.PasscodeFragmentListener {

    /**
     * Used by openPasscodeSetting for every mode except 4. onActivityResult finishes the activity
     * under this code only when the result is RESULT_OK.
     */
    private static final int REQUESTCODE_OPEN_SETTING = 250;
    /**
     * Used when useClickListener starts a mode 4 child, and by openPasscodeSetting in mode 4.
     * onActivityResult does not check the result code for this request, so any result leads to the
     * tab host screen.
     */
    private static final int REQUESTCODE_INPUT_SETTING = 99;

    /**
     * Values handled in this class are 0 (turned into 1), 1, 2, 4, 5, 6 and 7. Mode 5 is the
     * opt-in screen. Mode 4 shows a toolbar with the lock title. Modes 2 and 7 (7 on phones only)
     * show a toolbar with the input title. Every other mode hides the toolbar.
     */
    public int displayMode;
    /**
     * This field and the four that follow round-trip with displayMode through onSaveInstanceState,
     * onCreate and onRestoreInstanceState under matching bundle keys.
     */
    public int inputNumberBox = 0;
    public ScreenConstructionConvenientSettings1 convenientSettingsFile;
    public ScreenConstructionConvenientSettings1.ConvenientSettings convenientSettings;
    public String[] inputPasscodeData = new String[4];
    public String errorMessage;
    public String inputCode = "";
    /**
     * Created in onCreate unless that method returns early for a redirect. onResume registers it
     * and onPause unregisters it.
     */
    public PhoneStateListener mPhoneStateListener = null;
    public int errorMessageColor = Color.WHITE;
    /**
     * Assigned, together with the two buttons below, only in the mode 5 branch of onCreate.
     */
    public Button useButton;
    public Button skipButton;
    public Button detailsButton;

    public AppLockActivity() {
        // 生成したHandlerは保持しない
        new Handler(Looper.myLooper());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a redirect is needed, onCreate returns before any layout, listener, fragment or
        // analytics is set up. mPhoneStateListener then stays null.
        if (app.common.PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        mPhoneStateListener = new PhoneStateTracker(this);

        // 最初にパスコード入力のキーボードを表示するか利用開始・変更かを判定する。
        if (savedInstanceState != null) {
            // Saved state takes precedence over the intent extra, so a recreated activity keeps
            // the mode it had. The misspelled error-message key must stay identical in
            // onSaveInstanceState and onRestoreInstanceState.
            displayMode = savedInstanceState.getInt("display_mode");
            inputNumberBox = savedInstanceState.getInt("input_number_box");
            inputPasscodeData = savedInstanceState.getStringArray("input_passcode_data");
            errorMessage = savedInstanceState.getString("desiplay_error_message");
            errorMessageColor = savedInstanceState.getInt("error_message_color");
            inputCode = savedInstanceState.getString("input_code");
        } else {
            // A missing intent or a missing extra both give mode 0, which the input branch below
            // turns into 1.
            if (getIntent() != null) {
                displayMode = getIntent().getIntExtra("mode", 0);
            } else {
                displayMode = 0;
            }
        }

        // Only mode 5 builds the opt-in screen. Every other value, including unknown ones, falls
        // to the input-screen branch.
        if (displayMode == 5) { // パスコードロック利用確認画面

            // パスコードロックviewのレイアウトを設定する
            setContentView(R.layout.confirm_use_applock);

            // タブレットでは画面の向きに合わせて余白を設定する
            if (getResources().getBoolean(R.bool.is_tablet)) {
                if (displayMode == 5) {
                    // Margins are applied once here for the starting orientation.
                    // onConfigurationChanged only covers later changes within the same instance.
                    int currentOrientation = getResources().getConfiguration().orientation;
                    updateMarginsForOrientation(currentOrientation);
                }
            }

            Toolbar toolbar = findViewById(R.id.cToolbar);
            setSupportActionBar(toolbar);
            // Kept in fields so the listeners can be attached and the details button can be
            // relabelled or hidden after the settings file is read.
            this.useButton = (Button) findViewById(R.id.confirm_use_applock_use);
            this.skipButton = (Button) findViewById(R.id.confirm_use_applock_skip);
            this.detailsButton = (Button) findViewById(R.id.confirm_use_applock_details);

            // ツールバーのタイトルを設定し、左側の表示は隠す
            if (getSupportActionBar() != null) {
                // The left-hand toolbar area is hidden, so this screen has no back button. Leaving
                // goes through the back key, the use button or the skip button.
                findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_to_left).setVisibility(View.GONE);
                TextView title = findViewById(R.id.cToolbar_CenterTitle);
                title.setText(R.string.passcode_lock_title);
                title.setVisibility(View.VISIBLE);
            }

            // パスコードキーボードからアニメーションを表示する
            AnimatorSet animatorSet = new AnimatorSet();
            // All twelve animators run together. Keys 0 and 9 share one animator resource, 2 and 4
            // share another, 3, 5 and 7 a third, and 6 and 8 a fourth, so keys in the same group
            // animate identically. The logo gets both an alpha and a translate animator.
            Animator animKey00 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_0_9);
            animKey00.setTarget(findViewById(R.id.key_num_0));
            Animator animKey01 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_1);
            animKey01.setTarget(findViewById(R.id.key_num_1));
            Animator animKey02to04 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_2_4);
            animKey02to04.setTarget(findViewById(R.id.key_num_2));
            Animator animKey05to07 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_3_5_7);
            animKey05to07.setTarget(findViewById(R.id.key_num_3));
            Animator animKey08to10 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_2_4);
            animKey08to10.setTarget(findViewById(R.id.key_num_4));
            Animator animKey11to13 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_3_5_7);
            animKey11to13.setTarget(findViewById(R.id.key_num_5));
            Animator animKey14to16 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_6_8);
            animKey14to16.setTarget(findViewById(R.id.key_num_6));
            Animator animKey17to19 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_3_5_7);
            animKey17to19.setTarget(findViewById(R.id.key_num_7));
            Animator animKey20to22 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_6_8);
            animKey20to22.setTarget(findViewById(R.id.key_num_8));
            Animator animKey23to25 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_num_0_9);
            animKey23to25.setTarget(findViewById(R.id.key_num_9));
            Animator animKey26 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_msg_alpha);
            animKey26.setTarget(findViewById(R.id.passLockMess_logoImageView));
            Animator animKey27 = AnimatorInflater.loadAnimator(this, R.animator.app_lock_key_msg_translate);
            animKey27.setTarget(findViewById(R.id.passLockMess_logoImageView));
            // Only the logo translation gets a code-supplied interpolator; the other animators
            // keep whatever their resources define.
            animKey27.setInterpolator(InterpolatorFactory.create());
            animatorSet.playTogether(
                    animKey00,
                    animKey01,
                    animKey02to04,
                    animKey05to07,
                    animKey08to10,
                    animKey11to13,
                    animKey14to16,
                    animKey17to19,
                    animKey20to22,
                    animKey23to25,
                    animKey26,
                    animKey27
            );
            // Started during onCreate, so the animation plays as soon as the screen first appears.
            animatorSet.start();

            useButton.setOnClickListener(useClickListener);
            skipButton.setOnClickListener(skipClickListener);
            detailsButton.setOnClickListener(detailsClickListener);
            // text取得処理
            Context context = getApplicationContext();
            FileInputStream stream = null;
            // Stays empty whenever the read fails, for example when the file does not exist, since
            // FileNotFoundException is an IOException.
            String text = "";
            try {
                // The file is looked up under the app's data directory at
                // files/Screen/screenconstruction.convenientsettings1.
                File dir = new File(context.getApplicationInfo().dataDir + "/files/Screen/");
                File file = new File(dir, "screenconstruction." + "convenientsettings1");
                stream = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read. The bytes are
                // decoded with the platform default charset.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                text = new String(bytes);
            } catch (IOException ignored) {
                // 読み込めない場合は空文字として扱う。
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException ignored) {
                    // クローズ失敗時は何もしない。
                }
            }
            // Gets the raw text, which may be empty. A null result takes the outer else branch and
            // hides the details button.
            this.convenientSettingsFile = ScreenConstructionConvenientSettings1.fromJson(text);
            // null の場合は詳細設定表示しない
            if (this.convenientSettingsFile != null) {
                this.convenientSettings = this.convenientSettingsFile.getConvenientSettings();
                // The details button stays visible only when the parsed file, its settings and the
                // entry are all non-null and AppUtils.isValid accepts the entry. All three failing
                // paths use INVISIBLE, which keeps the button's space in the layout and stops it
                // from receiving clicks.
                if (this.convenientSettings != null && this.convenientSettings.getWhatIsPasscodeLoack() != null) {
                    ScreenConstructionCommonField whatIsPasscodeLoack
                            = this.convenientSettings.getWhatIsPasscodeLoack();
                    boolean existsAlready = AppUtils.isValid(whatIsPasscodeLoack);
                    if (existsAlready) {
                        String title = "";
                        if (!TextUtils.isEmpty(whatIsPasscodeLoack.getTitle())) {
                            title = whatIsPasscodeLoack.getTitle();
                        }
                        // An empty or null title still leaves the button visible, but with blank
                        // text.
                        this.detailsButton.setText(title);
                    } else {
                        // 非表示
                        this.detailsButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 非表示
                    this.detailsButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // 非表示
                this.detailsButton.setVisibility(View.INVISIBLE);
            }
        } else {// パスコード入力画面
            // Normalizing 0 to 1 means a launch without a mode gets mode 1 handling in the back
            // key, logout and save-state code.
            if(displayMode ==0){
                displayMode = 1;
            }

            setContentView(R.layout.applock);
            Toolbar toolbar = findViewById(R.id.cToolbar);
            // Mode 4 is the child started by useClickListener. It shows the lock title with a back
            // button wired to backClickListener.
            if (displayMode == 4) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
                    TextView title = findViewById(R.id.cToolbar_CenterTitle);
                    title.setText(R.string.passcode_lock_title);
                    title.setVisibility(View.VISIBLE);
                    ImageButton backBt = findViewById(R.id.cToolbar_Prev);
                    backBt.setVisibility(View.VISIBLE);
                    backBt.setOnClickListener(backClickListener);
                }
            } else if (displayMode == 7 && !getResources().getBoolean(R.bool.is_tablet)) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
                    TextView title = findViewById(R.id.cToolbar_CenterTitle);
                    title.setText(R.string.passcode_lock_input_passcode_title);
                    title.setVisibility(View.VISIBLE);
                    ImageButton backBt = findViewById(R.id.cToolbar_Prev);
                    backBt.setVisibility(View.VISIBLE);
                    backBt.setOnClickListener(backClickListener);
                }
            } else if (displayMode == 2) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
                    TextView title = findViewById(R.id.cToolbar_CenterTitle);
                    title.setText(R.string.passcode_lock_input_passcode_title);
                    title.setVisibility(View.VISIBLE);
                    ImageButton backBt = findViewById(R.id.cToolbar_Prev);
                    backBt.setVisibility(View.VISIBLE);
                    backBt.setOnClickListener(backClickListener);
                }
            } else {
                // For modes 1, 6 and any other value, the toolbar is removed from the layout.
                toolbar.setVisibility(View.GONE);
            }

            // フラグメントの追加を行う
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            // replace swaps out any fragment already in the container, so the container holds only
            // the new instance. The fragment receives the current displayMode.
            transaction.replace(
                    R.id.app_lock_framelayout,
                    PasscodeFragment.newInstance(displayMode, null),
                    null);
            // finish() later finds this fragment by the same container id to call cleanUp on it.
            transaction.commit();
            findViewById(R.id.app_lock_framelayout).setVisibility(View.VISIBLE);
        }

        // Modes 5 and 7 report their own screens. Every other mode, including 1 and 2, reports the
        // passcode input screen. Events and the screen name go out only when Firebase is present.
        switch (displayMode) {
            case 5: {
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                if (analytics.firebaseAnalytics != null) {
                    analytics.logEvent("Application", "First", "passcode_lock");
                    FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.setCurrentScreen(this, "First/passcode_lock", null);
                    }
                }
                break;
            }
            case 7: {
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                if (analytics.firebaseAnalytics != null) {
                    analytics.logEvent("Application", "DrawerScreen", "passcode_setting");
                    FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/passcode_setting", null);
                    }
                }
                break;
            }
            default: {
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                if (analytics.firebaseAnalytics != null) {
                    analytics.logEvent("Application", "PassCodeInput", "input");
                    FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.setCurrentScreen(this, "PassCodeInput/input", null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Called by the fragment once input attempts run out. On tablets the whole content view is
     * replaced by a separate layout. On phones two views inside the existing layout swap
     * visibility. Either layout must contain app_lock_max_reset_button for the listener to be
     * attached.
     */
    @Override
    public void onMaxRetryExceeded() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // 最大試行回数を超えた場合の表示(タブレット)
            setContentView(R.layout.applock_max_tab);
        } else {
            // 最大試行回数を超えた場合の表示(スマートフォン)
            findViewById(R.id.applock_mainLayout).setVisibility(View.GONE);
            findViewById(R.id.applock_maxRetryErrorLayout).setVisibility(View.VISIBLE);
        }

        /* リセットボタン押下時のイベントを設定 */
        findViewById(R.id.app_lock_max_reset_button).setOnClickListener(new ResetClickListener(this));
        // Reports the lock-out screen, but only when Firebase analytics is available, as in
        // onCreate.
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "PassCodeInput", "input_error_lock");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "PassCodeInput/input_error_lock", null);
            }
        }
    }

    /**
     * 方向が変更されたら呼び出されます
     *
     * @param newConfig 新しい画面設定
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets in mode 5 adjust margins, because only the opt-in layout has the views that
        // updateMarginsForOrientation looks up.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            if (displayMode == 5) {
                int currentOrientation = getResources().getConfiguration().orientation;
                updateMarginsForOrientation(currentOrientation);
            }
        }
    }

    /**
     * Returns early on phones. Portrait sets the top margins of the image, the text and the use
     * button to the 104dp, 49dp and 64dp dimensions, and the skip button's bottom margin to 80dp.
     * Any other orientation uses 4dp, 16dp, 24dp and 4dp instead. All other margin sides are kept
     * as they were.
     */
    public final void updateMarginsForOrientation(int currentOrientation) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            return;
        }
        LinearLayout layoutImage = findViewById(R.id.image_layout);
        AppCompatTextView layoutTxt1 = findViewById(R.id.textView1);

        AppCompatButton btnUse = findViewById(R.id.confirm_use_applock_use);
        AppCompatButton btnSkip = findViewById(R.id.confirm_use_applock_skip);

        ViewGroup.MarginLayoutParams marginLayoutParamsImage = (ViewGroup.MarginLayoutParams) layoutImage.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParamsTxt1 = (ViewGroup.MarginLayoutParams) layoutTxt1.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParamsBtnUse = (ViewGroup.MarginLayoutParams) btnUse.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParamsBtnSkip = (ViewGroup.MarginLayoutParams) btnSkip.getLayoutParams();

        switch (currentOrientation) {
            default:
                // 縦向き以外
                marginLayoutParamsImage.setMargins(marginLayoutParamsImage.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_4dp), marginLayoutParamsImage.rightMargin, marginLayoutParamsImage.bottomMargin);
                marginLayoutParamsTxt1.setMargins(marginLayoutParamsTxt1.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_16dp), marginLayoutParamsTxt1.rightMargin, marginLayoutParamsTxt1.bottomMargin);
                marginLayoutParamsBtnUse.setMargins(marginLayoutParamsBtnUse.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_24dp), marginLayoutParamsBtnUse.rightMargin, marginLayoutParamsBtnUse.bottomMargin);
                marginLayoutParamsBtnSkip.setMargins(marginLayoutParamsBtnSkip.leftMargin, marginLayoutParamsBtnSkip.topMargin, marginLayoutParamsBtnSkip.rightMargin, (int) getResources().getDimension(R.dimen.margin_vertical_4dp));
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                marginLayoutParamsImage.setMargins(marginLayoutParamsImage.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_104dp), marginLayoutParamsImage.rightMargin, marginLayoutParamsImage.bottomMargin);
                marginLayoutParamsTxt1.setMargins(marginLayoutParamsTxt1.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_49dp), marginLayoutParamsTxt1.rightMargin, marginLayoutParamsTxt1.bottomMargin);
                marginLayoutParamsBtnUse.setMargins(marginLayoutParamsBtnUse.leftMargin, (int) getResources().getDimension(R.dimen.margin_vertical_64dp), marginLayoutParamsBtnUse.rightMargin, marginLayoutParamsBtnUse.bottomMargin);
                marginLayoutParamsBtnSkip.setMargins(marginLayoutParamsBtnSkip.leftMargin, marginLayoutParamsBtnSkip.topMargin, marginLayoutParamsBtnSkip.rightMargin, (int) getResources().getDimension(R.dimen.margin_vertical_80dp));
                break;
        }
        // Writing the params back makes the views lay out again with the new margins.
        layoutImage.setLayoutParams(marginLayoutParamsImage);
        layoutTxt1.setLayoutParams(marginLayoutParamsTxt1);
        btnUse.setLayoutParams(marginLayoutParamsBtnUse);
        btnSkip.setLayoutParams(marginLayoutParamsBtnSkip);
    }

    /**
     * Only a back-key ACTION_DOWN is intercepted; key-up events and other keys go to the default
     * handling. In mode 5 the task moves back and the activity finishes. Mode 1 moves the task
     * back without finishing. Mode 2 refreshes the timestamp and lets default back handling run.
     * Modes 4 and 7 finish. Mode 6 sets RESULT_CANCELED, then finishes. Any other mode consumes
     * the key and does nothing.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    switch (displayMode) {
                        case 5:
                            this.moveTaskToBack(true);
                            // break exits the inner switch, so mode 5 also reaches finish() below
                            // after moving the task back.
                            break;
                        case 1:
                            this.moveTaskToBack(true);
                            // Returning here skips finish(), so in mode 1 the lock screen stays
                            // alive behind the other tasks.
                            return true;
                        case 2:
                            ((MyDocomoApplication) getApplication()).updateTimestamp();
                            return super.dispatchKeyEvent(event);
                        case 4:
                            break;
                        case 6:
                            setResult(RESULT_CANCELED);
                            break;
                        case 7:
                            break;
                        default:
                            return true;
                    }
                    this.finish();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Activity終了
     */
    @Override
    public void finish() {
        // Mode 5 adds no fragment to this container, so the lookup returns null there and cleanUp
        // is skipped.
        PasscodeFragment fragment = (PasscodeFragment)getSupportFragmentManager().findFragmentById(R.id.app_lock_framelayout);
        if (fragment != null) {
            fragment.cleanUp();
        }

        super.finish();
    }
    /**
     * 遷移先の結果を受け取ります
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached both when the mode 4 child returns to its parent and when openPasscodeSetting
        // calls this method directly in mode 4.
        if (requestCode == REQUESTCODE_INPUT_SETTING) {
            MyDocomoApplication app = (MyDocomoApplication) getApplication();

            app.updateTimestamp();
            // The repository is fetched, and the return value is discarded.
            app.getRepository();

            //パスコードロック選択時のホーム画面遷移
            Intent intent = new Intent(getApplicationContext(), BottomTabHostActivity.class);
            startActivity(intent);
            // The exit animation slides down, matching the slide-in-from-bottom that
            // useClickListener uses to open mode 4.
            overridePendingTransition(0, R.anim.passcode_slide_out_bottom);
            finish();
        } else if (requestCode == REQUESTCODE_OPEN_SETTING) {
            // Any other result code leaves this screen as it is.
            if (resultCode == RESULT_OK) {
                // The main layout may be absent, for example after the tablet lock-out layout
                // replaced the content view, hence the null check.
                View main = findViewById(R.id.applock_mainLayout);
                if (main != null) {
                    main.setVisibility(View.GONE);
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 電話状態の監視を停止する.
     */
    @Override
    public void onPause() {
        super.onPause();
        TelephonyManager service = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // LISTEN_NONE stops all callbacks to the listener registered in onResume.
        service.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        // Reads the same keys as onCreate and runs after onStart, so it sets the same values a
        // second time.
        displayMode = bundle.getInt("display_mode");
        inputNumberBox = bundle.getInt("input_number_box");
        inputPasscodeData = bundle.getStringArray("input_passcode_data");
        errorMessage = bundle.getString("desiplay_error_message");
        errorMessageColor = bundle.getInt("error_message_color");
        inputCode = bundle.getString("input_code");
    }

    /**
     * 電話状態の監視を開始する.
     */
    @Override
    public final void onResume() {
        super.onResume();
        TelephonyManager service = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Only service-state changes are delivered to the listener, and only while the activity is
        // resumed.
        service.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("display_mode", displayMode);
        outState.putInt("input_number_box", inputNumberBox);
        outState.putStringArray("input_passcode_data", inputPasscodeData);
        outState.putString("desiplay_error_message", errorMessage);
        outState.putInt("error_message_color", errorMessageColor);
        outState.putString("input_code", inputCode);
        // In mode 1, saving state also closes the screen, so a mode 1 lock screen is finished
        // whenever the system saves its state, such as when the user leaves it.
        if (displayMode == 1) {
            this.finish();
        }
    }

    /**
     * アクティビティの開始を伝える.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including each return from the background.
        ServiceStarter.start(this);
    }

    /**
     * ツールバーの戻るボタンクリック.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            // As with the back key, only mode 2 refreshes the application timestamp before
            // closing.
            if (displayMode == 2) {
                MyDocomoApplication app = (MyDocomoApplication) getApplication();
                app.updateTimestamp();
            }
            finish();
        }
    };

    @Override
    public void openPasscodeSetting() {
        // In mode 4 this leads to the tab host screen. Every other mode reaches the 250 branch
        // with RESULT_OK, which hides the main layout, sets RESULT_OK and finishes.
        int requestCode = displayMode == 4
                ? REQUESTCODE_INPUT_SETTING
                : REQUESTCODE_OPEN_SETTING;
        Intent data = new Intent();
        // No activity is launched; the result handler is called directly, and the empty intent is
        // not read there.
        onActivityResult(requestCode, RESULT_OK, data);
    }

    @Override
    public void onLogoutCompleted() {
        // Mode 5 moves the task back and finishes. Mode 2 refreshes the timestamp and finishes.
        // Mode 6 sets result 0, which is RESULT_CANCELED, and finishes. Mode 1 only moves the task
        // back. Every other mode, including 4 and 7, returns without doing anything.
        if (displayMode == 5) {
            this.moveTaskToBack(true);
        } else if(displayMode == 2) {
            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            app.updateTimestamp();
        } else if (displayMode == 6) {
            setResult(0);
        } else {
            if (displayMode == 1) {
                this.moveTaskToBack(true);
            }
            return;
        }
        finish();
    }

    /*
     * 「利用開始」ボタンクリック.
     */
    public View.OnClickListener useClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            // Opens a new instance of this same activity in mode 4, which shows the input screen
            // with the lock title.
            Intent intent = new Intent(getApplicationContext(), AppLockActivity.class);
            intent.putExtra("mode", 4);
            // 後で遷移結果を知りたいので、start後の画面の処理も監視する。onActivityResult のコードで取得する。
            startActivityForResult(intent, REQUESTCODE_INPUT_SETTING);
            // Only an enter animation is given; this screen stays in place under the child.
            overridePendingTransition(R.anim.passcode_slide_in_bottom, 0);
        }
    };
    /*
     * 「利用せずに進む」ボタンクリック.
     */
    public View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
            if (analytics.firebaseAnalytics != null) {
                // Only an event is logged here; unlike the other analytics calls, no screen name
                // is set.
                analytics.logEvent("Application", "UsefulTap", "skip1");
            }

            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            // Passcode state 5 is stored in the repository before the timestamp is refreshed and
            // the tab host opens.
            app.getRepository().setPassCodeState(5);
            app.updateTimestamp();

            Intent intent = new Intent(getApplicationContext(), BottomTabHostActivity.class);
            startActivity(intent);
            overridePendingTransition(
                    R.anim.widget_caution_slide_in_right,
                    R.anim.app_lock_slide_out_left);
            finish();
        }
    };
    /*
     * 詳細ボタンクリック.
     */
    public View.OnClickListener detailsClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            // convenientSettings is null when the settings file is missing or cannot be parsed;
            // the click is then ignored.
            if (convenientSettings != null) {
                ScreenConstructionConvenientSettings1.ConvenientSettings.WhatIsPasscodeLoack whatIsPasscodeLoack
                        = convenientSettings.getWhatIsPasscodeLoack();
                DeepLinkHandler.openLinkPattern(AppLockActivity.this, whatIsPasscodeLoack);
            }
        }
    };
}
