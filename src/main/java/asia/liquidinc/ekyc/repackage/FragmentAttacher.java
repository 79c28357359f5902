package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * Attaches the component's navigator to the given fragment manager.
 */
public final class FragmentAttacher implements FragmentAction {
    public final ScreenComponent component;

    public FragmentAttacher(ScreenComponent component) {
        this.component = component;
    }

    @Override
    public void attach(Activity activity, androidx.fragment.app.a0_2 fragmentManager) {
        ScreenComponents.navigatorOf(component).attach(fragmentManager);
    }
}
