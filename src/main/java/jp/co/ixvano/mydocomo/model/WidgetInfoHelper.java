/*
 * Stores widget settings as JSON in "<widgetId>.widgetinfo" through FileStorage and reads them
 * back as WidgetInfo. Loading returns null for a null context, content that WidgetInfo.fromJson
 * turns into null, or too short a display item list.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;

import java.util.List;

import common.BaseDataModel;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import storage.FileStorage;

public abstract class WidgetInfoHelper extends BaseDataModel {
    // Returns the stored widget info only when it lists at least five display items
    public static WidgetInfo loadWidgetInfo(Context context, int widgetId) {
        if (context == null) {
            return null;
        }
        WidgetInfo widgetInfo = WidgetInfo.fromJson(FileStorage.readFile(context, String.valueOf(widgetId) + ".widgetinfo").content);
        if (widgetInfo == null) {
            return null;
        }
        List<Integer> displayItemList = widgetInfo.getDisplayItemList();
        if (displayItemList == null || displayItemList.isEmpty() || displayItemList.size() < 5) {
            return null;
        }
        return widgetInfo;
    }

    /**
     * The JSON is written without checks; widgetId "12" writes 12.widgetinfo, the file
     * loadWidgetInfo(context, 12) reads.
     */
    public static void saveWidgetInfo(Context context, String json, String widgetId) {
        FileStorage.writeFile(context, json, widgetId + ".widgetinfo");
    }
}
