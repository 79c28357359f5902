/*
 * Gives AppCompat-based screens shared lifecycle behaviour. It locks non-tablet layouts to
 * portrait. It registers the activity with the application's update manager in onCreate and
 * removes it in onDestroy. On API 35 and above it registers the screen recording callback in
 * onStart and removes it in onStop. The first window focus schedules a delayed flag reset, and
 * onResume ends deep linking. A failed activity launch shows a toast and logs an analytics event,
 * both chosen by the intent's data URL, instead of throwing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.ArrayList;

import api.FinishListener;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.autoupdate.WidgetAutoUpdateHelper;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Base for screens built on AppCompatActivity. It shares orientation, update-manager registration, the recording
 * callback and the launch-failure toast with the other bases, without lock or permission handling.
 */
public abstract class BaseAppActivity extends androidx.appcompat.app.AppCompatActivity
        implements FinishListener {

    /**
     * Makes the delayed flag reset run only on this instance's first focus change; onCreate clears
     * it.
     */
    public boolean hasFocusedOnce = false;

    // screen recording callback
    public final InputWatcher
            screenRecordingCallback = new InputWatcher(this, 1);

    // region onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasFocusedOnce = false;

        // Tablet layouts may rotate freely, and every other layout is held in portrait.
        if (AppUtils.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Context ctx = getApplicationContext();
        // The cast throws ClassCastException unless the application context is the app's own
        // Application subclass.
        api.UpdateManager sm = ((MyDocomoApplication) ctx).getServiceManager();
        // onDestroy undoes this by removing this activity from the manager's listeners list.
        sm.addListener(this);
    }
    // endregion

    // region onDestroy
    @Override
    public void onDestroy() {
        super.onDestroy();
        api.UpdateManager sm = ((MyDocomoApplication) getApplicationContext()).getServiceManager();
        // remove(Object) drops only the first entry equal to this activity.
        ArrayList listeners = sm.listeners;
        listeners.remove(this);
        listeners.size();
    }
    // endregion

    // region onResume
    @Override
    public void onResume() {
        super.onResume();
        DeepLinkHandler.finishLinking();
    }
    // endregion

    // region onStart
    @Override
    public void onStart() {
        super.onStart();

        // register the screen recording callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // VANILLA_ICE_CREAM is API 35. onStop removes this same callback object under the same
            // check, so registration and removal stay paired.
            AppUtils.registerScreenRecordingCallback(this.getWindowManager(), this.getMainExecutor(), screenRecordingCallback);
        }
    }
    // endregion

    // region onStop
    @Override
    public final void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowManager windowManager = this.getWindowManager();
            windowManager.removeScreenRecordingCallback(this.screenRecordingCallback);
        }
    }
    // endregion

    // region onWindowFocusChanged
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus changes, gained or lost, do nothing.
        if (!hasFocusedOnce) {
            hasFocusedOnce = true;
            AppUtils.resetFlagDelayed(getApplicationContext());
        }
    }
    // endregion

    // region onFinished
    @Override
    public final void onFinished() {
    }
    // endregion

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Any exception thrown while starting the activity is caught here and shown as a toast.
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
            // Ends deep linking here as well, because the failed launch produces no new screen to
            // resume.
            DeepLinkHandler.finishLinking();
        }
    }
}
