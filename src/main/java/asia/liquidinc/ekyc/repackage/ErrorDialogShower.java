/*
 * Shows a ChipReadPositionTimeoutDialogFragment for a given ChipExplanationPhase through
 * showIfNotShown. The phase reaches the dialog only as its enum name, stored under the key "name"
 * in the arguments bundle.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class ErrorDialogShower implements FragmentAction {

    public final ChipExplanationPhase errorType;

    public ErrorDialogShower(final ChipExplanationPhase errorType) {
        this.errorType = errorType;
    }

    @Override
    public final void showFragment(final Activity activity, final FragmentManager fragmentManager) {
        final ChipExplanationPhase errorType = this.errorType;
        final ChipReadPositionTimeoutDialogFragment dialogFragment = new ChipReadPositionTimeoutDialogFragment();
        final Bundle args = new Bundle();
        args.putString("name", errorType.name());
        dialogFragment.setArguments(args);
        dialogFragment.showIfNotShown(fragmentManager);
    }
}
