package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.FragmentManager;

/**
 * Gets a screen's fragment manager once the screen may change its fragments.
 */
public interface FragmentManagerCallback {
    void onFragmentResult(FragmentManager fragmentManager);
}
