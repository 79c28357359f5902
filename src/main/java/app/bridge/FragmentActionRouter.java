/*
 * Holds only a mode: given a FragmentManager, it dismisses the reading dialog through the first
 * chip reading screen's static helper for mode 0 and the second one's for any other mode, so one
 * instance works with any manager.
 */
package app.bridge;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.FragmentCallback;

/** Dismisses the reading dialog of the screen selected by {@code mode}. */
public final class FragmentActionRouter implements FragmentCallback {
    public final int mode;

    public FragmentActionRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void showFragment(FragmentManager sequence) {
        switch (mode) {
            case 0: ChipReadingFragment2.dismissReadingDialog(sequence); return;
            default: ChipReadingFragment3.dismissReadingDialog(sequence); return;
        }
    }

}
