/*
 * FragmentAction that ignores the Activity argument. It asks ScreenComponents for the navigator of
 * the stored component and attaches that navigator to the given FragmentManager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class FragmentAttacher implements FragmentAction {
    public final ScreenComponent component;

    public FragmentAttacher(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void showFragment(Activity activity, FragmentManager fragmentManager) {
        ScreenComponents.navigatorOf(component).attach(fragmentManager);
    }
}
