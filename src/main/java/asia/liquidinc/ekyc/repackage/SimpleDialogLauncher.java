/*
 * Shows a ReadingDialogFragment for an ErrorType, with the type's name, title and message put in
 * its arguments.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class SimpleDialogLauncher implements FragmentAction {
    public final ErrorType data;

    public SimpleDialogLauncher(ErrorType data) {
        this.data = data;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ErrorType type = this.data;
        // The bundle keys must match those the fragment reads: "name", "additional_data_title" and
        // "additional_data_message".
        Bundle bundle = new Bundle();
        bundle.putString("name", type.name());
        bundle.putString("additional_data_title", type.title);
        bundle.putString("additional_data_message", type.message);
        // The arguments are set before showDialog so they are there when the fragment is created.
        ReadingDialogFragment dialog = new ReadingDialogFragment();
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }
}
