package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import account.ui.BaseDialogFragment;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.AccountIdDialog;
import app.core.common.base.dialog.PasswordInputDialog;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import app.core.common.base.dialog.TwoStepDialog;
import api.FinishListener;
import api.UpdateManager;
import app.widget.WindowInsetsHandler;
import app.autoupdate.WidgetAutoUpdateHelper;
import prefs.PreferenceUtils;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AppStatusUtil;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.UrlTable;
import app.widget.VersionUpHelper;
import app.widget.WebUrlType;
import app.widget.WidgetUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.CommunicationQualityUsagePurposeActivity;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;
import jp.co.ixvano.mydocomo.activity.ServiceEndActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;

/**
 * Base for main screens. It sets orientation, joins the update manager, checks the app lock on
 * start, pairs the recording callback between onStart and onStop, and routes dialog taps and
 * location permission steps.
 */
public abstract class BaseMainActivity extends AuthSdkActivity implements OptionSelectedListener, FinishListener {

    // region Fields
    public MessageDialogFragment messageDialog;
    /** The dialog the screen shows now; its result callback clears it. */
    public BaseDialogFragment currentDialog;
    /** The widget error dialog the screen shows now. */
    public MessageDialogFragment shownDialog;
    /**
     * The sign-in dialogs a screen shows while it signs an account in again (account ID,
     * password, security code, the two-step wait and the FIDO dialog); each one's result callback
     * clears its field.
     */
    public AccountIdDialog accountIdDialog;
    public PasswordInputDialog passwordInputDialog;
    public SecurityCodeDialog securityCodeDialog;
    public SecurityCodeWithPasswordDialog securityCodeWithPasswordDialog;
    public TwoStepDialog twoStepDialog;
    public BaseDialogFragment fidoDialog;
    /** The message dialog a screen shows now; its callback clears it. */
    public BaseDialogFragment dialog;
    /**
     * When true, onPause calls updateTimestamp once and clears it. It is set on a normal start, on
     * an OK from the passcode screen and on return from request 10000.
     */
    public boolean resumeCheckPending = false;
    public boolean hasFocusedOnce = false;
    public boolean loggedScreenView = false;
    public String screenName = null;
    public boolean started = false;
    /**
     * Action kept across the trip to app settings; onActivityResult runs and clears it when
     * request 4 returns.
     */
    public Runnable pendingAction = null;

    // capture / recording screen callback
    public final InputWatcher screenRecordingCallback =
            new InputWatcher(this, 0);

    // endregion

    // region startCommunicationQualityUsage
    public static void startCommunicationQualityUsage(Activity activity) {
        // Opens the usage-purpose screen when allowed. Otherwise it clears the required flag, so
        // the prompt is no longer pending.
        MyDocomoApplication application = (MyDocomoApplication) activity.getApplication();
        if (canUseCommunicationQuality(application)) {
            Intent intent = new Intent(application.getApplicationContext(), CommunicationQualityUsagePurposeActivity.class);
            activity.startActivity(intent);
        } else {
            application.getSettings().setQualityMeasurementDispFlag(false);
        }
    }

    // endregion

