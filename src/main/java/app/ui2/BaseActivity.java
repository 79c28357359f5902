/*
 * Base class for the app's fragment-hosting activities. It tracks whether the activity is resumed
 * and keeps a transit flag and a window background color across recreation. It shows dialogs only
 * while resumed and holds any request made otherwise until onResumeFragments. onCreate picks the
 * orientation, sets up edge-to-edge drawing on newer releases, resets or restores state depending
 * on the saved bundle, and registers a back callback. Finishing goes through tryFinish,
 * tryBeginTransit, finishIfPossible and canFinish, and nowTransit blocks a second attempt until
 * endTransit. Results leave through deliverResult, and incoming activity results go on to the
 * content fragment.
 */
package app.ui2;

import app.R;

import account.callback.AccountSwitchCallback;
import account.ui.BackPressedCallback;

import analytics3.AppUtils;
import analytics3.EnvConfig;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogButtonListener;
import app.dialog.DialogDef;
import app.dialog.ErrorDialogFragment;
import app.dialog.SimpleDialogDef;
import app.dialog.SimpleDialogFragment;

import app.ui.fragment.BaseFragment;
import app.ui.fragment.ContentHost;
import app.ui.fragment.FragmentHost;
import app.ui.fragment.KeyboardController;
import app.ui.fragment.ResultListener;

import app.ekyc.task.TaskListener;
import app.ekyc.task.TaskListenerHost;

import androidx.core.view.WindowCompat;

import app.bridge.MultiRouter;


