/*
 * Opens a new ChipReadPositionDetectionInformationDialogFragment on each showFragment call,
 * passing the PositionDialogType through the dialog's arguments.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class DialogLauncher2 implements FragmentAction {
  public final PositionDialogType owner;

  public DialogLauncher2(PositionDialogType infoType) {
    this.owner = infoType;
  }

  @Override
  public final void showFragment(Activity activity, FragmentManager fragmentManager) {
    PositionDialogType infoType = this.owner;
    ChipReadPositionDetectionInformationDialogFragment dialog = new ChipReadPositionDetectionInformationDialogFragment();
    Bundle args = new Bundle();
    // The enum is stored by name under "name" so that it fits in a Bundle string.
    args.putString("name", infoType.name());
    dialog.setArguments(args);
    dialog.show(fragmentManager);
  }
}
