/*
 * Stands in for AppCompat's StandardMenuPopup (package-private in androidx.appcompat.view.menu):
 * a menu shown in one popup window next to an anchor view. Its global-layout listener (copied in
 * app.ui.LayoutListener kind 4) re-shows the window while the anchor is shown and dismisses it
 * once the anchor is gone.
 */
package libinternal.appcompat;

import android.view.View;

import androidx.appcompat.widget.MenuPopupWindow;

public final class StandardMenuPopup {
    public final MenuPopupWindow item;
    public View anchorView;

    public StandardMenuPopup(MenuPopupWindow item) {
        this.item = item;
    }

    public boolean isShowing() {
        return item.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            item.dismiss();
        }
    }
}
