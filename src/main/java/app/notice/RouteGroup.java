/*
 * A titled list row holding several AccountStorage items. noneSelected tells the drag code whether
 * the whole group may move.
 */
package app.notice;

import java.util.Iterator;
import java.util.List;

public final class RouteGroup extends ListItem {
    public final List items;

    public RouteGroup(String title, List items) {
        super(title);
        this.items = items;
    }

    /**
     * True when no member has the dirty flag, including when the list is empty.
     */
    public final boolean noneSelected() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((jp.co.ixvano.mydocomo.model.AccountStorage) iterator.next()).dirty) {
                return false;
            }
        }
        return true;
    }
}
