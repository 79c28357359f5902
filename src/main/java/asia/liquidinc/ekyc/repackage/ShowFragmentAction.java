/*
 * Shows a ReadingDialogFragment for one TermsFailureType, resolving the type's title and message
 * resource ids through the activity and passing them as arguments.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the dialog of one terms-screen problem.
 */
public final class ShowFragmentAction implements FragmentAction {
    public final TermsFailureType type;

    public ShowFragmentAction(TermsFailureType type) {
        this.type = type;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        // The enum constant's name tells the dialog which failure it is showing.
        bundle.putString("name", type.name());
        bundle.putString("additional_data_title", activity.getString(type.titleResId));
        bundle.putString("additional_data_message", activity.getString(type.messageResId));
        ReadingDialogFragment dialog = new ReadingDialogFragment();
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }
}
