package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Supplier;

/**
 * Opens the wa reading screen's help (ChipReadingFragment3.openHelpScreen, the card view's
 * switch-function listener). Open point: no help dialog is in the tree, so the wiring supplies it.
 */
public final class HelpScreenLauncher implements FragmentAction {
    public static Supplier<DialogFragment> helpDialog;

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        Supplier<DialogFragment> factory = helpDialog;
        if (factory != null) {
            factory.get().show(fragmentManager, HelpScreenLauncher.class.getName());
        }
    }
}