    // region canUseCommunicationQuality
    public static boolean canUseCommunicationQuality(MyDocomoApplication application) {
        // Needs API 28 or higher. Returns true only when the display flag is on and at least one
        // of opt-in, a location permission or phone state is missing. For example, flag on, opt-in
        // on, fine location granted and phone state denied gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        boolean isQualityDispFlag = application.getSettings().qualityMeasurementDispFlag;
        boolean isQoSOn = application.getSettings().measurementOptIn;

        boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(application.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 30 only, phone state must also pass PermissionChecker's app-op check.
        if (hasPhoneStatePermission && sdkInt == 30) {
            hasPhoneStatePermission = PermissionChecker.checkSelfPermission(application.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }

        boolean hasLocation = PreferenceUtils.hasFineLocationPermission(application.getApplicationContext()) || PreferenceUtils.hasCoarseLocationPermission(application.getApplicationContext());

        return isQualityDispFlag && (!isQoSOn || !hasLocation || !hasPhoneStatePermission);
    }
    // endregion

    // region setApplicationDialogBundle
    public final void fillAppInfoDialogArgs(Bundle bundle) {
        // Also logs the dialog view, so call it only when the dialog is really shown.
        bundle.putString("title", getString(2131821901));
        bundle.putString("message", getString(2131821899));
        bundle.putString("label_positive", getString(2131821900));
        bundle.putBoolean("cancelable", false);

        AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
        instance.logEvent("application", "fa_action", "view_dialog");
        instance.logEvent("application", "fa_label", "view_dialog_appinfo");
    }
    // endregion

    // region getPreferenceFragment
    /**
     * The settings fragment that preference screens put into root_preference_fragment, or null
     * before it is added.
     */
    public final androidx.fragment.app.Fragment getPreferenceFragment() {
        return getSupportFragmentManager().findFragmentById(jp.co.ixvano.mydocomo.R.id.root_preference_fragment);
    }

    public final androidx.fragment.app.Fragment getContentFragment() {
        return getPreferenceFragment();
    }
    // endregion

    // Opens the app details screen in the system settings.
    public final void openAppSettings(int requestCode) {
        // Callers pass 4, so onActivityResult treats the return as the end of the location flow.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.example.android.carrierapp"));
        startActivityForResult(intent, requestCode);
    }

    // Registers the window insets listener on the root view and updates the system bar appearance.
    public final void applyEdgeToEdge(View rootView, Window window) {
        // With a null root view, no listener is set and the bar appearance is left as it was.
        if (rootView == null) return;

        ViewCompat.setOnApplyWindowInsetsListener(rootView,
                new WindowInsetsHandler());

        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }


    public final void requestBackgroundLocation(Runnable action) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The settings route needs API 31 to 34, a non-null action and no fine location. A null
        // action, as passed from onRequestPermissionsResult, always takes the runtime request.
        if (sdkInt >= 31 && sdkInt <= 34 && action != null && !PreferenceUtils.hasFineLocationPermission(this)) {
            // On Android 12 to 14, open the app settings screen instead
            pendingAction = action;
            openAppSettings(4);
        } else {
            // otherwise request the permission at runtime
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2);
        }
        // Logged on both paths.
        AnalyticsTracker.INSTANCE.logViewPermission("view_app_location");
    }

