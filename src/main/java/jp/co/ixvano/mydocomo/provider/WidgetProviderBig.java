/*
 * Supplies helpers for the big home-screen widget on top of its parent widget provider. It defines
 * the state and display codes, a foreground CheckUpdateService that starts a WidgetUpdateChecker
 * thread, and static methods over the ExtWidgets table in the database held by the application's
 * settings. widget_stateChange writes a new state for the listed widget ids, and
 * widgetDispAccountUpdate redraws every row's widget through onUpdate. mMutex is shared with
 * WidgetUpdateChecker, which holds it while it stops the service and clears isRunning.
 */
package jp.co.ixvano.mydocomo.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;

import app.update.BaseService;
import app.common.base.core.data.WidgetSettings;
import app.core.common.base.model.ItemList;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.dao.ColumnNames;
import jp.co.ixvano.mydocomo.model.ExtWidgetInfo;

import jp.co.ixvano.mydocomo.service.UpdateService;

public class WidgetProviderBig extends MyDocomoWidgetProvider {
    private static final String TAG = "WidgetProviderBig";
    public static final String PUT_ACCOUNT_ID = "put_account_id";
    /**
     * These values are kept in the ExtWidgets state column. widget_stateChange writes them, and
     * WidgetUpdateChecker treats any nonzero value on the first row as an update still in
     * progress.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_UPDATE_NON_TARGET = 2;
    /**
     * The display codes cover every value from 0 through 16 with no gaps; nothing in this file
     * reads them.
     */
    public static final int WIDGET_ACCOUNT_LOCK = 10;
    public static final int WIDGET_AUTH_FAILED = 9;
    public static final int WIDGET_DATA_ERROR = 5;
    public static final int WIDGET_DOCOMOID_ERROR = 6;
    public static final int WIDGET_KEY_FIDO_AUTH_ERROR = 16;
    public static final int WIDGET_KEY_SERVER_ABOLISH = 15;
    public static final int WIDGET_LOGIN_CORPORATION_ACCOUNT = 13;
    public static final int WIDGET_LOGIN_TERMS_NO_ACCEPT_ERROR = 12;
    public static final int WIDGET_LOGIN_TWO_STEP_ACCEPT = 8;
    public static final int WIDGET_MAINTENACE_ERROR = 4;
    public static final int WIDGET_NETWORK_ERROR = 2;
    public static final int WIDGET_NOW_UPDATE = 1;
    public static final int WIDGET_NO_ERROR = 0;
    public static final int WIDGET_PASSWORD_ERROR = 7;
    public static final int WIDGET_RESPONSE_UPDATE_ERROR = 14;
    public static final int WIDGET_UNKNOWN_ERROR = 11;
    public static final int WIDGET_VERSION_UP = 3;

    /**
     * This service's only job is to run a WidgetUpdateChecker for each non-null start command.
     * isRunning is static so that the checker thread, which ends the service, can tell whether a
     * stop is still due.
     */
    public static class CheckUpdateService extends BaseService {
        /**
         * WidgetUpdateChecker calls stopSelf through this reference.
         */
        public final CheckUpdateService self = this;
        public static boolean isRunning;

        public final void onCreate() {
            super.onCreate();
            // isRunning, set true here, is cleared by WidgetUpdateChecker under mMutex once it has
            // stopped the service.
            UpdateService.startAsForeground(this.self);
            isRunning = true;
        }

        public final IBinder onBind(Intent intent) {
            return null;
        }

        public final int onStartCommand(Intent intent, int flags, int startId) {
            super.onStartCommand(intent, flags, startId);
            // 2 is Service.START_NOT_STICKY, so the system does not restart the service after
            // killing it. A null intent returns without starting a checker.
            if (intent == null) {
                return 2;
            }
            UpdateService.startAsForeground(this.self);
            MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplicationContext();
            // Each start command launches a new thread, so two starts give two threads reading the
            // same table.
            new WidgetUpdateChecker(this).start();
            return 2;
        }
    }

    /**
     * This lock is shared with WidgetUpdateChecker around its check of isRunning and the stop that
     * follows.
     */
    static Object mMutex = new Object();

    /**
     * The account with this row id is gone (or changed): the big widgets are drawn again so none
     * keeps showing it. The accountId is not used: every big widget is redrawn.
     */
    public void widgetDispAccountUpdate(Context context, long accountId) {
        SQLiteDatabase database = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
        ArrayList<Integer> ids = new ArrayList<>();
        // The widget id is read from index 1 of widgetStyleColumns, the same position
        // widget_stateChange passes as the second constructor argument. Every row is collected,
        // whatever its state.
        Cursor cursor = database.query("ExtWidgets", ColumnNames.widgetStyleColumns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(1));
        }
        cursor.close();
        int[] widgetIds = new int[ids.size()];
        for (int i = 0; i < widgetIds.length; i++) {
            widgetIds[i] = ids.get(i);
        }
        // With an empty table, onUpdate is not called.
        if (widgetIds.length > 0) {
            onUpdate(context, android.appwidget.AppWidgetManager.getInstance(context), widgetIds);
        }
    }

    /**
     * Sets the state of each listed widget id that has an ExtWidgets row; ids with no row are
     * skipped. For each row, id, widget_id, color and transparent are written back from the values
     * just read, and only state takes the argument. For example, state 1 for widget 42 stored
     * under row id 3 updates the row where id=3.
     */
    public static void widget_stateChange(Context context, int state, int[] widgetIds) {
        SQLiteDatabase database = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
        ArrayList widgets = new ArrayList();
        for (int widgetId : widgetIds) {
            String[] columns = ColumnNames.widgetStyleColumns;
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(widgetId);
            // This runs one query per id. A missing row leaves extWidgetInfo null, so the id is
            // dropped.
            Cursor cursor = database.query("ExtWidgets", columns, "widget_id = ?", selectionArgs, null, null, null);
            ExtWidgetInfo extWidgetInfo = null;
            if (cursor.moveToFirst()) {
                extWidgetInfo = new ExtWidgetInfo(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
            }
            cursor.close();
            if (extWidgetInfo != null) {
                widgets.add(extWidgetInfo);
            }
        }
        Iterator it = widgets.iterator();
        while (it.hasNext()) {
            ExtWidgetInfo widget = (ExtWidgetInfo) it.next();
            if (widget != null) {
                widget.state = state;
                ContentValues contentValues = new ContentValues();
                long id = widget.id;
                contentValues.put("id", Long.valueOf(id));
                contentValues.put("widget_id", Integer.valueOf(widget.widgetId));
                contentValues.put("color", Integer.valueOf(widget.color));
                contentValues.put("transparent", Integer.valueOf(widget.transparent));
                contentValues.put("state", Integer.valueOf(widget.state));
                // The row is matched on its id column, with the long concatenated into the clause,
                // not on widget_id.
                database.update("ExtWidgets", contentValues, "id=" + id, null);
            }
        }
    }
    /**
     * Whether the big widget is in the non-selected state, so its list shows no item rows: no
     * signed-in account is selected for it (account null) or none of its items is checked.
     */
    public static boolean isItemNonSelect(Context context, int appWidgetId, AccountStorage account) {
        if (account == null) {
            return true;
        }
        WidgetSettings settings = new WidgetSettings(context, appWidgetId);
        // A null item list counts as no item checked, so the result is true. With entries checked
        // 0, 0, 1, the third entry returns false.
        if (settings.itemEntries != null) {
            for (ItemList.ItemEntry entry : settings.itemEntries) {
                if (entry.checked == 1) {
                    return false;
                }
            }
        }
        return true;
    }
}
