/*
 * Holds one enum value and, given a FragmentManager, shows or updates the chip reading dialog for
 * mode 0 or opens the other chip screen's reading dialog for any other mode.
 */
package app.bridge;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.FragmentCallback;
import asia.liquidinc.ekyc.repackage.ReadState;
import asia.liquidinc.ekyc.repackage.ReadingDialogState;

/** Shows the reading dialog for the stored state in the screen selected by {@code mode}. */
public final class EnumActionRouter implements FragmentCallback {
    public final int mode;
    /**
     * Typed as Enum so one class serves both modes; it must be a ReadState for mode 0 and a
     * ReadingDialogState otherwise, or the cast throws ClassCastException.
     */
    public final Enum value;

    public EnumActionRouter(Enum value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void showFragment(FragmentManager sequence) {
        switch (mode) {
            case 0: ChipReadingFragment2.showOrUpdateReadingDialog((ReadState) value, sequence); return;
            default: ChipReadingFragment3.openReadingDialogStatic((ReadingDialogState) value, sequence); return;
        }
    }

}
