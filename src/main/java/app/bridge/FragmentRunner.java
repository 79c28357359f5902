/*
 * Runnable that calls one method on the stored fragment: dismiss or cancel on a
 * TransparentFragment for modes 0 and 1, and stop reading on a ChipReadingFragment for any other
 * mode.
 */
package app.bridge;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.RunnableTask;
import asia.liquidinc.ekyc.repackage.TransparentFragment;

/** Runs an action on the stored fragment, whose type depends on {@code mode}. */
public final class FragmentRunner implements Runnable {
    public final int mode;
    /**
     * Its runtime type must match mode, since run casts without checking.
     */
    public final Fragment fragment;

    public FragmentRunner(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: ((TransparentFragment) fragment).onDismiss(); return;
            case 1: ((TransparentFragment) fragment).onCancel(); return;
            default: ((ChipReadingFragment) fragment).stopReading(); return;
        }
    }

}
