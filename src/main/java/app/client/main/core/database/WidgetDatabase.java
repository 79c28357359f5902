/*
 * Reads and writes rows of the "widgets" table in the application's shared settings database,
 * mapping each row to a WidgetRecord by column position. Lookups go by widget id or by size, while
 * writes go by the row id that a lookup returned, so a record is read from this table before it is
 * updated.
 */
package app.client.main.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.client.main.core.model.WidgetRecord;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.dao.ColumnNames;

/**
 * The small widget's rows of the "widgets" table, in the app's settings database.
 */
public final class WidgetDatabase {
    public final SQLiteDatabase database;

    public WidgetDatabase(Context context) {
        // The handle is borrowed from the application's settings object; nothing here opens or
        // closes it.
        database = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
    }

    /** The row saved for the widget id, or null when it has none. */
    public WidgetRecord findByWidgetId(int widgetId) {
        // The cursor indexes 0 to 14 below assume widgetColumns matches WidgetRecord's constructor
        // order: row id, widget id, account id, then twelve int settings.
        Cursor cursor = database.query("widgets", ColumnNames.widgetColumns, "widget_id = ?",
                new String[] { Integer.toString(widgetId) }, null, null, null);
        try {
            // No row for the widget id gives null; if several rows match, only the first is used.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new WidgetRecord(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                    cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6),
                    cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10),
                    cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14));
        } finally {
            // Runs on the null return and on any exception while reading columns, so the cursor
            // never stays open.
            cursor.close();
        }
    }

    /** Writes every column of the record to its row (by row id). */
    public void update(WidgetRecord widget) {
        ContentValues values = new ContentValues();
        values.put("widget_id", widget.widgetId);
        values.put("account_id", widget.accountId);
        values.put("label", widget.label);
        values.put("data1", widget.data1);
        values.put("data2", widget.data2);
        values.put("color", widget.color);
        values.put("size", widget.size);
        values.put("transparent", widget.transparent);
        values.put("data_color", widget.dataColor);
        values.put("label_color", widget.labelColor);
        values.put("account_failure", widget.accountFailure);
        values.put("update_time_display", widget.updateTimeDisplay);
        values.put("nickname_display", widget.nicknameDisplay);
        values.put("setting_screen_hide", widget.settingScreenHide);
        // Every column but id is rewritten, so settingScreenHide, the one field a fetched record
        // lets a caller change, is what this saves; an unmatched row id updates nothing.
        database.update("widgets", values, "id = ?", new String[] { Long.toString(widget.rowId) });
    }

    /** Every row of the given size (0 = the small widget), in table order (as the app reset reads them). */
    public java.util.ArrayList<WidgetRecord> getWidgets(int size) {
        java.util.ArrayList<WidgetRecord> widgets = new java.util.ArrayList<>();
        Cursor cursor = database.query("widgets", ColumnNames.widgetColumns, "size = ?",
                new String[] { Integer.toString(size) }, null, null, null);
        try {
            // No row of that size gives an empty list, never null.
            while (cursor.moveToNext()) {
                widgets.add(new WidgetRecord(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10),
                        cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14)));
            }
        } finally {
            cursor.close();
        }
        return widgets;
    }
}
