package account.ui;

import app.widget.AnalyticsTracker;

/**
 * What runs on the app settings screen when location access is missing: kind 0 when foreground
 * access is refused, kind 1 when background access is missing. Both show the location permission
 * dialog that leads to the app's settings, and log it.
 */
public final class PermissionResultListener implements Runnable {
    public final AppSettingsFragment fragment;
    public final int kind;

    public PermissionResultListener(AppSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.showDialog("dialog_tag_location_permission");
        AnalyticsTracker.INSTANCE.logCtDialog("ct_dialog_appinfo");
    }
}
