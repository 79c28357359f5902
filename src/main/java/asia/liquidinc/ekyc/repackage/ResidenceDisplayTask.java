/*
 * Builds a CardInputDialogFragment whose arguments name the residence card input type, links it
 * back to the view, and shows it through the given FragmentManager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;

/**
 * Opens the residence card number input dialog for the residence card input view, which gets the
 * typed number back.
 */
public final class ResidenceDisplayTask implements FragmentAction {
    public final LiquidChipResidenceCardInputDataView view;

    public ResidenceDisplayTask(LiquidChipResidenceCardInputDataView view) {
        this.view = view;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString("name", ChipInputType.CHIP_INPUT_RESIDENCE_CARD.name());
        CardInputDialogFragment f = new CardInputDialogFragment();
        f.setArguments(args);
        f.residenceCardView = this.view;
        // The dialog is shown only when no fragment with this tag is already present, so repeated
        // triggers don't stack a second dialog. Otherwise the new fragment is simply dropped.
        if (fm.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") == null) {
            f.show(fm, "document.chip.he.ui.InputAuthInfoDialogFragment");
        }
    }
}
