/*
 * Hands the given ChipDriverLicenseInputPinView to an input dialog that is already in the fragment
 * manager, looked up by its tag. If no fragment has that tag, or the fragment found is not a
 * CardInputDialogFragment, showFragment does nothing; it never creates or shows a dialog itself.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinView;

public final class ChipPinInputAttacher implements FragmentAction {

    public final ChipDriverLicenseInputPinView view;

    public ChipPinInputAttacher(final ChipDriverLicenseInputPinView view) {
        this.view = view;
    }

    @Override
    public final void showFragment(final Activity activity, final FragmentManager fragmentManager) {
        final CardInputDialogFragment dialog = findDialog(fragmentManager);
        if (dialog == null) {
            return;
        }
        dialog.driverLicenseView = this.view;
    }

    private static CardInputDialogFragment findDialog(final FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment");
        // instanceof is also false for null, so a tag with no fragment returns null here.
        return (fragment instanceof CardInputDialogFragment) ? ((CardInputDialogFragment)fragment) : null;
    }
}
