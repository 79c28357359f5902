/*
 * Handles taps on rows of the app settings screen, one listener instance per row, with the int
 * passed to the constructor choosing the branch in onClick. Most branches run only when
 * AppUtils.tryAcquireFlag returns false. They then pass a code to
 * AppSettingsFragment.updateColorMode and restyle row views held by the fragment. The
 * push-notification branch compares the fragment's stored setting with the system notification
 * state, then shows PermissionDialog, launches the runtime permission request, or calls
 * fragment.connect.
 */
package account.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.AccountManager;

import jp.co.ixvano.mydocomo.R;

import prefs.PreferenceUtils;

public final class GeneralSettingsClickListener implements View.OnClickListener {

    /**
     * Chosen at construction; 0 to 5 have their own branches and any other value falls to the
     * default biometric toggle.
     */
    public final int action;
    public final AppSettingsFragment fragment;
    public GeneralSettingsClickListener(AppSettingsFragment fragment, int action){
        this.action=action;
        this.fragment=fragment;
    }


    @Override
    public final void onClick(final View v) {

        switch (action){

            // A true result from tryAcquireFlag makes the tap a no-op; cases 0 to 3 and 5 share
            // this guard.
            case 0:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                        AppSettingsFragment.updateColorMode(fragment, 6);
                        fragment.passCodeRow.setBackgroundColor(fragment.getContext().getColor(R.color.mf_sc_white));
                        fragment.passCodeStatus.setTextColor(fragment.getContext().getColor(R.color.mf_cs_confirmed_info_label));
            }break;

            case 1:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                        AppSettingsFragment.updateColorMode(fragment, 8);
            }break;

            case 2:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                        AppSettingsFragment.updateColorMode(fragment, 10);
            }break;

            case 3:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                        AppSettingsFragment.updateColorMode(fragment, 1);
                        fragment.logoutRow.setBackgroundColor(fragment.getContext().getColor(R.color.mf_sc_white));
                        fragment.accountCountText.setTextColor(fragment.getContext().getColor(R.color.mf_cs_confirmed_info_label));
                        fragment.accountCountLabel.setTextColor(fragment.getContext().getColor(R.color.mf_cs_confirmed_info_label));
            }break;

            // The tap is ignored when the fragment has no activity or when the account group has
            // multiple accounts.
            case 4:if (fragment.getActivity() != null) {
                if (!AccountManager.factory.getInstance(fragment.getActivity()).hasMultipleAccountsInGroup()) {
                    fragment.nicknameSwitch.setChecked(!fragment.nicknameSwitch.isChecked());
                }
            }break;

            case 5:if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                // The target is the opposite of the stored push setting, so a stored false means
                // the user is turning notifications on.
                this.fragment.notificationEnabled = !this.fragment.appSettingsModel.pushEnabled;
                if (PreferenceUtils.isPushNotificationEnabled(this.fragment.getContext()) != this.fragment.notificationEnabled) {
                    // Turning off, running below API 33, or having already asked once all go to
                    // PermissionDialog; only a first enable on API 33 or later reaches the runtime
                    // request below.
                    if (!this.fragment.notificationEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || this.fragment.appSettingsModel.notificationsPermissionRequestedFlag) {
                        PermissionDialog.newInstance(this.fragment.getContext(), this.fragment.notificationEnabled).showOrQueue(this.fragment.getActivity().getSupportFragmentManager(), null, this.fragment.getActivity());
                        // Puts passCodeSwitch back to the stored push value, the negation of the
                        // target.
                        this.fragment.passCodeSwitch.setChecked(!this.fragment.notificationEnabled);
                        return;
                    }
                    this.fragment.dialogLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    AppPreferences prefs = this.fragment.appSettingsModel;
                    // Recorded and committed synchronously so a later tap takes the dialog branch
                    // instead of requesting again; if prefs has no SharedPreferences the flag is
                    // kept only in memory.
                    prefs.notificationsPermissionRequestedFlag = true;
                    SharedPreferences sp = prefs.prefs;
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("notifications_permission_requested_flag", prefs.notificationsPermissionRequestedFlag);
                        editor.commit();
                        return;
                    }
                    return;
                }
                // Reached when the system state already matches the target, e.g. stored false,
                // target true, system notifications already on.
                this.fragment.connect();
            }break;

            default:if(fragment.biometricSwitch.isEnabled()){
                    fragment.biometricSwitch.setChecked(!fragment.biometricSwitch.isChecked());
            }
        }
    }



}
