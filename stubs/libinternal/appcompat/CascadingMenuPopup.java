/*
 * Stands in for AppCompat's CascadingMenuPopup (package-private final in
 * androidx.appcompat.view.menu): the handler submenu hover runnables are posted to, the menus
 * now showing, and the flag that makes a parent menu close at once while a hovered submenu opens.
 * The app's copy of its item hover listener (app.holder.ErrorMessageMap) and the hover runnable
 * (app.interp.WorkTask type 6) read these.
 */
package libinternal.appcompat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
    public boolean closingSuppressed;
}
