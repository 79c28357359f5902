/*
 * Stands in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (package-private): one showing
 * menu of a cascading popup and its window. The hover runnable (app.interp.WorkTask type 6) closes
 * it.
 */
package libinternal.appcompat;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

public final class CascadingMenuInfo {
    public final MenuBuilder parentMenu;
    /** The popup window this menu is shown in. */
    public MenuPopupWindow item;

    public CascadingMenuInfo(MenuBuilder parentMenu) {
        this.parentMenu = parentMenu;
    }
}
