/*
 * Dispatches a delivered FragmentManager to one of two static helpers, choosing by kind. It casts
 * target to the enum type that helper expects. Kind 0 shows a guide dialog for a
 * CaptureDialogType. Any other kind shows a screen for a ScreenType.
 */
package app.bridge;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.FragmentManagerCallback;
import asia.liquidinc.ekyc.repackage.CaptureDialogType;
import asia.liquidinc.ekyc.repackage.ScreenType;

/** lambda that forwards to a static helper chosen by {@code kind} */
public final class FragmentCallback implements FragmentManagerCallback {
    public final int kind;
    /**
     * Must be a CaptureDialogType when kind is 0 and a ScreenType otherwise, or the cast in
     * onFragmentResult throws ClassCastException.
     */
    public final Enum target;

    public FragmentCallback(Enum target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(FragmentManager fm) {
        switch (kind) {
            case 0:
                ChipReadingFragment2.showGuideDialog((CaptureDialogType) target, fm);
                break;
            default:
                ChipReadingFragment3.showFragment((ScreenType) target, fm);
                break;
        }
    }
}
