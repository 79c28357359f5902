package app.core.lib.common.model;

/**
 * One card of the home (top) screen as the top-display settings keep it: its id (1..8 at the
 * settings screen: traffic volume, fee, bulk fee, points, shop, self check, model in use, custom
 * shortcuts), whether it is shown and its place in the order. Two items are the same card when their
 * ids are equal (the settings screen drops card 8 by an item built from its id).
 */
public class TopDisplayItem {
    public int id;
    public boolean displayed;
    public int order;

    public TopDisplayItem(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TopDisplayItem && ((TopDisplayItem) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
