/*
 * Runs on a background thread started by CheckUpdateService, and ends by stopping that service.
 * While UpdateService.updateType equals the manual value, it reads ExtWidgets every 3 seconds
 * until the table is empty or the first row's state is 0. Otherwise it reads the table once; if
 * the first row's state is nonzero, it resets every listed widget to state 0 and redraws them
 * through a new WidgetProviderBig. Both paths then clear isForeground and, under
 * WidgetProviderBig.mMutex, stop the service if isRunning is still set.
 */
package jp.co.ixvano.mydocomo.provider;

import android.appwidget.AppWidgetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.ExtWidgetInfo;
import jp.co.ixvano.mydocomo.service.UpdateService;

public final class WidgetUpdateChecker extends Thread {
    public final WidgetProviderBig.CheckUpdateService service;

    public WidgetUpdateChecker(WidgetProviderBig.CheckUpdateService checkUpdateService) {
        this.service = checkUpdateService;
    }

    public final void run() {
        super.run();
        while (true) {
            // The update type is re-checked on every pass. If the manual type is gone on a later
            // pass, this branch runs once and ends the loop.
            if (!"manual_widgetL".equals(UpdateService.updateType)) {
                AppWidgetManager instance = AppWidgetManager.getInstance(this.service.getApplicationContext());
                SQLiteDatabase database = ((MyDocomoApplication) this.service.getApplicationContext().getApplicationContext()).getSettings().database;
                ArrayList widgets = new ArrayList();
                Cursor cursor = database.query("ExtWidgets", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ExtWidgetInfo extWidgetInfo = new ExtWidgetInfo(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                    widgets.add(extWidgetInfo);
                }
                cursor.close();
                // Only the first row's state decides. Rows with states 1, 0 count as unfinished,
                // and every widget is reset and redrawn; rows with states 0, 1 are left alone.
                if (!(widgets.size() == 0 || ((ExtWidgetInfo) widgets.get(0)).state == 0)) {
                    int size = widgets.size();
                    int[] widgetIds = new int[size];
                    for (int i = 0; i < widgets.size(); i++) {
                        widgetIds[i] = ((ExtWidgetInfo) widgets.get(i)).widgetId;
                    }
                    if (size > 0) {
                        MyDocomoWidgetProvider widgetProviderBig = new WidgetProviderBig();
                        try {
                            // States are reset to 0 before onUpdate runs. An exception from either
                            // call is swallowed, so the service is still stopped below.
                            WidgetProviderBig.widget_stateChange(this.service.getApplicationContext(), 0, widgetIds);
                            widgetProviderBig.onUpdate(this.service.getApplicationContext(), instance, widgetIds);
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            }
            // A manual widget update is running: wait until every widget is back to the normal state
            SQLiteDatabase database = ((MyDocomoApplication) this.service.getApplicationContext().getApplicationContext()).getSettings().database;
            ArrayList widgets = new ArrayList();
            Cursor cursor = database.query("ExtWidgets", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ExtWidgetInfo extWidgetInfo = new ExtWidgetInfo(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                widgets.add(extWidgetInfo);
            }
            cursor.close();
            // The wait ends when the table is empty or the first row is back to state 0. No redraw
            // is done on this path.
            if (widgets.size() == 0 || ((ExtWidgetInfo) widgets.get(0)).state == 0) {
                break;
            }
            try {
                // An interrupt only cuts one wait short; the loop goes on polling.
                sleep(3000);
            } catch (InterruptedException e) {
            }
        }
        this.service.isForeground = false;
        synchronized (WidgetProviderBig.mMutex) {
            // With several checker threads, only the first to get here while isRunning is true
            // calls stopSelf. Later threads find the flag false.
            if (WidgetProviderBig.CheckUpdateService.isRunning) {
                this.service.self.stopSelf();
                WidgetProviderBig.CheckUpdateService.isRunning = false;
            }
        }
    }
}
