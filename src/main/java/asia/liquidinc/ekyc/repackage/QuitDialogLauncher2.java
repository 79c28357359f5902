/*
 * Shows a QuitDialogFragment whose arguments carry the name of the QUIT_VERIFY_CHIP result under
 * the key "name".
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class QuitDialogLauncher2 implements FragmentAction {
    public final ResultCallback kind = ResultCallback.QUIT_VERIFY_CHIP;

    @Override // asia.liquidinc.ekyc.repackage.FragmentAction
    public final void showFragment(Activity activity, FragmentManager manager) {
        ResultCallback chipResult = this.kind;
        QuitDialogFragment dialog = new QuitDialogFragment();
        Bundle bundle = new Bundle();
        // The enum constant is stored by its name() string in the Bundle rather than as the
        // constant itself.
        bundle.putString("name", chipResult.name());
        dialog.setArguments(bundle);
        dialog.show(manager);
    }
}
