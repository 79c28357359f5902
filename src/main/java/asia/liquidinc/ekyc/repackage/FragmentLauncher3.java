/*
 * Builds a dialog through WindowErrorDialogFactory from the stored error type and shows it on the
 * given FragmentManager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class FragmentLauncher3 implements FragmentAction {
    public final WindowErrorType provider;

    public FragmentLauncher3(WindowErrorType chipDialogFragmentFactory) {
        this.provider = chipDialogFragmentFactory;
    }

    @Override // asia.liquidinc.ekyc.repackage.FragmentAction
    public final void showFragment(Activity activity, FragmentManager manager) {
        WindowErrorDialogFactory.create(this.provider).show(manager);
    }
}
