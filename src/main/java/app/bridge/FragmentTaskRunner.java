/*
 * Runnable carrying a ReadStatus to a fragment: mode 0 has a TransparentFragment observe the
 * status, and any other mode has a ChipReadingFragment show its bottom sheet for it.
 */
package app.bridge;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.ReadStatus;
import asia.liquidinc.ekyc.repackage.RunnableTask;
import asia.liquidinc.ekyc.repackage.TransparentFragment;

/** Passes the stored {@link ReadStatus} to the fragment, whose type depends on {@code mode}. */
public final class FragmentTaskRunner implements Runnable {
    public final int mode;
    public final Fragment fragment;
    public final ReadStatus arg;

    public FragmentTaskRunner(Fragment fragment, ReadStatus arg, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // The casts are unchecked, so a fragment of the wrong type for the mode fails with
        // ClassCastException when run.
        switch (mode) {
            case 0: ((TransparentFragment) fragment).observeState(arg); return;
            default: ((ChipReadingFragment) fragment).showBottomSheet(arg); return;
        }
    }

}
