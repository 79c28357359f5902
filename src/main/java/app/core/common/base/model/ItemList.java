package app.core.common.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One account's row in the big widget's settings: the account, whether the widget shows it
 * (displayMode 1) and its items in display order. The settings screens pass lists of these
 * through intents, so both classes are Serializable.
 */
public class ItemList implements Serializable {

    public long accountId;

    public int displayMode;

    public List<ItemEntry> items = new ArrayList<ItemEntry>();

    /** One item of the account: its id and whether it is shown (checked 1). */
    public static class ItemEntry implements Serializable {

        public int id;

        public int checked;
    }
}
