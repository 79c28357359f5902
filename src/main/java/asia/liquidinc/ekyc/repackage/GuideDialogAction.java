package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Opens the chip capture screen's guide dialog, the NFC guide/error dialog the he reading screen
 * opens too (ChipReadingFragment2.showGuideDialog): the type travels by its constant name under
 * "name".
 */
public final class GuideDialogAction implements FragmentAction {
    public final GuideDialogType type;

    public GuideDialogAction(GuideDialogType type) {
        this.type = type;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ChipNfcErrorDialogFragment dialog = new ChipNfcErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", type.name());
        dialog.setArguments(args);
        dialog.showIfNotShown(fragmentManager);
    }
}
