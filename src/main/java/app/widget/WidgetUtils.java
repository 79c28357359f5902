/*
 * Helpers for placed home-screen widgets: fitting text, measuring a widget, finding widget ids and
 * kinds, toggling views, and pushing updates. updateAllWidgets walks AccountManager's grouped
 * accounts and calls refreshWidgets for each one. refreshWidgets gathers the ids of five provider
 * classes through getWidgetIds and passes each batch to updateWidgets. updateWidgets stores a
 * display type in each widget's saved WidgetInfo, then calls the provider's onUpdate for that one
 * widget.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper;
import jp.co.ixvano.mydocomo.provider.MyDocomoWidgetProvider;
import jp.co.ixvano.mydocomo.provider.WidgetProviderAmountData;
import jp.co.ixvano.mydocomo.provider.WidgetProviderDpoint;
import jp.co.ixvano.mydocomo.provider.WidgetProviderUsageFee;
import kotlin.jvm.internal.Intrinsics;

public abstract class WidgetUtils {
    /**
     * Returns 1 when the text fits, else a shrink factor. It also leaves the paint's text size set
     * to initScale. Null or empty text returns 1 without touching the paint.
     */
    public static final float fitTextScale(Paint paint, String text, float initScale, float maxWidth) {
        float textWidthOriginal;
        float scale = 1.0f;
        if (text != null && text.length() != 0) {
            paint.setTextSize(initScale);
            textWidthOriginal = paint.measureText(text);
            String last = text.substring(text.length() - 1);
            // leave room for the width of the last character
            float availableWidth = maxWidth - paint.measureText(last);
            // Example: text width 120, last character 10, maxWidth 110 gives available 100; 120 is
            // not below 100, so scale is 100/120, about 0.83. An exact fit (equal widths) also
            // lands here and yields 1.0.
            if (!(textWidthOriginal < availableWidth)) {
                scale = availableWidth / textWidthOriginal;
            }
        }
        return scale;
    }

    /**
     * Option values are in dp and are turned into pixels with the display density. Each value
     * stays -1 when the bundle is null.
     */
    public static final SizeF getWidgetSize(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        BaseBundle options = appWidgetManager.getAppWidgetOptions(widgetId);
        int widthMax = -1;
        int heightMax = -1;
        int widthMin = -1;
        int heightMin = -1;
        if (options != null) {
            widthMax = options.getInt("appWidgetMaxWidth", -1);
            heightMax = options.getInt("appWidgetMaxHeight", -1);
            widthMin = options.getInt("appWidgetMinWidth", -1);
            heightMin = options.getInt("appWidgetMinHeight", -1);
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float width;
        float height;
        // Both dimensions have min equal to max, so the max pair is used as is.
        if (widthMin == widthMax && heightMin == heightMax) {
            width = (float) widthMax;
            float density = metrics.density;
            width *= density;
            height = density * (float) heightMax;
        } else if (widthMin != heightMin || widthMax != heightMax) {
            if (context.getResources().getConfiguration().orientation == 2) {
                width = (float) Math.max(widthMax, widthMin);
                float density = metrics.density;
                width *= density;
                height = density * (float) Math.min(heightMin, heightMax);
            } else {
                width = (float) Math.min(widthMin, widthMax);
                float density = metrics.density;
                width *= density;
                height = density * (float) Math.max(heightMax, heightMin);
            }
        } else {
            // Reached only when widthMin equals heightMin and widthMax equals heightMax, so
            // widthMax stands for the height too. Example: min 100x100, max 200x200 gives width
            // 100 and height 200 dp, times density.
            width = (float) widthMin;
            float density = metrics.density;
            width *= density;
            height = density * (float) widthMax;
        }
        return new SizeF(width, height);
    }

    /**
     * The provider class is resolved as "<package>.provider.<widgetType>" (the providers' package,
     * which is not the application id here), so widgetType must be the simple class name. The result is an empty list, not null, when no widgets are placed.
     */
    public static final ArrayList<Integer> getWidgetIds(Context context, String widgetType) {
        ArrayList<Integer> ids = new ArrayList<>();

        AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
        String pkg = context.getPackageName();
        String clsName = new StringBuffer(MyDocomoWidgetProvider.class.getPackage().getName()).append(".").append(widgetType).toString();
        int[] allIds = manager.getAppWidgetIds(new ComponentName(pkg, clsName));
        // The array from getAppWidgetIds is guarded against null so the caller always gets a list.
        if (allIds != null) {
            for (int id : allIds) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    /**
     * A known provider class name gives 1, 2 or 3, and any other non-empty name gives 0. Only a
     * null or empty name falls back to the widget's initialLayout, which is the only path that can
     * give 4. With no provider info, the result is 0.
     */
    public static final int getWidgetType(Context context, String className, int widgetId) {
        if (className != null) {
            if (className.length() != 0) {
                if (Intrinsics.areEqual(className, "WidgetProviderAmountData")) {
                    return 1;
                }
                if (Intrinsics.areEqual(className, "WidgetProviderUsageFee")) {
                    return 2;
                }
                return Intrinsics.areEqual(className, "WidgetProviderDpoint") ? 3 : 0;
            }
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        if (info != null) {
            int layoutId = info.initialLayout;
            if (layoutId != 2131559123) {
                if (layoutId != 2131559136) {
                    if (layoutId != 2131559126) {
                        return layoutId != 2131559119 ? 0 : 4;
                    }
                    return 3;
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * value must not be null, since its length is read first. The view is hidden (8) when value is
     * empty or equals either of the two placeholder strings.
     */
    public static final void setTextVisibility(Context context, RemoteViews remoteViews, String value, int viewId) {
        if (value.length() == 0 || value.equals(context.getString(R.string.smalltitle_usage_detail)) || value.equals(context.getString(R.string.plan_name_default))) {
            remoteViews.setViewVisibility(viewId, 8);
        } else {
            remoteViews.setViewVisibility(viewId, 0);
        }
    }

    /**
     * Mask 56 sets bits 8, 16 and 32: onlyError becomes false and both the amount-data and
     * usage-fee widgets are included. Bit 64 is clear, so widgets already showing an error stay
     * skipped. With no main account the grouped list is empty, and nothing is refreshed.
     */
    public static final void updateAllWidgets(Context context) {
        ArrayList accounts = AccountManager.factory.getInstance(context).getGroupedAccounts();
        int size = accounts.size();
        for (int i = 0; i < size; i++) {
            AccountStorage account = (AccountStorage) accounts.get(i);
            refreshWidgets(context, account, 20000, false, false, false, true, 56);
        }
    }

    /**
     * type is the widget kind passed on by refreshWidgets (0, 1 or 2). Widgets with no saved
     * WidgetInfo are skipped.
     */
    public static void updateWidgets(Context context, AccountStorage account, int errorCode, ArrayList widgetIdList, boolean onlyError, int type, AppWidgetProvider appWidgetProvider, boolean skipOnErrorWidget) {
        Iterator it = widgetIdList.iterator();
        while (it.hasNext()) {
            int widgetId = ((Number) it.next()).intValue();
            WidgetInfo info = WidgetInfoHelper.loadWidgetInfo(context, widgetId);
            if (info != null) {
                int accountUpdateErrorId = info.getAccountUpdateErrorId();
                // With skipOnErrorWidget set, only widgets whose stored error id is 0 are touched.
                if (!skipOnErrorWidget || accountUpdateErrorId == 0) {
                    // In onlyError mode the stored info is left as is and every matching widget is
                    // just redrawn. Otherwise a widget bound to a different account is skipped,
                    // and a null account updates every widget.
                    if (!onlyError) {
                        if (account != null && info.getAccountId() != account.rowId) {
                            continue;
                        }
                        info.setAccountUpdateErrorId(WidgetErrorResolver.resolveDisplayType(context, account, errorCode, type, null, false));
                        WidgetInfoHelper.saveWidgetInfo(context, WidgetInfo.toJson(info), String.valueOf(widgetId));
                    }
                    // onUpdate is given a single-element array so only this widget is redrawn.
                    int[] widgetIds = new int[1];
                    widgetIds[0] = widgetId;
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    appWidgetProvider.onUpdate(context, appWidgetManager, widgetIds);
                }
            }
        }
    }

    /**
     * Each set mask bit overrides the matching argument: 8 clears onlyError, 16 sets isAmountData,
     * 32 sets isUsageFee, and 64 clears skipOnErrorWidget. Example: mask 56 leaves
     * skipOnErrorWidget as passed.
     */
    public static void refreshWidgets(Context context, AccountStorage accountStorage, int errorCode, boolean onlyError, boolean isAmountData, boolean isUsageFee, boolean skipOnErrorWidget, int mask) {
        if ((mask & 8) != 0) {
            onlyError = false;
        }
        if ((mask & 16) != 0) {
            isAmountData = true;
        }
        if ((mask & 32) != 0) {
            isUsageFee = true;
        }
        if ((mask & 64) != 0) {
            skipOnErrorWidget = false;
        }
        // Nothing runs without a context. It also needs onlyError, an account, or error code 90002
        // or 90030, so only those two codes reach updateWidgets with a null account outside
        // onlyError mode.
        if (context != null && (onlyError || accountStorage != null || errorCode == 90002 || errorCode == 90030)) {
            // One list is reused for all five providers and cleared after each batch, so ids never
            // leak into the next provider's onUpdate.
            ArrayList widgetIdList = new ArrayList();
            widgetIdList.addAll(getWidgetIds(context, "WidgetProviderSmall"));
            if (!widgetIdList.isEmpty()) {
                int widgetKind = 0;
                updateWidgets(context, accountStorage, errorCode, widgetIdList, onlyError, widgetKind, new MyDocomoWidgetProvider(), skipOnErrorWidget);
                widgetIdList.clear();
            }
            widgetIdList.addAll(getWidgetIds(context, "WidgetProviderBig"));
            if (!widgetIdList.isEmpty()) {
                int widgetKind = 1;
                updateWidgets(context, accountStorage, errorCode, widgetIdList, onlyError, widgetKind, new MyDocomoWidgetProvider(), skipOnErrorWidget);
                widgetIdList.clear();
            }
            widgetIdList.addAll(getWidgetIds(context, "WidgetProviderAmountData"));
            if (!widgetIdList.isEmpty()) {
                if (isAmountData) {
                    int widgetKind = 2;
                    updateWidgets(context, accountStorage, errorCode, widgetIdList, onlyError, widgetKind, new WidgetProviderAmountData(), skipOnErrorWidget);
                }
                // The list is cleared even when this kind is not wanted; otherwise these ids would
                // be appended to the next provider's batch.
                widgetIdList.clear();
            }
            widgetIdList.addAll(getWidgetIds(context, "WidgetProviderUsageFee"));
            if (!widgetIdList.isEmpty()) {
                if (isUsageFee) {
                    int widgetKind = 2;
                    updateWidgets(context, accountStorage, errorCode, widgetIdList, onlyError, widgetKind, new WidgetProviderUsageFee(), skipOnErrorWidget);
                }
                widgetIdList.clear();
            }
            widgetIdList.addAll(getWidgetIds(context, "WidgetProviderDpoint"));
            if (!widgetIdList.isEmpty()) {
                int widgetKind = 2;
                updateWidgets(context, accountStorage, errorCode, widgetIdList, onlyError, widgetKind, new WidgetProviderDpoint(), skipOnErrorWidget);
                widgetIdList.clear();
            }
        }
    }
}
