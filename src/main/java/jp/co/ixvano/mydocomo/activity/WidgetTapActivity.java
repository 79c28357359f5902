/*
 * Shows the screen opened by tapping a small home-screen widget, which offers to start the app,
 * open that widget's settings, or hide this screen for the widget. onCreate resolves the widget id
 * from the launching intent, falling back to the id kept on the application. It may divert to a
 * roaming notice, and otherwise wires two buttons and a hide checkbox. Checking the box only opens
 * a confirmation dialog; the stored flag is written in onOptionSelected once the dialog reports
 * its choice, and the widget provider then redraws that one widget. The activity finishes itself
 * on either button, on Back and on every pause, and listens for service-state changes only between
 * onResume and onPause.
 */
package jp.co.ixvano.mydocomo.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.client.main.core.database.WidgetDatabase;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.client.main.core.model.WidgetRecord;
import app.widget.AnalyticsTracker;
import app.common.PhoneStateTracker;
import app.common.ServiceStarter;
import jp.co.ixvano.mydocomo.provider.WidgetProviderSmall;
import network.NetworkUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 小ウィジェットをタップしたときに表示します。
 */
public class WidgetTapActivity extends BaseMainActivity implements OptionSelectedListener{

    // 小ウィジェットID
    public int appWidgetId;

