/*
 * Runnable applying a mapped visibility to a view; a visibility of 0 leaves the view untouched.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class VisibilityUpdater implements Runnable {
    public int visibility;
    public View view;

    @Override
    public final void run() {
        if (visibility == 0) {
            return;
        }
        view.setVisibility(VisibilityMapper.toViewVisibility(visibility));
    }
}
