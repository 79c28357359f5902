/*
 * Reacts to settings switches on the app settings screen, with the constructor's int choosing
 * which setting a toggle writes. Each branch stores the new value on the fragment's AppPreferences
 * and commits it under its own key when a SharedPreferences is present. It also logs
 * logCtAppSetting with a matching label. The nickname branch also refreshes widgets, and the
 * default usage-status branch reschedules auto-update and may show a battery-optimization dialog.
 */
package account.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.WidgetUtils;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final AppSettingsFragment fragment;
    public SettingsCheckedChangeListener(AppSettingsFragment fragment, int action){
        this.action=action;
        this.fragment=fragment;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (action) {
            case 0:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                        AppPreferences prefs = fragment.appSettingsModel;
                        prefs.widgetRoamingAutoUpdate = isChecked;
                        SharedPreferences sp = prefs.prefs;
                        if (sp != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("widget_roaming_auto_update", prefs.widgetRoamingAutoUpdate);
                            editor.commit();
                        }
                        AnalyticsTracker.INSTANCE.logCtAppSetting("Foreign", isChecked);
            }break;

            // Needs a non-null activity, used both for the flag check and for AccountManager;
            // otherwise the toggle is not stored or logged.
            case 1:if (!(fragment.getActivity() == null || AppUtils.tryAcquireFlag(fragment.getActivity(), true))) {
                        AppPreferences prefs = fragment.appSettingsModel;
                        prefs.nickNameDisplayFlag = isChecked;
                        SharedPreferences sp = prefs.prefs;
                        if (sp != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("nickName_display_flag", prefs.nickNameDisplayFlag);
                            editor.commit();
                        }
                        // Widgets are refreshed only when the account group does not have multiple
                        // accounts.
                        if (!AccountManager.factory.getInstance(fragment.getActivity()).hasMultipleAccountsInGroup()) {
                            WidgetUtils.refreshWidgets(fragment.getContext(), null, 20000, true, false, false, false, 112);
                        }
                        AnalyticsTracker.INSTANCE.logCtAppSetting("nickname", isChecked);
            }break;

            // The default branch has no tryAcquireFlag guard; it sends code 4 to updateColorMode
            // when switched on and 5 when off.
            default:int mode = isChecked ? 4 : 5;
                    AppSettingsFragment.updateColorMode(fragment, mode);
                    AppPreferences prefs = fragment.appSettingsModel;
                    prefs.usageStatusPushSetting = isChecked;
                    SharedPreferences sp = prefs.prefs;
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("usageStatusPushSetting", prefs.usageStatusPushSetting);
                        editor.commit();
                        // Auto-update is rescheduled only when prefs holds a SharedPreferences,
                        // right after the commit.
                        WidgetAutoUpdateHelper.scheduleAutoUpdate(prefs.appContext);
                    }
                    // The battery dialog is considered only when switching on, and shown only if
                    // markHomeBatteryDialogShown returns true.
                    if (isChecked && WidgetAutoUpdateHelper.markHomeBatteryDialogShown(fragment.getContext(), null)) {
                      fragment.showDialog("ignore_battery_optimizations");
                    }
                    AnalyticsTracker.INSTANCE.logCtAppSetting("Push_UseSituation", isChecked);
                    return;
        }

    }
}
