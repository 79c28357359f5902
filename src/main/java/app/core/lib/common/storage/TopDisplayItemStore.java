package app.core.lib.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.lib.common.model.TopDisplayItem;

/**
 * The home screen's card settings: table top_display_item (card_id, is_checked, sort), as the
 * top-display and shortcut settings screens read and write it. The caller closes db when done.
 * Open points: the database file name and the first rows are not in the tree; the file is named
 * here for the table, and a new table gets the cards the settings screen knows (ids 1..8), all shown,
 * in id order.
 */
public class TopDisplayItemStore {
    public static final String TABLE = "top_display_item";

    /** The highest card id the settings screen names. */
    private static final int CARD_COUNT = 8;

    public final SQLiteDatabase db;

    public TopDisplayItemStore(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), TABLE + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE " + TABLE
                        + " (card_id INTEGER PRIMARY KEY, is_checked INTEGER DEFAULT 1, sort INTEGER DEFAULT 0)");
                for (int id = 1; id <= CARD_COUNT; id++) {
                    ContentValues values = new ContentValues();
                    values.put("card_id", id);
                    values.put("is_checked", 1);
                    values.put("sort", id - 1);
                    database.insert(TABLE, null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * The cards in their stored order; with displayedOnly just the shown ones (the settings screen
     * asks for all). Open point: what the tablet flag changes is not in the tree; it is not used.
     */
    public List<TopDisplayItem> loadItems(boolean displayedOnly, boolean tablet) {
        List<TopDisplayItem> items = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, displayedOnly ? "is_checked = ?" : null,
                displayedOnly ? new String[] {"1"} : null, null, null, "sort");
        try {
            while (cursor.moveToNext()) {
                TopDisplayItem item = new TopDisplayItem(cursor.getInt(cursor.getColumnIndexOrThrow("card_id")));
                item.displayed = cursor.getInt(cursor.getColumnIndexOrThrow("is_checked")) == 1;
                item.order = cursor.getInt(cursor.getColumnIndexOrThrow("sort"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Stores whether the card is shown. */
    public void updateDisplayed(TopDisplayItem item) {
        ContentValues values = new ContentValues();
        values.put("is_checked", item.displayed ? 1 : 0);
        db.update(TABLE, values, "card_id = ?", new String[] {String.valueOf(item.id)});
    }

    /** Stores the card's place in the order. */
    public void updateOrder(TopDisplayItem item) {
        ContentValues values = new ContentValues();
        values.put("sort", item.order);
        db.update(TABLE, values, "card_id = ?", new String[] {String.valueOf(item.id)});
    }
}
