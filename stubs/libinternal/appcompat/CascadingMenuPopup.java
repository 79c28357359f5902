/*
 * Stands in for AppCompat's CascadingMenuPopup (package-private final in
 * androidx.appcompat.view.menu): the handler submenu hover runnables are posted to, the menus
 * now showing, and the flag that makes a parent menu close at once while a hovered submenu opens.
 * The app's copy of its item hover listener (app.holder.ErrorMessageMap) and the hover runnable
 * (app.interp.WorkTask type 6) read these; its global-layout listener (copied in
 * app.ui.LayoutListener kind 3) re-shows the menus while the anchor is shown and dismisses the
 * popup once the anchor is gone.
 */
package libinternal.appcompat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
    public boolean closingSuppressed;
    /** The anchor the menus were last shown against. */
    public View anchorView;

    /** Showing when the first menu's window is. */
    public boolean isShowing() {
        return showingMenus.size() > 0 && showingMenus.get(0).item.isShowing();
    }

    /** Dismisses the showing menus, the innermost first. */
    public void dismiss() {
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            CascadingMenuInfo info = showingMenus.get(i);
            if (info.item.isShowing()) {
                info.item.dismiss();
            }
        }
    }
}
