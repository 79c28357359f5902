/*
 * Opens the security-code input dialog for the My Number chip flow. showFragment reads the current
 * code from the held view and packs it, with the CHIP_INPUT_SECURITY_CODE input type, into a new
 * CardInputDialogFragment's arguments. It hands that fragment the same view and shows it under a
 * constant tag.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

public final class ChipMyNumberSecurityCodeDialogLauncher implements FragmentAction {
    public final ChipMyNumberInputDataView view;

    public ChipMyNumberSecurityCodeDialogLauncher(ChipMyNumberInputDataView chipMyNumberInputDataView) {
        this.view = chipMyNumberInputDataView;
    }

    @Override // asia.liquidinc.ekyc.repackage.FragmentAction
    public final void showFragment(Activity activity, FragmentManager fm) {
        String securityCode = this.view.getMyNumberSecurityCode();
        ChipInputType chipInputType = ChipInputType.CHIP_INPUT_SECURITY_CODE;
        Bundle args = new Bundle();
        args.putString("name", chipInputType.name());

        CardInputDialogFragment f = new CardInputDialogFragment();

        f.setArguments(args);
        // requireArguments returns the bundle set just above, so security_code is added next to
        // name instead of replacing it.
        Bundle bundle = f.requireArguments();
        bundle.putString("security_code", securityCode);
        f.setArguments(bundle);
        f.myNumberView = this.view;
        // The tag lookup keeps a second dialog from stacking when showFragment runs again while
        // one with this tag is already in the FragmentManager.
        if (fm.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") == null) {
            f.show(fm, "document.chip.he.ui.InputAuthInfoDialogFragment");
        }
    }
}
