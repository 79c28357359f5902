/*
 * Stands in for the parts of AppCompat's ListPopupWindow its popup touch interceptor reads (they
 * are private in the library): the popup window, the handler and the pending resize runnable that
 * a press inside the open popup schedules (copied in account.ui.SettingsTouchListener).
 */
package libinternal.appcompat;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

public final class ListPopupController {
    public final PopupWindow popupWindow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pendingRunnable;

    public ListPopupController(PopupWindow popupWindow, Runnable pendingRunnable) {
        this.popupWindow = popupWindow;
        this.pendingRunnable = pendingRunnable;
    }
}
