/*
 * Shows a QuitDialogFragment that is always set up for QUIT_IDENTIFY_CHIP.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class QuitDialogLauncher implements FragmentAction {
    public final ResultCallback type;

    public QuitDialogLauncher() {
        // Every instance carries the same constant; the constructor takes no input.
        this.type = ResultCallback.QUIT_IDENTIFY_CHIP;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ResultCallback result = this.type;
        QuitDialogFragment dialog = new QuitDialogFragment();
        Bundle bundle = new Bundle();
        // Only the enum name goes into the bundle under "name", so the fragment can rebuild the
        // value after recreation.
        bundle.putString("name", result.name());
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }
}
