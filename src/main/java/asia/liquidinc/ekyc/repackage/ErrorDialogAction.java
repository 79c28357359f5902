package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Would open the chip capture screen's error dialog for the type, whose answers come back through
 * ErrorDialogHost (read again / leave). Open point: no dialog of the tree answers through
 * ErrorDialogHost and ErrorDialogType has no constants, so nothing can build this action yet;
 * showing it fails rather than opening a guessed dialog.
 */
public final class ErrorDialogAction implements FragmentAction {
    public final ErrorDialogType type;

    public ErrorDialogAction(ErrorDialogType type) {
        this.type = type;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        throw new IllegalStateException("no error dialog for " + type);
    }
}
