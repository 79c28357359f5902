package app.main.core.impl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.gson.Shortcut;

/**
 * The shortcuts chosen for the home screen: table "shortcut" (shortcut_id, group_id, sort), rewritten
 * whole on each save. The caller closes db. Open point: the database file name and columns are not
 * in the tree beyond the table name; they are named here for what the screen stores.
 */
public class ShortcutDbHelper {
    public final SQLiteDatabase db;

    public ShortcutDbHelper(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), "shortcut.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE shortcut (shortcut_id TEXT, group_id TEXT, sort INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The saved shortcuts in their order (id, group id and sort only). */
    public List<Shortcut> loadShortcuts() {
        List<Shortcut> shortcuts = new ArrayList<>();
        Cursor cursor = db.query("shortcut", null, null, null, null, null, "sort");
        try {
            while (cursor.moveToNext()) {
                Shortcut shortcut = new Shortcut();
                shortcut.id = cursor.getString(cursor.getColumnIndexOrThrow("shortcut_id"));
                shortcut.groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
                shortcut.sort = cursor.getInt(cursor.getColumnIndexOrThrow("sort"));
                shortcuts.add(shortcut);
            }
        } finally {
            cursor.close();
        }
        return shortcuts;
    }

    /** Adds the shortcuts in list order (the screen empties the table first). */
    public void saveShortcuts(List<Shortcut> shortcuts) {
        for (int i = 0; i < shortcuts.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("shortcut_id", shortcuts.get(i).getId());
            values.put("group_id", shortcuts.get(i).getGroupId());
            values.put("sort", i);
            db.insert("shortcut", null, values);
        }
    }
}
