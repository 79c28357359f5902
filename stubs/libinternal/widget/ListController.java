/*
 * Stands in for the list side of AndroidX's list auto-scroll helper (ListViewAutoScrollHelper)
 * as app.dispatch.TaskRunner kinds 25 and 26 use it: scrolling the list by a number of pixels and
 * resetting its position.
 */
package libinternal.widget;

import android.widget.ListView;

public final class ListController {
    public final ListView list;

    public ListController(ListView list) {
        this.list = list;
    }

    public void scrollListBy(int y) {
        list.scrollListBy(y);
    }

    public void resetPosition(int position) {
        list.setSelection(position);
    }
}
