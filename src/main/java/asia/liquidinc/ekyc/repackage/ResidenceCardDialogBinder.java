/*
 * Fragment action that gives the input dialog found under a fixed tag the residence card input
 * view held here. If no fragment has that tag, or the one found is not a CardInputDialogFragment,
 * nothing happens.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;

public final class ResidenceCardDialogBinder implements FragmentAction {
    public final LiquidChipResidenceCardInputDataView view;

    public ResidenceCardDialogBinder(LiquidChipResidenceCardInputDataView liquidChipResidenceCardInputDataView) {
        this.view = liquidChipResidenceCardInputDataView;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment");
        // instanceof is false for null, so a missing fragment and one of another type both end at
        // the early return.
        CardInputDialogFragment cardInputDialogFragment = fragment instanceof CardInputDialogFragment ? (CardInputDialogFragment) fragment : null;
        if (cardInputDialogFragment == null) {
            return;
        }
        // Replaces any residence card view the dialog held before.
        cardInputDialogFragment.residenceCardView = this.view;
    }
}
