package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Shows a new dialog built from the provider on every call. The activity is ignored.
 */
public final class FragmentLauncher3 implements FragmentAction {
    public final FragmentProvider provider;

    public FragmentLauncher3(FragmentProvider chipDialogFragmentFactory) {
        this.provider = chipDialogFragmentFactory;
    }

    @Override // asia.liquidinc.ekyc.repackage.FragmentAction
    public final void showFragment(Activity activity, FragmentManager manager) {
        DialogFactory.create(this.provider).show(manager);
    }
}
