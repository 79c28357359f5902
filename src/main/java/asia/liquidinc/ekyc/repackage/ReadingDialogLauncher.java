/*
 * Shows a ReadingDialogFragment for an ErrorType, passing the type's name, title and message as
 * arguments.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

public final class ReadingDialogLauncher implements FragmentAction {
    public final ErrorType info;

    public ReadingDialogLauncher(ErrorType info) {
        this.info = info;
    }

    @Override
    public final void showFragment(Activity activity, androidx.fragment.app.FragmentManager fragmentManager) {
        ErrorType current = this.info;
        // The title and message travel with the name, so the fragment can show them after
        // recreation without calling back into this object.
        Bundle bundle = new Bundle();
        bundle.putString("name", current.name());
        bundle.putString("additional_data_title", current.title);
        bundle.putString("additional_data_message", current.message);
        // The arguments are attached before showDialog, so the fragment can read them during
        // creation.
        ReadingDialogFragment dialog = new ReadingDialogFragment();
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }
}
