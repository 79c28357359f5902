package app.common;

import android.app.Activity;

import api.UpdateManager;

/**
 * Called by screens in onStart ("Service開始"): makes sure the update service is running, as
 * UpdateManager's constructor binds and starts it (getInstance creates the manager once).
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Activity activity) {
        UpdateManager.prepare(activity.getApplicationContext());
    }
}
