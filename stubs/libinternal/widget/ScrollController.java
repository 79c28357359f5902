/*
 * Stands in for AndroidX's auto-scroll helper (AutoScrollHelper, whose state is private), as the
 * scroll animation copied in app.dispatch.TaskRunner kind 25 uses it: whether scrolling is on, the
 * first-frame and cancel-touch flags, the ramp, the target view and its list.
 */
package libinternal.widget;

import android.view.View;

public final class ScrollController {
    public final View view;
    public final ListController listController;
    public final ScrollState state = new ScrollState();
    public boolean active;
    public boolean needsInit = true;
    public boolean needsCancel = true;

    public ScrollController(View view, ListController listController) {
        this.view = view;
        this.listController = listController;
    }

    /** Whether the list can still move down (the direction the ramp scrolls). */
    public boolean canScroll() {
        return listController.list.canScrollList(1);
    }
}
