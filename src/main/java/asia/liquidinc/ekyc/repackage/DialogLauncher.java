/*
 * Fragment action that shows a WindowErrorDialogFragment for the stored WindowErrorType when run.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class DialogLauncher implements FragmentAction {
    public final WindowErrorType dialogType;

    public DialogLauncher(WindowErrorType dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentHost) {
        WindowErrorType type = this.dialogType;
        WindowErrorDialogFragment dialog = new WindowErrorDialogFragment();
        Bundle bundle = new Bundle();
        // The type goes into the dialog arguments by enum constant name under the key "name".
        // Renaming a constant changes the stored value.
        bundle.putString("name", type.name());
        dialog.setArguments(bundle);
        dialog.show(fragmentHost);
    }
}