import androidx.core.view.ViewCompat;
import libinternal.core.ViewSupport;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class BaseActivity extends FragmentActivity implements TaskListenerHost, FragmentHost, ContentHost, ResultListener, KeyboardController, DialogButtonListener {
    protected static final String KEY_NOW_TRANSIT = "KEY_NOW_TRANSIT";
    protected static final String KEY_WINDOW_BACKGROUND_COLOR = "KEY_WINDOW_BACKGROUND_COLOR";
    /**
     * Shared by every instance in the process: the first onCreate to run clears it and reads the
     * TARGET_ENV metadata, so later activities skip the lookup.
     */
    public static boolean targetEnvChecked = true;
    /**
     * Debug switch of the back-press trace; the back callback reads it before logging.
     */
    public static final boolean DEBUG_BACK_EVENT_FLOW = false;
    /**
     * Error dialog currently on screen, or null; showErrorDialog dismisses it before showing a new
     * one, so at most one is tracked.
     */
    public ErrorDialogFragment errorDialogFragment;
    /**
     * Guard set by tryBeginTransit and cleared by endTransit; it is saved in the bundle, so a
     * transit under way when the activity is recreated still blocks new ones.
     */
    public boolean nowTransit;
    /**
     * Despite its name, holds the SD001 dialog opened by showDialog, so dismissLoading can close
     * it.
     */
    public SimpleDialogFragment errorDialog = null;
    /**
     * True from onResume until onPause; showErrorDialog and showDialog use it to decide whether to
     * show now or defer.
     */
    public boolean resumed = false;
    /**
     * TaskListener objects notified on each onResume, in the order they were added; resetState and
     * restoreState replace it with an empty list.
     */
    public ArrayList lifecycleListeners = new ArrayList();
    /**
     * Error dialog requested while not resumed: its dialogDef, errorCode and args wait here until
     * onResumeFragments shows them; a later request overwrites an earlier one.
     */
    public AccountSwitchCallback pendingDialog = null;
    /**
     * Set when showDialog is called while not resumed, so onResumeFragments opens the dialog then.
     */
    public boolean dialogPending = false;
    /**
     * A color resource id, not a packed color, because updateSystemBars passes it to getColor.
     * Null means the theme's window background is used. It is saved as a string so that null
     * survives the bundle.
     */
    public Integer backgroundColor = null;

    /**
     * Decides whether finishIfPossible may finish the activity; each subclass supplies the rule.
     */
    public abstract boolean canFinish();

    /**
     * Reports the flag kept by onResume and onPause; showErrorDialog and showDialog branch on it.
     */
    @Override
    public final boolean isActivityResumed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.resumed;
    }

    /**
     * Hides the soft keyboard attached to the view's window; HIDE_NOT_ALWAYS leaves it up if the
     * user opened it explicitly.
     */
    @Override
    public void hideKeyboard(View view) {
        AppUtils.getCallerMethodName();
        // A null view is ignored.
        if (view != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Returns the fragment in the content container, the same id that
     * SingleFragmentActivity.showFragmentWithTag replaces into; null when the container is empty.
     */
    public final Fragment findContentFragment() {
        AppUtils.getCallerMethodName();
        Fragment fragment = getSupportFragmentManager().findFragmentById(2131362387);
        AppUtils.getCallerMethodName();
        return fragment;
    }

    /**
     * Fresh state for a start without a saved bundle: not resumed, no listeners, no transit, no
     * tracked dialogs. backgroundColor is left as it is.
     */
    public void resetState(Intent intent) {
        AppUtils.getCallerMethodName();
        this.resumed = false;
        this.lifecycleListeners = new ArrayList();
        this.nowTransit = false;
        this.errorDialogFragment = null;
        this.errorDialog = null;
        AppUtils.getCallerMethodName();
    }

    /**
     * Rebuilds state from a saved bundle, taking only nowTransit and backgroundColor from it;
     * dialog references start null, and showErrorDialog later finds a restored error dialog by its
     * tag.
     */
    public void restoreState(Intent intent, Bundle bundle) {
        AppUtils.getCallerMethodName();
        this.resumed = false;
        this.lifecycleListeners = new ArrayList();
        this.nowTransit = bundle.getBoolean(KEY_NOW_TRANSIT);
        this.errorDialogFragment = null;
        this.errorDialog = null;
        String string = bundle.getString(KEY_WINDOW_BACKGROUND_COLOR);
        // Example: a saved "2131099814" parses back to that id, while a missing key gives null so
        // the theme background is used; a malformed string makes parseInt throw.
        this.backgroundColor = string != null ? Integer.valueOf(Integer.parseInt(string)) : null;
        AppUtils.getCallerMethodName();
    }

    /**
     * Records the resource in backgroundColor, so it is saved and read by updateSystemBars, and
     * makes it the window background; it does not call updateSystemBars itself.
     */
    public final void setDefaultBackground() {
        AppUtils.getCallerMethodName();
        this.backgroundColor = 2131099814;
        getWindow().setBackgroundDrawableResource(2131099814);
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        // A boolean resource chooses between the two requested orientations; an
        // IllegalStateException from the request is caught so that creation goes on.
        boolean allowRotation = getResources().getBoolean(2131034114);
        AppUtils.getCallerMethodName();
        if (allowRotation) {
            try {
                setRequestedOrientation(13);
            } catch (IllegalStateException e) {
                AppUtils.getCallerMethodName();
            }
        } else {
            try {
                setRequestedOrientation(1);
            } catch (IllegalStateException e2) {
                AppUtils.getCallerMethodName();
            }
        }
        super.onCreate(bundle);
        // Only on API 35 and later: the decor view gets an insets listener, the bar appearance is
        // set, and the window draws behind the system bars. updateSystemBars runs here before
        // restoreState has put back a saved backgroundColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AppUtils.getCallerMethodName();
            View decorView = getWindow().getDecorView();
            MultiRouter multiRouter = new MultiRouter(1);
            WeakHashMap viewMap = ViewSupport.viewMap;
            ViewCompat.setOnApplyWindowInsetsListener(decorView, multiRouter);
            AppUtils.getCallerMethodName();
            updateSystemBars();
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        // A null bundle means a fresh start; otherwise saved state is read back. Subclasses add
        // their own state through overrides of these two methods.
        if (bundle == null) {
            resetState(getIntent());
        } else {
            restoreState(getIntent(), bundle);
        }
        if (targetEnvChecked) {
            // Cleared before the lookup so a failure is not retried. On NameNotFoundException
            // EnvConfig.environment keeps its prior value. 128 is GET_META_DATA, without which
            // metaData is not filled in.
            targetEnvChecked = false;
            try {
                EnvConfig.environment = getPackageManager().getApplicationInfo(getPackageName(), 128).metaData.getInt("TARGET_ENV");
            } catch (PackageManager.NameNotFoundException e3) {
            }
        }
        AppUtils.getCallerMethodName();
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        BackPressedCallback backPressedCallback = new BackPressedCallback(3, this);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * Finishes only when canFinish allows it; SingleFragmentActivity replaces this with back
     * navigation.
     */
    public void finishIfPossible() {
        AppUtils.getCallerMethodName();
        if (canFinish()) {
            finish();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Always returns RESULT_OK and carries the real outcome in the "result" extra, so callers must
     * read the extra rather than the result code. The activity then finishes.
     */
    @Override
    public void deliverResult(int result, Bundle data) {
        AppUtils.getCallerMethodName();
        Intent intent = new Intent();
        int environment = EnvConfig.environment;
        intent.putExtra("result", result);
        if (data != null) {
            intent.putExtra("result_data", data);
        }
        // result_data is added only when data is non-null.
        setResult(RESULT_OK, intent);
        finish();
        AppUtils.getCallerMethodName();
    }

    /**
     * After super has handled the result, passes every result on to the content fragment when it
     * is a BaseFragment; other fragments and an empty container get nothing more.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.getCallerMethodName();
        new StringBuilder("requestCode=\"").append(requestCode).append("\"");
        new StringBuilder("resultCode=\"").append(resultCode).append("\"");
        String.format("data=\"%s\"", new Object[]{data});
        super.onActivityResult(requestCode, resultCode, data);
        Fragment findContentFragment = findContentFragment();
        if (findContentFragment != null && (findContentFragment instanceof BaseFragment)) {
            ((BaseFragment) findContentFragment).handleActivityResult(requestCode, resultCode, data);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Sets resumed after super.onResume and then notifies listeners in insertion order. A listener
     * must not add or remove listeners from its onResume, because the ArrayList iterator may throw
     * on such a change.
     */
    @Override
    public void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        this.resumed = true;
        Iterator it = this.lifecycleListeners.iterator();
        while (it.hasNext()) {
            ((TaskListener) it.next()).onResume();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Shows what was deferred while not resumed, once fragments have resumed. A deferred error
     * dialog goes first and also clears dialogPending, so an SD001 request from that time is
     * dropped. A pending record with a null dialogDef stays.
     */
    @Override
    public final void onResumeFragments() {
        AppUtils.getCallerMethodName();
        super.onResumeFragments();
        AccountSwitchCallback accountSwitchCallback = this.pendingDialog;
        if (accountSwitchCallback != null) {
            DialogDef dialogDef = (DialogDef) accountSwitchCallback.dialogDef;
            if (dialogDef != null) {
                showErrorDialog(dialogDef, (String) accountSwitchCallback.errorCode, (int[]) accountSwitchCallback.args);
                this.pendingDialog = null;
                this.dialogPending = false;
            }
        }
        if (this.dialogPending) {
            showDialog();
            this.dialogPending = false;
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Clears resumed after super.onPause, so dialogs requested from here on are deferred.
     */
    @Override
    public void onPause() {
        AppUtils.getCallerMethodName();
        super.onPause();
        this.resumed = false;
        AppUtils.getCallerMethodName();
    }

    /**
     * Saves nowTransit and backgroundColor. The color goes in as a string so a null color is
     * stored as null; for example, 2131099814 becomes "2131099814".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        new StringBuilder("outState=\"").append(outState).append("\"");
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NOW_TRANSIT, this.nowTransit);
        Integer num = this.backgroundColor;
        outState.putString(KEY_WINDOW_BACKGROUND_COLOR, num == null ? null : Integer.toString(num.intValue()));
        AppUtils.getCallerMethodName();
    }

    /**
     * Adds a listener once; because contains uses equals, a second add of an equal listener is
     * ignored.
     */
    @Override
    public final void addListener(TaskListener taskListener) {
        AppUtils.getCallerMethodName();
        if (!this.lifecycleListeners.contains(taskListener)) {
            this.lifecycleListeners.add(taskListener);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Removes the first equal listener; does nothing when none is registered.
     */
    @Override
    public final void removeListener(TaskListener taskListener) {
        AppUtils.getCallerMethodName();
        this.lifecycleListeners.remove(taskListener);
        AppUtils.getCallerMethodName();
    }

    /**
     * Finishes at most once per transit: while another transit is under way, nothing happens.
     */
    public void tryFinish() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        if (tryBeginTransit()) {
            finishIfPossible();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Test-and-set on nowTransit: returns true only for the call that flips it from false to true.
     * Example: two quick back presses give true and then false, and the second does nothing until
     * endTransit clears the flag.
     */
    public final boolean tryBeginTransit() {
        boolean started;
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        if (!this.nowTransit) {
            AppUtils.getCallerMethodName();
            this.nowTransit = true;
            AppUtils.getCallerMethodName();
            started = true;
        } else {
            started = false;
        }
        AppUtils.getCallerMethodName();
        return started;
    }

    /**
     * Clears the guard so the next tryBeginTransit succeeds; calling it with no transit under way
     * has no effect.
     */
    public final void endTransit() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        if (this.nowTransit) {
            AppUtils.getCallerMethodName();
            this.nowTransit = false;
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Picks the system bar appearance from the background's brightness. The color starts as white
     * and is replaced by backgroundColor's resource color when set. Otherwise it takes the theme's
     * windowBackground when that attribute resolves to a plain color; a drawable background keeps
     * white.
     */
    public final void updateSystemBars() {
        AppUtils.getCallerMethodName();
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            AppUtils.getCallerMethodName();
            int color = getResources().getColor(android.R.color.white, null);
            Integer num = this.backgroundColor;
            if (num == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
                if (typedValue.isColorType()) {
                    color = typedValue.data;
                }
            } else {
                color = getResources().getColor(this.backgroundColor.intValue(), null);
            }
            AppUtils.getCallerMethodName();
            // Example: a windowBackground of 0xFF202020 gives an HSV value of 32/255, about 0.13,
            // which is below 0.5, so the flags under mask 24 are cleared; white gives 1.0 and sets
            // them.
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Light backgrounds get light system bars.
            insetsController.setSystemBarsAppearance(((double) hsv[2]) >= 0.5d ? 24 : 0, 24);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Shows the message as a long toast; a null message formats as the text "null".
     */
    public final void showToast(String message) {
        AppUtils.getCallerMethodName();
        Object[] objArr = {message};
        AppUtils.getCallerMethodName();
        MessageFormat messageFormat = new MessageFormat("{0}");
        // The text is an argument, not the pattern, so quotes and braces in it print as given.
        Toast.makeText(this, messageFormat.format(objArr), Toast.LENGTH_LONG).show();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * Shows an error dialog built from dialogDef, errorCode and args, or keeps them in
     * pendingDialog while not resumed. While resumed, it first adopts any dialog the fragment
     * manager holds under the class-name tag, for example one recreated after rotation while
     * errorDialogFragment was reset to null. It then dismisses that dialog, so only the new one
     * stays.
     */
    public final void showErrorDialog(DialogDef dialogDef, String errorCode, int... args) {
        AppUtils.getCallerMethodName();
        if (isActivityResumed()) {
            AppUtils.getCallerMethodName();
            if (this.errorDialogFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.class.getCanonicalName());
                if ((existing instanceof ErrorDialogFragment)) {
                    this.errorDialogFragment = (ErrorDialogFragment) existing;
                }
            }
            DialogFragment errorDialogFragment = this.errorDialogFragment;
            if (errorDialogFragment != null) {
                // An IllegalStateException from dismissing is ignored, and the reference is
                // cleared either way.
                try {
                    errorDialogFragment.dismiss();
                } catch (IllegalStateException unused) {
                }
                this.errorDialogFragment = null;
            }
            AppUtils.getCallerMethodName();
            AppUtils.getCallerMethodName();
            ErrorDialogFragment errorDialogFragment2 = new ErrorDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_DIALOG_DEF", dialogDef);
            bundle.putString("KEY_ERROR_CODE", errorCode);
            bundle.putIntArray("KEY_ARGS", args);
            bundle.putInt("KEY_DISMISS_ACTION", 0);
            errorDialogFragment2.setArguments(bundle);
            // The dialog cannot be cancelled by back or an outside touch; it is tagged with the
            // class name that the lookup above searches for.
            errorDialogFragment2.setCancelable(false);
            this.errorDialogFragment = errorDialogFragment2;
            errorDialogFragment2.show(getSupportFragmentManager(), ErrorDialogFragment.class.getCanonicalName());
        } else {
            // The holder only carries the three values until onResumeFragments passes them back
            // here, by which time resumed is true.
            AccountSwitchCallback accountSwitchCallback = new AccountSwitchCallback(16);
            accountSwitchCallback.dialogDef = dialogDef;
            accountSwitchCallback.errorCode = errorCode;
            accountSwitchCallback.args = args;
            this.pendingDialog = accountSwitchCallback;
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Default ignores dialog button presses; subclasses override it to react.
     */
    public void onDialogButton(DialogDef definition, int pressed) {
    }

    /**
     * Opens the SD001 dialog after closing any earlier one through dismissLoading, so only one is
     * tracked; while not resumed it only marks dialogPending.
     */
    public final void showDialog() {
        AppUtils.getCallerMethodName();
        if (isActivityResumed()) {
            dismissLoading();
            SimpleDialogDef simpleDialogDef = SimpleDialogDef.SD001;
            SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_DIALOG_DEF", simpleDialogDef);
            simpleDialogFragment.setArguments(bundle);
            this.errorDialog = simpleDialogFragment;
            simpleDialogFragment.show(getSupportFragmentManager(), SimpleDialogFragment.class.getCanonicalName());
        } else {
            this.dialogPending = true;
        }
        AppUtils.getCallerMethodName();
    }

    /** Closes the SD001 dialog showDialog opened, or drops the request it left while paused. */
    public final void dismissLoading() {
        AppUtils.getCallerMethodName();
        // Clearing the flag first means that a request left while not resumed will not show on
        // resume, even when no dialog is open.
        this.dialogPending = false;
        SimpleDialogFragment dialog = this.errorDialog;
        if (dialog != null) {
            // As with the error dialog, an IllegalStateException from dismissing is ignored.
            try {
                dialog.dismiss();
            } catch (IllegalStateException unused) {
            }
            this.errorDialog = null;
        }
        AppUtils.getCallerMethodName();
    }
}