    /**
     * サービス状態の変化を監視するリスナ
     */
    public PhoneStateListener phoneStateListener = null;
    /**
     * Read from the launching intent's "disaster_recovery_flag" extra in onCreate. When true, the
     * start button adds "transition" = 1 to the intent it launches.
     */
    public boolean disasterRecoveryFlag = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a redirect is wanted, onCreate stops right after the superclass setup, so no
        // layout, listener or widget id is set up on this instance.
        if (app.common.PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        //圏外監視
        phoneStateListener = new PhoneStateTracker(this);

        // Registers this activity as the application's current one and takes the shared account
        // repository, which the roaming branch below reads and writes.
        final MyDocomoApplication application = (MyDocomoApplication) getApplication();
        application.setCurrentActivity(this);
        final AccountRepository accountRepository = application.getRepository();

        // The id read here is also saved on the application object, so a later launch that carries
        // no extras can reuse it.
        try {
            Intent frame = getIntent();
            Bundle b = frame.getExtras();
            // If the intent has no extras, getExtras returns null and this call throws, so the
            // catch uses the id last saved on the application. If extras exist but lack the key,
            // the result is INVALID_APPWIDGET_ID.
            appWidgetId = b.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            application.appWidgetId = appWidgetId;
        } catch (Exception e) {
            appWidgetId = application.appWidgetId;
        }

        // While roaming, if the notice has not been acknowledged, the roaming notice screen is
        // started and this activity finishes at once, before any view is set up. When not roaming,
        // the acknowledgement, roaming flag and country code are reset, so the notice is required
        // again the next time roaming is detected.
        if (NetworkUtils.isRoaming(getApplicationContext())){
            if (!accountRepository.roamingNoticeConfirmed) {
                final Intent intent = new Intent(getApplicationContext(), RoamingNoticeActivity.class);
                startActivityForResult(intent, 9999);
                finish();
                return;
            }
        } else {
            // 既定値をセットする
            accountRepository.setRoamingNoticeConfirmed(false);
            accountRepository.setRoamingEnabled(false);
            accountRepository.setMcc("440");
        }

        setContentView(R.layout.widget_tap);
        // ActionBar のセットアップ
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.widget_tap_my_docomo_app_title);
        }
        // The casts assume the widget_tap layout declares AppCompat widgets under these ids. Any
        // other view type there throws ClassCastException.
        final Button appStartButton = (AppCompatButton) findViewById(R.id.widget_tap_app_start_button);
        final Button settingOpenButton = (AppCompatButton) findViewById(R.id.widget_tap_setting_open_button);

        if (getIntent() != null) {
            disasterRecoveryFlag = getIntent().getBooleanExtra("disaster_recovery_flag", false);
        }

        // タップ時処理登録
        appStartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // Clearing the task makes SplashActivity start in a fresh task, with nothing of
                // this screen left behind it.
                final Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (disasterRecoveryFlag) {
                    intent.putExtra("transition", 1);
                }
                // Looks up this widget's stored row. When one exists, its accountId goes into the
                // "account" extra; with no row the extra is left out.
                WidgetDatabase smallWidgetDaoImpl = new WidgetDatabase(getApplicationContext());
                WidgetRecord smallWidget = smallWidgetDaoImpl.findByWidgetId(appWidgetId);
                if (smallWidget != null) {
                    intent.putExtra("account", smallWidget.accountId);
                }

                // The start-up log runs on every tap. The event below is sent only when the
                // tracker holds a Firebase instance.
                AnalyticsTracker.INSTANCE.logStartUp("widget");

                /** GA START **/
                final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if(tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "WidgetStart", "Start");
                }
                /** GA END **/

                startActivity(intent);
                // Finishing here means returning from the app does not show this chooser again.
                finish();
            }
        });

        settingOpenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Tracking
                final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if (tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "WidgetStart", "setting");
                }

                // The settings screen receives the id under the standard EXTRA_APPWIDGET_ID key,
                // not under the "appWidgetId" key this screen reads.
                final Intent intent = new Intent(getApplicationContext(), WidgetSmallSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivity(intent);
                finish();
            }
        });

        // The box starts checked only when this widget's row exists and settingScreenHide equals
        // 1. Any other value, or a missing row, leaves it unchecked.
        final CheckBox checkBox = (AppCompatCheckBox) findViewById(R.id.widget_tap_setting_screen_hide_checkbox);

        WidgetDatabase dao = new WidgetDatabase(getApplicationContext
                ());
        WidgetRecord smallWidget = dao.findByWidgetId(appWidgetId);

        if(smallWidget != null) {
            if (1 == smallWidget.settingScreenHide) {
                checkBox.setChecked(true);
            }
        }

        // Checking the box saves nothing by itself: it opens a non-cancelable dialog whose choice
        // reaches onOptionSelected with tag "setting_screen_hide". Unchecking writes 0 immediately
        // and redraws the widget.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((AppCompatCheckBox) view).isChecked()) {
                    // ダイアログフラグメントの表示
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.widget_tap_setting_screen_hide_dialog_title));
                    bundle.putCharSequence("message", getString(R.string.widget_tap_setting_screen_hide_dialog_message));
                    bundle.putString("label_positive", getString(R.string.widget_tap_setting_screen_hide_dialog_positive));
                    bundle.putString("label_negative", getString(R.string.widget_tap_setting_screen_hide_dialog_negative));
                    bundle.putBoolean("cancelable", false);

                    // The callback clears confirmDialog only while it still refers to this same
                    // dialog, so a newer dialog stored there afterwards is not released by
                    // mistake.
                    confirmDialog = MessageDialogFragment.newInstance(new ResultCallback(){

                        @Override
                        public void onResult(BaseDialogFragment dialog) {
                            // Dismiss した対象が、保持中のインスタンスであれば開放する。
                            if (WidgetTapActivity.this.confirmDialog == dialog) {
                                WidgetTapActivity.this.confirmDialog = null;
                            }
                        }
                    });
                    confirmDialog.setArguments(bundle);
                    // This activity is passed as the OptionSelectedListener, so the button choice
                    // comes back to onOptionSelected under the tag given here.
                    confirmDialog.showOrQueue(getSupportFragmentManager(), "setting_screen_hide", WidgetTapActivity.this);

                    // Tracking
                    final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    if (tracker.firebaseAnalytics != null) {
                        tracker.logEvent("Application", "WidgetStart", "nonedisplay");
                    }
                } else {
                    WidgetDatabase dao = new WidgetDatabase(getApplicationContext());
                    WidgetRecord smallWidget = dao.findByWidgetId(appWidgetId);

                    if(smallWidget != null) {
                        // Writing 0 and then calling onUpdate with only this id redraws just this
                        // widget with the screen shown again.
                        smallWidget.settingScreenHide = 0;
                        dao.update(smallWidget);

                        // 画面更新
                        WidgetProviderSmall widgetSmallProvider = new WidgetProviderSmall();
                        widgetSmallProvider.onUpdate(getApplicationContext(),
                                AppWidgetManager.getInstance(getApplicationContext()),
                                new int[] { appWidgetId });
                    }

                }
            }
        });

        // Tracking
        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // Screen tracking runs only when Firebase is available, and records this activity under
        // the name "SettingScreen/Widget11".
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "SettingScreen", "Widget11");
            // Tracking
            if (tracker.firebaseAnalytics != null) {
                // Tracking
                tracker.firebaseAnalytics.setCurrentScreen(this,
                        "SettingScreen/Widget11", null);
            }
        }

    }

    /**
     * The home (up) item simply closes this screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On key-down, Back moves the whole task to the background and finishes this screen instead of
     * the default back handling. Back key-up and all other keys go to the superclass.
     */
    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                moveTaskToBack(true);
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Starts delivering service-state changes to the tracker created in onCreate. onPause pairs
     * this with LISTEN_NONE.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceStarter.start(this);
    }

    /**
     * Stops the service-state listening, then finishes, so leaving this screen for any reason
     * closes it rather than keeping it in the back stack.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Result 0 stores settingScreenHide = 1, redraws the widget and closes the screen. Result 1
     * unchecks the box so it matches the stored value. Other results, and other tags, are ignored.
     */
    @Override
    public void onOptionSelected(int result, String tag) {
        if("setting_screen_hide".equals(tag)) {
            switch (result) {
                // 非表示に同意した場合
                case 0:
                    WidgetDatabase dao = new WidgetDatabase(getApplicationContext());
                    WidgetRecord smallWidget = dao.findByWidgetId(appWidgetId);

                    // With no stored row nothing is written, and the screen stays open with the
                    // box still checked.
                    if(smallWidget != null) {
                        smallWidget.settingScreenHide = 1;
                        dao.update(smallWidget);

                        // 画面更新
                        WidgetProviderSmall widgetSmallProvider = new WidgetProviderSmall();
                        widgetSmallProvider.onUpdate(getApplicationContext(),
                                AppWidgetManager.getInstance(getApplicationContext()),
                                new int[] { appWidgetId });

                        // finish only schedules the activity's end, so the tracking below still
                        // runs.
                        WidgetTapActivity.this.finish();

                        // Tracking
                        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                        if (tracker.firebaseAnalytics != null) {
                            tracker.logEvent("Application", "WidgetSettingTap", "nonedisplay");
                        }
                    }
                    break;
                // 同意しなかった場合
                case 1:
                    final CheckBox checkBox = (AppCompatCheckBox) findViewById(R.id.widget_tap_setting_screen_hide_checkbox);
                    checkBox.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ignores account selection; nothing on this screen reacts to it.
     */
    public void onAccountSelected(String s, AccountStorage account) {
        // DO NOTHING
    }

}