    // region checkLocationPermissions
    public final void checkLocationPermissions(Boolean isForeground, Boolean isBackground, Runnable action1,
                                         Runnable action2, Runnable action3) {
        // if the status is communication quality usage, go back to service description
        if (AppStatusUtil.isAppStatus(AppPreferences.getInstance(this), "app_status_communication_quality_usage")) {
            AppStatusUtil.setAppStatus(AppPreferences.getInstance(this), "app_status_service_description");
        }
        // Cleared on every call, before any branch, even if no permission is granted in the end.
        AppPreferences.getInstance(this).setQualityMeasurementDispFlag(false);

        // Each call has exactly one outcome. It runs action1 when the needed location access is
        // held, makes a request with code 4 when the matching Boolean is true, hands background to
        // requestBackgroundLocation(action3) on API 30+, and otherwise runs action2. The Booleans
        // are unboxed where reached, so a null there throws NullPointerException.
        boolean hasLocation = PreferenceUtils.hasFineLocationPermission(this) || PreferenceUtils.hasCoarseLocationPermission(this);

        int versionCode = Build.VERSION.SDK_INT;
        // API 28 has no separate background permission, so foreground location alone is enough.
        if (versionCode == 28) {
            if (hasLocation) {
                action1.run();
                return;
            }
            if (isForeground) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                AnalyticsTracker.INSTANCE.logViewPermission("view_permission_location");
                return;
            }
            action2.run();
            return;
        }
        // From API 29, action1 needs both foreground and background location.
        if (hasLocation && PreferenceUtils.hasBackgroundLocationPermission(this)) {
            action1.run();
            return;
        }
        if (!hasLocation) {
            // Only API 29 asks for both permissions at once. From API 30 background is asked
            // later, which onRequestPermissionsResult does for request 4.
            if (versionCode != 29) {
                if (isForeground) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                    AnalyticsTracker.INSTANCE.logViewPermission("view_permission_location");
                    return;
                }
                action2.run();
                return;
            }
            if (isForeground) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 4);
                AnalyticsTracker.INSTANCE.logViewPermission("view_permission_location");
                return;
            }
            action2.run();
            return;
        }
        // Foreground is held and background is missing.
        if (versionCode != 29) {
            if (isBackground) {
                requestBackgroundLocation(action3);
                return;
            }
            action2.run();
            return;
        }
        if (isBackground) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 4);
            AnalyticsTracker.INSTANCE.logViewPermission("view_permission_location");
            return;
        }
        action2.run();
    }

    // endregion

    // region onOptionSelected

    /**
     * Callback for dialog button taps.
     */
    @Override
    public void onOptionSelected(int resultIndex, String tag) {

        if ("network_error".equals(tag)) {
            // nothing to do

        } else if ("versionup".equals(tag)) {
            // Index 0 starts the update and 1 shows a toast; other indexes do nothing.
            switch (resultIndex) {
                case 0: {
                    VersionUpHelper.startVersionUp(this);
                    break;
                }
                case 1: {
                    WidgetAutoUpdateHelper.showToastIfNotBlank(this, getResources().getString(2131823036));
                    break;
                }
            }

        } else if ("maintenance".equals(tag)) {
            // nothing to do

        } else if ("app_reset".equals(tag)) {
            MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
            if (resultIndex == 0) {
                application.resetApp(this);
            }
        } else if ("fail_get_key".equals(tag)) {
            // nothing to do

        } else if ("fail_login_error".equals(tag)) {
            if (resultIndex == 0) {
                DeepLinkHandler.openLink(this, (String) UrlTable.dialogErrorUrls.get(WebUrlType.DIALOG_AUTH_ERROR_URL), getString(2131821725), getString(2131821725));
            }

        } else if ("lock_account_error".equals(tag)) {
            if (resultIndex == 0) {
                DeepLinkHandler.openLink(this, (String) UrlTable.dialogErrorUrls.get(WebUrlType.DIALOG_LOCK_ERROR_URL), getString(2131821727), getString(2131821727));
            }

        } else if ("unknown_error".equals(tag)) {
            if (resultIndex == 0) {
                DeepLinkHandler.openLink(this, (String) UrlTable.dialogErrorUrls.get(WebUrlType.DIALOG_OTHER_ERROR_URL), getString(2131821728), getString(2131821728));
            }

        } else if ("corporation_account".equals(tag)) {
            if (resultIndex == 0) {
                DeepLinkHandler.openLink(this, (String) UrlTable.dialogErrorUrls.get(WebUrlType.DIALOG_DPCACCOUNT_ERROR_URL), getString(2131821726), getString(2131821726));
            }

        } else if ("ignore_battery_optimizations".equals(tag)) {
            if (resultIndex == 0) {
                WidgetAutoUpdateHelper.openBatteryOptimizationSettings(this);
            }

        } else if ("dialog_tag_location_permission".equals(tag)) {
            // Logged before the index check, so every button tap is counted.
            AnalyticsTracker.INSTANCE.logCtDialog("ct_dialog_appinfo");
            if (resultIndex == 0) {
                openAppSettings(4);
            }
        } else {
            // Any tag not matched above, null included, goes to ApiRequest.
            ApiRequest.handleDialogAction(this, tag, resultIndex);
        }
    }
    // endregion

    // region onFinished
    @Override
    public void onFinished() {
    }
    // endregion

    // region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4 returns from app settings. The saved action runs once and is cleared; with
        // none saved, the location result is logged instead. Either way the result then also
        // reaches super.
        int i = 4;
        if (requestCode == i) {

            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            } else {
                AnalyticsTracker.INSTANCE.logLocationPermission(false, this);
            }
        } else if (requestCode == 1000) {
            // From the passcode screen, OK refreshes the timestamp and arms onPause. 1001 closes
            // this screen, and other codes leave it open. Not passed to super.
            if (resultCode == RESULT_OK) {
                ((MyDocomoApplication) getApplication()).updateTimestamp();
                resumeCheckPending = true;
            } else if (resultCode == 1001) {
                finish();
            }
            return;
        } else if (requestCode == 10000) {
            // Widgets are refreshed whatever the user chose in the battery settings.
            resumeCheckPending = true;

            WidgetUtils.updateAllWidgets(this);
            // log whether battery optimization is now ignored
            if (!PreferenceUtils.isBatteryOptimizationEnabled(this)) {
                AnalyticsTracker.INSTANCE.logCtPermission("ct_permission_battery_allowed");
            } else {
                AnalyticsTracker.INSTANCE.logCtPermission("ct_permission_battery_not_allowed");
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    // endregion

    // region onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasFocusedOnce = false;

        if (AppUtils.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        // Cleared on every create; onStart finishes the screen while it is true.
        app.pendingSync = false;

        // When skipped, this screen is never added as a listener. The removal in onDestroy then
        // finds nothing and ArrayList.remove just returns false.
        if (PreferenceUtils.isUpdateRegistrationSkipped(this)) {
            return;
        }

        UpdateManager serviceManager = app.getServiceManager();
        serviceManager.addListener(this);
    }
    // endregion

    // region onDestroy
    @Override
    public void onDestroy() {
        super.onDestroy();

        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        UpdateManager serviceManager = application.getServiceManager();
        ArrayList listeners = serviceManager.listeners;
        // Matches the addListener in onCreate, so the manager does not keep a destroyed activity.
        listeners.remove(this);
        listeners.size();
    }
    // endregion

    // region onPause
    @Override
    public void onPause() {
        super.onPause();

        // Refreshes at most once per pause; the flag is set again on the next start.
        if (resumeCheckPending) {
            ((MyDocomoApplication) getApplication()).updateTimestamp();
            resumeCheckPending = false;
        }
    }
    // endregion

    // region onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AnalyticsTracker.INSTANCE.onPermissionResult(this, requestCode, grantResults, permissions);
        // After foreground location is granted on API 30+, background is asked separately. The
        // null action sends it to the runtime request with code 2.
        if (requestCode == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (PreferenceUtils.hasFineLocationPermission(this) || PreferenceUtils.hasCoarseLocationPermission(this)) && !PreferenceUtils.hasBackgroundLocationPermission(this)) {
            requestBackgroundLocation(null);
        }
    }
    //endregion

    // region onResume
    @Override
    public void onResume() {
        super.onResume();
        if (messageDialog != null) {
            messageDialog.showPending(this);
        }

        if (!(this instanceof WebViewActivity)) {
            DeepLinkHandler.finishLinking();
        }

        // Screen view is logged once per instance, on the first resume.
        if (!loggedScreenView) {
            loggedScreenView = true;
            AnalyticsTracker.INSTANCE.logScreenView(this.getClass().getSimpleName(), screenName);
        }
    }
    // endregion

    // region onStart
    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
        MyDocomoApplication application =
                (MyDocomoApplication) getApplication();
        AppPreferences settings = application.getSettings();

        // Order matters: a pending sync finishes the screen before the service-end and lock checks
        // run.
        if (application.pendingSync && !this.isFinishing()) {
            finish();
            return;
        }

        // The end screen opens, skipping the lock check and callback registration.
        if (settings.isServiceAbolished()) {
            ServiceEndActivity.startServiceEnd(this.getApplicationContext());
            return;
        }

        // The lock screen opens only in normal status, with lock on, a non-empty lock value and an
        // expired session.
        if (AppStatusUtil.isAppStatus(settings, "APP_STATUS_NORMAL") &&
                settings.useAppLock && !settings.getAppLock()
                .equals("") && application.isExpired()) {
            Intent intent =
                    new Intent(getApplicationContext(), PasscodeAuthenticationActivity.class);
            startActivityForResult(intent, 1000);
            // No transition animation.
            overridePendingTransition(0, 0);
            // The passcode result sets this again on OK.
            resumeCheckPending = false;
        } else {
            resumeCheckPending = true;

            // register the screen recording callback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                AppUtils.registerScreenRecordingCallback(
                        this.getWindowManager(),
                        this.getMainExecutor(),
                        screenRecordingCallback);
            }
        }
    }
    // endregion

    // region onStop
    @Override
    public void onStop() {
        super.onStop();

        this.started = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowManager windowManager = this.getWindowManager();
            windowManager.removeScreenRecordingCallback(this.screenRecordingCallback);
        }
    }

    // endregion

    // region onWindowFocusChanged
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocusedOnce) {
            hasFocusedOnce = true;
            AppUtils.resetFlagDelayed(getApplicationContext());
        }
    }
    // endregion

    // region startActivityForResult
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        try {
            if ((intent != null) && (intent.getComponent() != null)) {
                String fullClassName = intent.getComponent().getClassName();
                // Opening the app's own screens refreshes the timestamp, except for the passcode
                // screen itself.
                if (fullClassName.startsWith("com.example.android.carrierapp.activity.")
                        && !fullClassName.endsWith("PasscodeAuthenticationActivity")) {
                    ((MyDocomoApplication) getApplication()).updateTimestamp();
                }
            }
        } catch (NullPointerException ignored) {
        }

        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no activity could handle the intent
            String url = intent.getDataString();
            String message;
            // Market links, then isDagentUrl, then a generic message, each with its own log event.
            // A null or empty URL still reaches isDagentUrl.
            if (!AppUtils.isNullOrEmpty(url) && url.startsWith("market://details?id=")) {
                message = getResources().getString(2131823030);
                AnalyticsTracker.INSTANCE.logStoreFailureToast();
            } else if (AppUtils.isDagentUrl(url)) {
                message = getResources().getString(2131821957);
                AnalyticsTracker.INSTANCE.logMydaizFailureToast();
            } else {
                message = getResources().getString(2131823029);
                AnalyticsTracker.INSTANCE.logBrowserFailureToast();
            }
            WidgetAutoUpdateHelper.showToastIfNotBlank(this, message);
            // The link flow is ended even though nothing opened.
            DeepLinkHandler.finishLinking();
        }
    }
    // endregion

    /**
     * A screen's callback for a data load through AppSession: each account that failed, then the
     * end of a load in which every account succeeded. Bound to the screen that makes it.
     */
    public abstract class DataLoadListener implements lib.app.core.common.session.AppSession.AuthListener {
        public abstract void onLoadResult(int resultCode, jp.co.ixvano.mydocomo.model.AccountStorage account);

        public abstract void onLoadFinished();

        @Override
        public final void onError(int errorCode, jp.co.ixvano.mydocomo.model.AccountStorage account) {
            onLoadResult(errorCode, account);
        }

        @Override
        public final void onSuccess() {
            onLoadFinished();
        }
    }

    /** A screen's callback for a sign-in through AppSession: connected, or the error of an account. */
    public abstract class ConnectListener implements lib.app.core.common.session.AppSession.AuthListener {
        public abstract void onConnected();

        public abstract void onConnectError(int error, jp.co.ixvano.mydocomo.model.AccountStorage account);

        @Override
        public final void onSuccess() {
            onConnected();
        }

        @Override
        public final void onError(int errorCode, jp.co.ixvano.mydocomo.model.AccountStorage account) {
            onConnectError(errorCode, account);
        }
    }

    /** A screen's callback for an update through AppSession: each account's error, then onSuccess. */
    public abstract class UpdateCallback implements lib.app.core.common.session.AppSession.AuthListener {
        public abstract void onResult(int resultCode, jp.co.ixvano.mydocomo.model.AccountStorage account);

        @Override
        public final void onError(int errorCode, jp.co.ixvano.mydocomo.model.AccountStorage account) {
            onResult(errorCode, account);
        }
    }

    /**
     * The account a dialog or flow (key is its tag) asked to sign in with: screens that sign in
     * override it and run their sign-in again for that account (their own dialogs call it too).
     */
    public void onAuthAccountChanged(String key, jp.co.ixvano.mydocomo.model.AccountStorage account) {
    }

    /**
     * The confirmation dialog a screen shows (its callback clears this field when that dialog
     * finishes).
     */
    public MessageDialogFragment confirmDialog;

    // Hooks of the account update/connect runs the screens override (each override does its own
    // handling, then calls super); the base adds nothing of its own. Open point: which part of the
    // update machinery calls them is not in the tree yet.

    /** An update run has finished (after its per-account results). */
    public void onUpdateFinished() {
    }

    /** A running connect was canceled. */
    public void onConnectionCanceled() {
    }

    /** A data load ended before its data came in. */
    public void onLoadInterrupted() {
    }

    /** An update run ended (AppSession.Listener's report): its tag and its last result code. */
    public void onUpdateResult(String tag, int result) {
    }

    /** Set while a back press waits for a running connect; handleBackPending deals with it. */
    public boolean backPending = false;

    /** Handles the back press that was held while a connect ran (see backPending). */
    public void handleBackPending() {
    }

    /**
     * A button of a dialog the screen showed (name is the dialog's tag, 0 the positive button);
     * screens handle their own names and pass the rest here. Open point: the common names the old
     * base handled are not in the tree.
     */
    public void onDialogButtonClick(String name, int button) {
    }

    /** An update run ended with its result (success) and its run tag. */
    public void onUpdateFinished(boolean success, String tag) {
    }

    /** Goes back from the screen's current level (the toolbar's back and the back key of old screens). */
    public void navigateBack() {
        finish();
    }
}
