/*
 * Builds a CardInputDialogFragment for the My Number view. Its Bundle arguments carry the input
 * kind's name and the expiry year the view holds now. The view itself is handed over as a plain
 * field, and the dialog is shown under a fixed tag.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

/**
 * Opens the expiry year input dialog for the My Number input view, prefilled with the year the view
 * currently holds.
 */
public final class ExpireYearDialogLauncher implements FragmentAction {
    public final ChipMyNumberInputDataView view;

    public ExpireYearDialogLauncher(ChipMyNumberInputDataView view) {
        this.view = view;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString("name", ChipInputType.CHIP_INPUT_EXPIRE_DAY.name());
        args.putInt("expire_year", this.view.getMyNumberExpireYear());
        CardInputDialogFragment f = new CardInputDialogFragment();
        f.setArguments(args);
        f.myNumberView = this.view;
        // If a fragment with this tag is already in the manager, the new dialog is dropped, so a
        // repeated tap cannot stack a second input dialog over the first.
        if (fm.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") == null) {
            f.show(fm, "document.chip.he.ui.InputAuthInfoDialogFragment");
        }
    }
}
