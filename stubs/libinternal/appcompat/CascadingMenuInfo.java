/*
 * Stands in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (package-private): one showing
 * menu of a cascading popup. The hover runnable (app.interp.WorkTask type 6) closes it.
 */
package libinternal.appcompat;

import androidx.appcompat.view.menu.MenuBuilder;

public final class CascadingMenuInfo {
    public final MenuBuilder parentMenu;

    public CascadingMenuInfo(MenuBuilder parentMenu) {
        this.parentMenu = parentMenu;
    }
}
