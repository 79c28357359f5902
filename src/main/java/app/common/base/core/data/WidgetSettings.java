package app.common.base.core.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.base.model.ItemList.ItemEntry;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.dao.ColumnNames;

/**
 * The big widget's stored settings: its style row (ExtWidgets: color = theme, transparent) and its
 * selected account row (ExtWidgetAccounts with account_flag 1: account row id, display_data items
 * as [{"a": item id, "b": checked}], account_failure = error id), read the way
 * MyDocomoWidgetProvider.loadWidgetInfo reads the same rows. No rows leave the defaults (0, null).
 */
public class WidgetSettings {

    public long accountId;

    public List<ItemEntry> itemEntries;

    public int errorId;

    public int theme;

    public int transparency;

    public int displayMode;

    public WidgetSettings(Context context, int appWidgetId) {
        SQLiteDatabase database = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
        String[] args = new String[] { Integer.toString(appWidgetId) };
        Cursor style = database.query("ExtWidgets", ColumnNames.widgetStyleColumns, "widget_id = ?", args, null, null, null);
        if (style.moveToFirst()) {
            theme = style.getInt(2);
            transparency = style.getInt(4);
        }
        style.close();
        Cursor accounts = database.query("ExtWidgetAccounts", ColumnNames.accountColumns, "widget_id = ?", args,
                null, null, "account_sort ASC");
        while (accounts.moveToNext()) {
            if (accounts.getInt(4) != 1) {
                continue;
            }
            accountId = accounts.getLong(2);
            displayMode = accounts.getInt(4);
            errorId = accounts.getInt(6);
            itemEntries = new ArrayList<ItemEntry>();
            try {
                JSONArray array = new JSONArray(accounts.getString(5));
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.getJSONObject(index);
                    ItemEntry entry = new ItemEntry();
                    entry.id = object.getInt("a");
                    entry.checked = object.getInt("b");
                    itemEntries.add(entry);
                }
            } catch (JSONException | NullPointerException e) {
                // 解析できない項目情報は無視する (as loadWidgetInfo)
            }
            break;
        }
        accounts.close();
    }
}
