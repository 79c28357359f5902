package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.a0_2;

public final class FragmentLauncher implements FragmentAction {

    @Override
    public final void show(Activity activity, a0_2 fragmentManager) {

        // Each call attaches a new StringValue to the given fragment manager.
        new StringValue().attach(fragmentManager);
    }
}
