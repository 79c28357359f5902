/*
 * Shows a passcode entry screen by hosting PasscodeDialogFragment2 in a container. It acts on a
 * display mode taken from saved state or from the "mode" intent extra, and a mode of 0 becomes
 * mode 1. The mode decides what the back key, exitByMode and completeAuthentication do: move the
 * task to the back, refresh the application timestamp, finish, or report RESULT_OK. When the
 * stored error count reaches 10, onResume swaps in a lock view and starts a PasscodeLockTask.
 * onPause cancels that task and the timers, so the lock starts again on the next resume, and input
 * and error state survive recreation through the saved-state bundle.
 */
package jp.co.ixvano.mydocomo.activity;

import account.ui.PasscodeCallback;
import account.ui.PasscodeDialogFragment2;

import app.widget.WindowInsetsHandler;

import app.common.PreferenceUtils;

import app.prefs.AppPreferences;

import app.ui.BaseAppActivity;
import app.ui.DelayedTask;

import app.update.PasscodeLockTask;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.widget.AppStatusUtil;
import app.widget.AnalyticsTracker;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class PasscodeAuthenticationActivity extends BaseAppActivity implements PasscodeCallback {
    /**
     * Bundle keys that onSaveInstanceState writes the input and error state under; onCreate and
     * onRestoreInstanceState read the same keys back, and DESIPLAY_ERROR_MESSAGE carries
     * errorMessage.
     */
    private static final String DESIPLAY_ERROR_MESSAGE = "desiplay_error_message";
    private static final String ERROR_MESSAGE_COLOR = "error_message_color";
    /**
     * Means no mode was given; once onCreate passes the redirect check it replaces this with mode
     * 1, so displayMode is not 0 after that point.
     */
    public static final int DEFAULT_MODE = 0;
    private static final String DISPLAY_MODE = "display_mode";
    private static final String INPUT_NUMBER_BOX = "input_number_box";
    private static final String INPUT_PASSCODE_DATA = "input_passcode_data";
    private static final String INPUT_CODE = "input_code";
    /**
     * This class only saves and restores the input state held here; inputPasscodeData starts as
     * four null entries and is replaced by the restored array on recreation.
     */
    public int inputNumberBox = 0;
    public String[] inputPasscodeData = new String[4];
    public String inputCode = "";
    public int displayMode;
    /**
     * Non-null while a lock countdown is running; onResume starts a new one only when this is
     * null, and onPause clears it.
     */
    public PasscodeLockTask lockTask;
    public String errorMessage;
    public int errorMessageColor = -1;

    /**
     * Set by onSaveInstanceState in mode 1 and consumed by onStart, which then finishes the
     * screen; it is not written to the bundle, so it only takes effect if this same instance is
     * started again.
     */
    public Boolean pendingFinish = Boolean.FALSE;

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // Only a back press is
        // intercepted and every other event passes through. Mode 1 sends the task to the
        // background without finishing, so this screen is still on top when the user returns.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // Modes 2 and 8 refresh the application timestamp; only mode 2 then hands the key on
            // to the default handling, while every other case consumes it.
            switch (displayMode) {
                case 1:
                    moveTaskToBack(true);
                    return true;
                case 2:
                    ((MyDocomoApplication) getApplication()).updateTimestamp();
                    return super.dispatchKeyEvent(event);
                case 8:
                    ((MyDocomoApplication) getApplicationContext()).updateTimestamp();
                    finish();
                    return true;
                case 4:
                case 7:
                    finish();
                    return true;
                // Mode 5 both moves the task back and finishes, unlike mode 1, which leaves this
                // screen alive underneath.
                case 5:
                    moveTaskToBack(true);
                    finish();
                    return true;
                // Any other mode, such as 3 or 6, swallows the back press, so the back key cannot
                // leave the screen.
                default:
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void finish() {
        // フラグメントのタイマーを停止する
        PasscodeDialogFragment2 dialog = (PasscodeDialogFragment2) getSupportFragmentManager().findFragmentById(R.id.dialog_passcode_container);
        if (dialog != null) {
            final Timer timer = dialog.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        super.finish();
    }

    /**
     * Released in onPause along with the timers.
     */
    public Handler handler = null;

    public long lockTimeMillis;


    /**
     * Leaves the screen as the back key does for modes 1, 5 and 8, but mode 2 finishes directly
     * here instead of using the default key handling; modes 4 and 7 do nothing in this method.
     */
    public final void exitByMode() {
        if (displayMode == 5) {
            moveTaskToBack(true);
            this.finish();
        } else if (displayMode == 2) {
            ((MyDocomoApplication) getApplication()).updateTimestamp();
            finish();
        } else if (displayMode == 1) {
            moveTaskToBack(true);
        } else if (displayMode == 8) {
            ((MyDocomoApplication) getApplicationContext()).updateTimestamp();
            finish();
        }
    }

    /**
     * Reports success by calling onActivityResult directly with an internal request code. Mode 4
     * uses 99, which refreshes the timestamp and finishes without setting a result. Every other
     * mode uses 250, which hides the input view, sets RESULT_OK for the caller and finishes.
     */
    public final void completeAuthentication() {
        //認証OK
        if (displayMode == 4) {
            onActivityResult(
                    99,
                    RESULT_OK,
                    new Intent()
            );
        } else {
            onActivityResult(
                    250,
                    RESULT_OK,
                    new Intent()
            );
        }
    }

    public TextView messageView;

    /**
     * Splits a lock duration into whole hours and leftover minutes, dropping seconds and leaving
     * out a zero part. For example, 5,400,000 ms gives hour 1 and min 30 (90 % 60), while 45,000
     * ms gives neither and shows only the counting suffix.
     */
    public static void showRemainingTime(
            final PasscodeAuthenticationActivity context,
            final long lockTimeMillis
    ) {
        final long min = (lockTimeMillis / (60 * 1000)) % 60;
        final long hour = lockTimeMillis / (3600 * 1000);
        StringBuilder sb = new StringBuilder();
        if (hour != 0) {
            sb.append(hour).append(context.getString(R.string.hour));
        }
        if (min != 0) {
            sb.append(min).append(context.getString(R.string.minute));
        }
        sb.append(context.getString(R.string.counting));
        final String remainingTime = sb.toString();
        // Within this class messageView is assigned only in showLockView, so this has to run after
        // the lock view has been shown.
        context.messageView.setText(Html.fromHtml(context.getString(R.string.passcode_error_lock_1, remainingTime), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Both are cancelled and cleared in onPause, so no countdown keeps running while the screen is
     * paused.
     */
    public DelayedTask timerTask = null;
    public Timer timer = null;

    /**
     * Handles the internal codes sent by completeAuthentication; any other combination, including
     * request 1000 started from onStart, goes to the superclass.
     */
    @Override
    public final void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data
    ) {
        if (requestCode == 99) {
            ((MyDocomoApplication) getApplication()).updateTimestamp();
            finish();
        } else if ((requestCode == 250) && (resultCode == -1)) {
            View view = findViewById(R.id.passcodeNumberInputView);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a redirect is needed, setup stops here, leaving no layout and no fragment, and
        // displayMode stays 0.
        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        final Intent intent = getIntent();
        // Saved state takes precedence over the intent, so a recreated screen keeps its mode; with
        // neither available, mode 0 is used and then turned into 1.
        if (savedInstanceState != null) {
            this.displayMode      = savedInstanceState.getInt(DISPLAY_MODE);
            this.inputNumberBox   = savedInstanceState.getInt(INPUT_NUMBER_BOX);
            this.inputPasscodeData= savedInstanceState.getStringArray(INPUT_PASSCODE_DATA);
            this.errorMessage     = savedInstanceState.getString(DESIPLAY_ERROR_MESSAGE);
            this.errorMessageColor= savedInstanceState.getInt(ERROR_MESSAGE_COLOR);
            this.inputCode        = savedInstanceState.getString(INPUT_CODE);
        } else if (intent != null) {
            this.displayMode = intent.getIntExtra("mode", DEFAULT_MODE);
        } else {
            this.displayMode = DEFAULT_MODE;
        }
        if (this.displayMode == DEFAULT_MODE) {
            //0は未指定なのでモード1にする。
            this.displayMode = 1;
        }
        setContentView(R.layout.activity_passcode);
        int sdkInt = Build.VERSION.SDK_INT;
        // Edge-to-edge inset handling and dark status bar icons are applied only from API level 35
        // upward.
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View sv = findViewById(R.id.activity_passcode_root);
            Window window = getWindow();
            if (sv != null) {
                // インセットの監視とシステムバーの表示設定
                WindowInsetsHandler insetsListener = new WindowInsetsHandler();
                ViewCompat.setOnApplyWindowInsetsListener(sv, insetsListener);
                new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment receives the final mode, after 0 has already been turned into 1.
        int dialogMode = this.displayMode;
        Fragment newFragment = new PasscodeDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", dialogMode);
        newFragment.setArguments(bundle);
        // After recreation the fragment manager has already restored the earlier fragment, so a
        // new one is added only when the container is empty; otherwise the commit below runs with
        // nothing in it.
        if (fm.findFragmentById(R.id.dialog_passcode_container) == null) {
            fragmentTransaction.add(R.id.dialog_passcode_container, newFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();
        findViewById(R.id.dialog_passcode_container).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the lock task's pending future with interruption and drops the task, so onResume
        // starts a fresh lock view if the error count is still 10 or more.
        if (lockTask != null) {
            Future<?> pendingTask = (Future<?>) lockTask.pendingTask;
            if (pendingTask != null) {
                pendingTask.cancel(true);
            }
            lockTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        handler = null;
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.displayMode      = savedInstanceState.getInt(DISPLAY_MODE);
        this.inputNumberBox   = savedInstanceState.getInt(INPUT_NUMBER_BOX);
        this.inputPasscodeData= savedInstanceState.getStringArray(INPUT_PASSCODE_DATA);
        this.errorMessage     = savedInstanceState.getString(DESIPLAY_ERROR_MESSAGE);
        this.errorMessageColor= savedInstanceState.getInt(ERROR_MESSAGE_COLOR);
        this.inputCode        = savedInstanceState.getString(INPUT_CODE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MyDocomoApplication applicationContext = (MyDocomoApplication) this.getApplication();
        //ロックモードかどうかを設定から判断してロック表示する。
        AppPreferences appPreferences = applicationContext.getSettings();
        // The lockTask check stops a second lock task from starting while one is running; the
        // error count is read from the application settings on every resume.
        if ((lockTask == null) && (appPreferences.appLockErrorCount >= 10)) {
            showLockView();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(DISPLAY_MODE,       this.displayMode);
        outState.putInt(INPUT_NUMBER_BOX,   inputNumberBox);
        outState.putStringArray(INPUT_PASSCODE_DATA, this.inputPasscodeData);
        outState.putString(DESIPLAY_ERROR_MESSAGE,   this.errorMessage);
        outState.putInt(ERROR_MESSAGE_COLOR,this.errorMessageColor);
        outState.putString(INPUT_CODE,      inputCode);

        // In mode 1, this arranges for onStart to finish the instance if it comes back after its
        // state was saved.
        if (displayMode == 1) {
            pendingFinish = Boolean.TRUE;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        MyDocomoApplication applicationContext = (MyDocomoApplication) this.getApplication();
        AppPreferences appPreferences = applicationContext.getSettings();
        // Mode 8 launches a fresh instance of this screen for result 1000, with no animation, only
        // when three conditions hold: the app status is normal, the app lock is on with a
        // non-empty code, and the application reports it has expired.
        if (displayMode == 8) {
            if (AppStatusUtil.isAppStatus(appPreferences, "APP_STATUS_NORMAL")
                    && appPreferences.useAppLock && !appPreferences.getAppLock().equals("")) {
                if(applicationContext.isExpired()) {
                    // No mode extra is put, so the new instance falls back to mode 1.
                    Intent intent = new Intent(this.getApplicationContext(), PasscodeAuthenticationActivity.class);
                    startActivityForResult(intent, 1000);
                    overridePendingTransition(0, 0);
                }
            }
        }

        if(pendingFinish) {
            pendingFinish = Boolean.FALSE;
            finish();
        }
    }

    public long lastActionTime = 0;

    /**
     * Replaces the input and content views with their lock counterparts and starts the countdown
     * task; onResume calls this once the error count has reached 10.
     */
    public final void showLockView() {
        final DisplayManager manager  = (DisplayManager) getApplicationContext().getSystemService(DISPLAY_SERVICE);
        Display[] displays = manager.getDisplays();
        boolean isOff = false;
        // isOff ends true as soon as any display is in a state other than STATE_OFF. With every
        // display off, or none listed, it stays false and the lock view is skipped, to be tried
        // again on a later resume.
        for (Display display: displays) {
            if (display.getState() != Display.STATE_OFF) {
                isOff = true;
            }
        }
        if (!isOff) {
            // 設定回数を超えても、すべてのDisplayがOFFになっている場合はスルーさせる
            return;
        }
        findViewById(R.id.passcodeNumberInputView).setVisibility(View.GONE);
        findViewById(R.id.passcodeNumberInputLockView).setVisibility(View.VISIBLE);
        findViewById(R.id.main_content).setVisibility(View.GONE);
        findViewById(R.id.main_content_lock).setVisibility(View.VISIBLE);
        messageView = (TextView) findViewById(R.id.passcodeErrorMessage);
        // The task holds this activity, and its pendingTask future is what onPause cancels.
        lockTask = new PasscodeLockTask(this, this.getApplicationContext(), 11);
        lockTask.execute();
        AnalyticsTracker.INSTANCE.logViewPasscodeInput("view_passcode_Input_lock");
    }

}
