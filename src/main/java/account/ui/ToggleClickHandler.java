/*
 * Handles clicks on the passcode settings screen for a PasscodeSettingFragment, and every mode is
 * skipped when AppUtils.tryAcquireFlag returns true. Mode 0 toggles the passcode switch, mode 1
 * removes the fragment, and any other mode opens the passcode dialog.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

public final class ToggleClickHandler implements View.OnClickListener {
    public final int mode;
    public final PasscodeSettingFragment owner;

    public ToggleClickHandler(PasscodeSettingFragment passcodeSettingFragment, int mode) {
        this.mode = mode;
        this.owner = passcodeSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                PasscodeSettingFragment passcodeSettingFragment = this.owner;
                if (!AppUtils.tryAcquireFlag(passcodeSettingFragment.getActivity(), true)) {
                    boolean enabled = !passcodeSettingFragment.passcodeSwitch.isChecked();
                    passcodeSettingFragment.passcodeSwitch.setChecked(enabled);
                    // The switch is already checked when the dialog opens. Turning the lock on is
                    // left to that dialog, while turning it off is applied here at once.
                    if (enabled) {
                        passcodeSettingFragment.showPasscodeDialog();
                    } else {
                        ((MyDocomoApplication) passcodeSettingFragment.getActivity().getApplication()).getSettings().setUseAppLock(false);
                        // The listener is cast to AppSettingsFragment, so any other
                        // SettingsCallback throws; a null listener skips the title update.
                        SettingsCallback listener = passcodeSettingFragment.listener;
                        if (listener != null) {
                            ((AppSettingsFragment) listener).updateTitle();
                        }
                        passcodeSettingFragment.updateRows(false);
                    }
                }
                return;
            }
            case 1: {
                Fragment fragment = this.owner;
                if (!AppUtils.tryAcquireFlag(fragment.getActivity(), true)) {
                    // Removal goes through the activity's support fragment manager, not through a
                    // parent fragment's child manager.
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
                return;
            }
            default: {
                PasscodeSettingFragment passcodeSettingFragment = this.owner;
                if (!AppUtils.tryAcquireFlag(passcodeSettingFragment.getActivity(), true)) {
                    passcodeSettingFragment.showPasscodeDialog();
                }
                return;
            }
        }
    }
}
