package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Maps the SDK's visibility values (1 visible, 2 invisible, 3 gone) to View visibility flags.
 */
public abstract class VisibilityMapper {
    public static int toViewVisibility(int visibility) {
        switch (AuthStateStore.ordinal(visibility)) {
            case 0:
                return View.VISIBLE;
            case 1:
                return View.INVISIBLE;
            case 2:
                return View.GONE;
            default:
                throw new IllegalStateException("Unexpected value: " + visibility);
        }
    }
}
