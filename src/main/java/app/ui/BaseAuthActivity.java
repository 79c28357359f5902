/*
 * Gives AuthSdkActivity-based screens the same orientation rule, recording callback, first-focus
 * reset and launch-failure toast as the AppCompat base. It does not register with the update
 * manager. onResume also replays a held message dialog and logs one screen view per instance,
 * named by the concrete class's simple name.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import account.ui.MessageDialogFragment;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

/**
 * onWindowFocusChanged and startActivityForResult are final here, while onStop can still be
 * overridden.
 */
public abstract class BaseAuthActivity extends AuthSdkActivity {

    /**
     * If this is non-null, each onResume calls its showPending with this activity.
     */
    public MessageDialogFragment messageDialog;
    public boolean hasFocusedOnce = false;

    // Flags for allowing page view logging
    public boolean loggedScreenView = false;

    // screen recording callback
    public final InputWatcher
            screenRecordingCallback = new InputWatcher(this, 2);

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
    }
    // endregion

    // region onResume
    @Override
    public void onResume() {
        super.onResume();

        if (messageDialog != null) {
            messageDialog.showPending(this);
        }
        DeepLinkHandler.finishLinking();

        // The flag is set before logging, so later resumes of the same instance log nothing. A
        // recreated activity starts with false and logs again.
        if (!loggedScreenView) {
            loggedScreenView = true;
            // Passes null as the screen name, so only the class's simple name identifies the
            // screen.
            AnalyticsTracker.INSTANCE.logScreenView(this.getClass().getSimpleName(), null);
        }
    }
    // endregion

    // region onStart
    @Override
    public void onStart() {
        super.onStart();

        // register the screen recording callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The callback was built with kind 2, which InputWatcher's default branch casts to
            // BaseAuthActivity.
            AppUtils.registerScreenRecordingCallback(
                    this.getWindowManager(),
                    this.getMainExecutor(),
                    screenRecordingCallback);
        }
    }
    // endregion

    // region onStop
    @Override
    public void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowManager windowManager = this.getWindowManager();
            // Removes the same object that onStart registered, under the same API 35 check.
            windowManager.removeScreenRecordingCallback(this.screenRecordingCallback);
        }
    }
    // endregion

    // region onWindowFocusChanged
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The reset runs once per instance, on the first focus change.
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
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no activity could handle the intent
            String url = intent.getDataString();
            String message;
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
            // Ends deep linking so the failed launch does not leave a link in progress.
            DeepLinkHandler.finishLinking();
        }
    }
    //endregion
}
