/*
 * Handles the two buttons of NotificationPermissionDialog: action 0 tries to enable push
 * notifications and any other action declines and dismisses the dialog. Both paths do nothing when
 * AppUtils.tryAcquireFlag returns true, and otherwise log a label event plus a shared action
 * event. The enable path reads AppPreferences from the application object. It then connects, shows
 * PermissionDialog, or launches the POST_NOTIFICATIONS runtime request and persists that it has
 * asked.
 */
package account.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import prefs.PreferenceUtils;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPermissionDialog fragment;

    public NotificationPermissionClickListener(NotificationPermissionDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                if (!AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                    AppPreferences prefs = ((MyDocomoApplication) this.fragment.getContext().getApplicationContext()).getSettings();
                    // Below API 33, or once asked before, no runtime prompt is used: if system
                    // push is already enabled the dialog connects directly, otherwise
                    // PermissionDialog is shown.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || prefs.notificationsPermissionRequestedFlag) {
                        if (PreferenceUtils.isPushNotificationEnabled(this.fragment.getContext())) {
                            this.fragment.connect(true);
                        } else {
                            PermissionDialog.newInstance(this.fragment.getContext(), true).showOrQueue(this.fragment.getActivity().getSupportFragmentManager(), null, this.fragment.getActivity());
                        }
                    } else {
                        // First enable on API 33 or later: the request goes through the dialog's
                        // launcher and the flag is committed so later taps take the branch above.
                        this.fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        prefs.notificationsPermissionRequestedFlag = true;
                        SharedPreferences sp = prefs.prefs;
                        if (sp != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("notifications_permission_requested_flag", prefs.notificationsPermissionRequestedFlag);
                            editor.commit();
                        }
                    }
                    // Logged for every enable tap that passes the guard, whichever branch ran.
                    AnalyticsTracker.INSTANCE.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_push_info_on"));
                    AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "ct_webview_home");
                    return;
                }
                return;
            default:
                if (!AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                    AnalyticsTracker.INSTANCE.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_push_info_off"));
                    AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "ct_webview_home");
                    // Only the decline path dismisses here; the enable path leaves the dialog
                    // showing.
                    this.fragment.dismiss();
                    return;
                }
                return;
        }
    }
}
