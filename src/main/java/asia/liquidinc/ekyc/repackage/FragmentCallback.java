package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.FragmentManager;

/**
 * Something a screen shows with its fragment manager once the screen may change its fragments.
 */
public interface FragmentCallback {
    void showFragment(FragmentManager fragmentManager);
}
