/*
 * Builds a CardInputDialogFragment whose arguments carry the input type's name and a driver
 * license PIN, and attaches the PIN view so the dialog can reach it. The dialog is shown under a
 * fixed tag only when no fragment with that tag exists, so repeated calls do not stack dialogs.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinView;

public final class InputAuthInfoLauncher
implements FragmentAction {
    public final ChipInputType license;
    public final String pin;
    public final ChipDriverLicenseInputPinView pinView;

    public InputAuthInfoLauncher(ChipDriverLicenseInputPinView chipDriverLicenseInputPinView, ChipInputType chipInputType, String pin) {
        this.pinView = chipDriverLicenseInputPinView;
        this.license = chipInputType;
        this.pin = pin;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ChipInputType license = this.license;
        Bundle bundle = new Bundle();
        bundle.putString("name", license.name());
        CardInputDialogFragment dialogFragment = new CardInputDialogFragment();
        dialogFragment.setArguments(bundle);
        String pin = this.pin;
        // requireArguments returns the bundle set just above, so the PIN is added next to the name
        // instead of replacing it.
        Bundle arguments = dialogFragment.requireArguments();
        arguments.putString("driver_license_pin", pin);
        dialogFragment.setArguments(arguments);
        // The view is set directly on the fragment rather than passed in the bundle.
        dialogFragment.driverLicenseView = this.pinView;
        // An existing fragment under this tag means the dialog is already up, so nothing is shown.
        if (fragmentManager.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") == null) {
            dialogFragment.show(fragmentManager, "document.chip.he.ui.InputAuthInfoDialogFragment");
        }
    }
}
