/*
 * Adapts a FragmentRequest to FragmentAction: showing builds a host from the stored request with
 * FragmentHosts.of and shows it on the given manager, leaving the activity unused.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;

public final class ActivityFragmentLauncher implements FragmentAction {
    public final FragmentRequest provider;

    public ActivityFragmentLauncher(FragmentRequest provider) {
        this.provider = provider;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragment) {
        FragmentHosts.of(this.provider).show(fragment);
    }
}
