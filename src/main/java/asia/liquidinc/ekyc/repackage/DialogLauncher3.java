/*
 * Shows a ReadingDialogFragment describing one ErrorKind. The constant's name, title and message
 * travel as string arguments under fixed keys, and the fragment is shown on the given
 * FragmentManager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class DialogLauncher3 implements FragmentAction {
    public final ErrorKind data;

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ErrorKind errorKindInfo = this.data;
        Bundle args = new Bundle();
        // name() is the enum constant's declared name.
        args.putString("name", errorKindInfo.name());
        args.putString("additional_data_title", errorKindInfo.title);
        args.putString("additional_data_message", errorKindInfo.message);

        ReadingDialogFragment dialog = new ReadingDialogFragment();
        dialog.setArguments(args);
        dialog.showDialog(fragmentManager);
    }

    public DialogLauncher3(ErrorKind errorKindInfo) {
        this.data = errorKindInfo;
    }
}
