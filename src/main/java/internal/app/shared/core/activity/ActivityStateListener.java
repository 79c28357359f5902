package internal.app.shared.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.CheckMainAccountChangeActivity;

/**
 * CheckMainAccountChangeActivity's main-line check, run when the screen first comes to the front
 * (after its wait dialog is up): the wait dialog closes and the main line the screen was started
 * with ("main_account_id", forwarded by the tab host) is confirmed in the change dialog, or, with
 * none, the app goes on home. Open point: the ID-manager query the line may come from otherwise is
 * not in the tree.
 */
public final class ActivityStateListener implements Application.ActivityLifecycleCallbacks {
    public final CheckMainAccountChangeActivity activity;
    public final AccountRepository repository;
    public final MyDocomoApplication application;

    public ActivityStateListener(CheckMainAccountChangeActivity activity, AccountRepository repository,
                                 MyDocomoApplication application) {
        this.activity = activity;
        this.repository = repository;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed != activity) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(this);
        CheckMainAccountChangeActivity.dismissRequestDialog(activity);
        activity.mainAccountId = activity.getIntent().getStringExtra("main_account_id");
        CheckMainAccountChangeActivity.showMainAccountDialog(activity, "change_main_account");
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
