/*
 * Shows a newly built ChipRestartDialogFragment whose arguments hold kind.name() under the key
 * "name"; each call creates a fresh fragment and bundle.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class FragmentLauncher2 implements FragmentAction {

    public final ChipErrorType kind;

    public FragmentLauncher2(ChipErrorType kind) {
        this.kind = kind;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ChipRestartDialogFragment fragment = new ChipRestartDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", kind.name());
        fragment.setArguments(bundle);
        fragment.show(fragmentManager);
    }

}
