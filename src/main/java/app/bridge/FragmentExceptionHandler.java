/*
 * Uncaught exception handler that passes the thread and error to the stored fragment's
 * handleCrash.
 */
package app.bridge;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.TransparentFragment;

/** Hands uncaught exceptions to the fragment, whose type depends on {@code mode}. */
public final class FragmentExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final int mode;
    public final Fragment fragment;

    public FragmentExceptionHandler(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        // The fragment must be a TransparentFragment for mode 0 and a ChipReadingFragment for any
        // other mode; a mismatch raises ClassCastException inside the handler itself.
        switch (mode) {
            case 0: ((TransparentFragment) fragment).handleCrash(thread, error); return;
            default: ((ChipReadingFragment) fragment).handleCrash(thread, error); return;
        }
    }

}
