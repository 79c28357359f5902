package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.activity.UpdatePromotionActivity;

/**
 * Waits for the optional update prompt the version check opened (ActionCallback kind 2, result 9)
 * to be closed (its Close button or Back finish it), then goes on with the launch screen's start
 * at the app-key step, as a passed version check does.
 */
public final class PromptCloseCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SplashActivity activity;

    public PromptCloseCallbacks(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity closed) {
        if (closed instanceof UpdatePromotionActivity && closed.isFinishing()) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            activity.updateAppKey();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
