/*
 * Builds the home-screen widget's RemoteViews for each widget id. onUpdate measures the widget,
 * picks one of four layout types from size thresholds, and scales a design size through
 * fitWidgetSize. It then loads the stored WidgetInfo, converting older database rows through
 * loadWidgetInfo when none is stored, and fills up to five item views. The instance fields
 * mWidgetLayoutType, mWidgetSize, mResizeRatio and mIsNumberDigitsExceeded carry state between
 * these steps. So fitWidgetSize must run before createRootViews or applyFontSizes, and item views
 * must be built before the second error resolution. A nonzero error code swaps the whole layout
 * for the one from createRootViews; otherwise applyFontSizes shrinks text to fit, and click
 * targets launch SplashActivity with account and item extras.
 */
package jp.co.ixvano.mydocomo.provider;

import app.autoupdate.WidgetAutoUpdateHelper;

import prefs.PreferenceUtils;

import app.util2.AppUtils;

import app.widget.AccountManager;
import app.widget.DisplayText;
import app.widget.TrafficFormatter;
import app.widget.TypedListMap;
import app.widget.WidgetErrorResolver;
import app.widget.WidgetUtils;

import widgetdata.AccountSwitchCallback;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.dao.ColumnNames;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ExtWidgetAccount;
import jp.co.ixvano.mydocomo.model.ExtWidgetInfo;
import jp.co.ixvano.mydocomo.model.WidgetInfo2;
import jp.co.ixvano.mydocomo.model.NumberPair;
import jp.co.ixvano.mydocomo.model.UserDataCache;
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDocomoWidgetProvider extends AppWidgetProvider {

    /**
     * Extra holding AccountStorage.rowId. Every launch intent built here for a non-null account
     * carries it, except the one createRootViews builds for error code 6.
     */
    public static final String KEY_WIDGET_ACCOUNT_ID = "key_widget_account_id";

    /**
     * Extra set to the literal "widget" on every launch intent this class builds.
     */
    public static final String KEY_WIDGET_DA_LABEL = "key_widget_da_label";

    /**
     * Extra holding the screen id that setItemClickIntent looks up in TrafficFormatter.labelCodes
     * for the tapped item code.
     */
    public static final String KEY_WIDGET_ITEM_CLICK_SCREEN_ID = "key_widget_item_click_screen_id";

    public static final String KEY_WIDGET_ITEM_CLICK_ITEM = "key_widget_item_click_item";

    // 自動更新無効化アイコン表示判定のキー
    public static final String KEY_WIDGET_IS_VISIBLE_AUTO_UPDATE_DISABLE_ICON = "key_widget_is_visible_auto_update_disable_icon";

    public static final String KEY_WIDGET_IMMEDIATE_EXEC = "key_widget_immediate_exec";

    private static final String TAG = "a";

    /**
     * The constants are compared by value only. onUpdate maps WIDGET_LAYOUT_TYPE_1X1 to display
     * type 0 and every larger type to 1 when resolving errors.
     */
    public static final int WIDGET_LAYOUT_TYPE_1X1 = 0;

    public static final int WIDGET_LAYOUT_TYPE_1X2 = 1;

    public static final int WIDGET_LAYOUT_TYPE_2X1 = 2;

    public static final int WIDGET_LAYOUT_TYPE_2X2 = 3;

    /**
     * Maps a view id to the dimension resource that gives its base size before mResizeRatio is
     * applied. Not every entry is a font size: two of them size images.
     */
    private static final Map<Integer, Integer> VIEW_FONTSIZE_RES_ID_MAP;

    /**
     * Device models compared by exact match against Build.MODEL in populateAccountView.
     */
    private static final List<String> RAKU_PHONE_LIST;

    static {
        // Every view id later passed to VIEW_FONTSIZE_RES_ID_MAP.get is registered here. Each
        // lookup result is unboxed into getDimension, so an id missing from this map would throw
        // instead of falling back.
        final Map<Integer, Integer> tempMap = new TypedListMap(17);
        tempMap.put(R.id.widget_text_account, R.dimen.font_widget_title_size);
        tempMap.put(R.id.widget_text_item_title, R.dimen.font_widget_text_item_title_size);
        tempMap.put(R.id.widget_text_item_text_extra, R.dimen.font_widget_text_item_size_eighteen_dp);
        tempMap.put(R.id.widget_text_item_text_primary, R.dimen.font_widget_text_item_primary_size);
        tempMap.put(R.id.widget_text_item_text_divider, R.dimen.font_widget_text_item_size_eighteen_dp);
        tempMap.put(R.id.widget_text_item_text_secondary, R.dimen.font_widget_title_size);
        tempMap.put(R.id.widget_text_item_text_label, R.dimen.font_widget_text_item_size_eighteen_dp);
        tempMap.put(R.id.widget_text_title, R.dimen.font_widget_text_item_size_eighteen_dp);
        tempMap.put(R.id.widget_text_error_message, R.dimen.font_widget_text_item_size_eighteen_dp);
        tempMap.put(R.id.widget_error_image, R.dimen.size_widget_error_image);
        tempMap.put(R.id.widget_dcm_link_img_view, R.dimen.size_widget_dcm_link_img);

        // Wrapped read-only after class initialisation, so the sizing tables can't change while
        // widgets are being drawn.
        VIEW_FONTSIZE_RES_ID_MAP = Collections.unmodifiableMap(tempMap);

        final List<String> rakuPhoneList = Arrays.asList("F-04J", "F-03K", "F-01L", "F-42A");
        RAKU_PHONE_LIST = Collections.unmodifiableList(rakuPhoneList);

    }

    /**
     * Chosen anew for each widget at the top of the onUpdate loop. applyFontSizes reads it to
     * halve the width of the first two items in the 2x1 and 2x2 layouts.
     */
    private int mWidgetLayoutType = WIDGET_LAYOUT_TYPE_1X1;

    /**
     * Replaced only when the widget's account is found. A widget whose account is missing
     * therefore hands AccountSwitchCallback whatever value an earlier pass left, or null on the
     * first pass.
     */
    private BasicData mBasicdata = null;

    /**
     * Set by createItemViews when a primary or secondary text equals the digits-exceeded string.
     * onUpdate reads it to re-resolve the error code and clears it after each widget is pushed.
     */
    private boolean mIsNumberDigitsExceeded = false;

    private boolean mIsWidget1x1RakusumaLayout = false;

    /**
     * Null until fitWidgetSize runs in onUpdate. createRootViews and applyFontSizes dereference
     * it, so neither may be called before a layout type has been fitted.
     */
    private SizeF mWidgetSize = null;

    /**
     * Multiplier applied to every base dimension from VIEW_FONTSIZE_RES_ID_MAP. fitWidgetSize sets
     * it together with mWidgetSize.
     */
    private float mResizeRatio = 1.0f;

    /**
     * Rescales the account title, every item's texts, the detail link and the link icon so they
     * fit the fitted widget width. items must be index-aligned with callback.itemCodes and
     * callback.displayTexts, which holds because onUpdate appends them in order from index 0. A
     * null item or display text is skipped. Each item is sized by one of three strategies: extra
     * text on items from index 2, no secondary text, or primary with divider, secondary and label
     * on one line.
     */
    public final void applyFontSizes(final Context context, final AccountSwitchCallback callback,
            final RemoteViews rootViews, final ArrayList<RemoteViews> items) {

        // One Paint serves every measurement below. Each measureText call is preceded by its own
        // setTextSize, so a size left from the previous text never affects the next width.
        Paint aFontPaint = new Paint();
        // The root view is forced to the fitted size, which keeps the design aspect ratio instead
        // of the raw host size.
        rootViews.setInt(R.id.widget_view, "setWidth", (int) this.mWidgetSize.getWidth());
        rootViews.setInt(R.id.widget_view, "setHeight", (int) this.mWidgetSize.getHeight());
        // Width left for items after a margin on both sides. For example, a fitted width of 400 px
        // with a 16 px margin gives 368 px.
        float allItemDisplayWidth = mWidgetSize.getWidth() - 2 * context.getResources().getDimension(R.dimen.margin_widget_layout);

        float titleTextSize = context.getResources().getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_account)) * mResizeRatio;
        rootViews.setTextViewTextSize(R.id.widget_text_account, TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        rootViews.setTextViewTextSize(R.id.widget_text_account_text_view, TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        // アイテムのテキストサイズ調整
        for (int index = 0; index < items.size(); index++) {
            RemoteViews item = items.get(index);
            Integer itemCode = callback.itemCodes.get(index);
            DisplayText displayText = callback.displayTexts.get(index);

            if (item != null && displayText != null) {
                // 2アイテムの場合、アイテムの表示幅は半分にする。4行の場合も2行分横幅を半分にする
                float displayWidth = (mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X1
                        || mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X2)
                        && index <= 1 ? allItemDisplayWidth / 2 - context.getResources().getDimension(
                                R.dimen.margin_widget_layout) : allItemDisplayWidth;

                // title
                String originText = context.getString(TrafficFormatter.displayTextIds.get(itemCode));
                // The item title is fitted on its own, independent of the texts on the value line.
                float titleSize = context.getResources().getDimension(
                        MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_title)) * mResizeRatio;
                item.setTextViewTextSize(R.id.widget_text_item_title, TypedValue.COMPLEX_UNIT_PX,
                        (WidgetUtils.fitTextScale(aFontPaint, originText, titleSize, displayWidth) * titleSize));

                // Items from index 2 with extra text show extra and primary text on one line.
                // Their widths at base size are summed, and both texts get one shared scale so
                // they keep their relative sizes.
                if (index >= 2 && !TextUtils.isEmpty(displayText.extraText)) { // Extra text
                    float extraSize = 0.0f; // displayable width of extra-text
                    String originTextExtra = displayText.extraText;
                    aFontPaint.setTextSize(context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_extra))
                            * mResizeRatio);
                    extraSize = extraSize + aFontPaint.measureText(originTextExtra);
                    // Text尺寸
                    String primaryText = displayText.primaryText;
                    aFontPaint.setTextSize(context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_primary))
                            * mResizeRatio);
                    extraSize = extraSize + aFontPaint.measureText(primaryText);

                    // 40 px of the width is kept in reserve. For example, a summed width of 200 px
                    // in a 168 px item gives (168 − 40) / 200 = 0.64. A sum of 128 px or less
                    // keeps the scale at 1.
                    float maxExtraTextSize = extraSize <= (displayWidth - 40) ? 1
                            : ((displayWidth - 40) / extraSize);

                    // extra_text
                    item.setTextViewTextSize(R.id.widget_text_item_text_extra, TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimension(
                                    MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                    .get(R.id.widget_text_item_text_extra))
                                    * mResizeRatio * maxExtraTextSize);

                    // text_primary
                    item.setTextViewTextSize(
                            R.id.widget_text_item_text_primary,
                            TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimension(
                                    MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                    .get(R.id.widget_text_item_text_primary))
                                    * mResizeRatio * maxExtraTextSize);

                } else if (TextUtils.isEmpty(displayText.secondaryText)) {

                    // extra_text
                    String orignalTextExtra = displayText.extraText;
                    // Without a secondary text, extra, primary and secondary are each fitted on
                    // their own to the full item width. Divider and label keep their base size.
                    float extraTextSize = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_extra))
                            * mResizeRatio;
                    item.setTextViewTextSize(R.id.widget_text_item_text_extra, TypedValue.COMPLEX_UNIT_PX,
                            (WidgetUtils.fitTextScale(aFontPaint, orignalTextExtra, extraTextSize, displayWidth) * extraTextSize));

                    // text_primary
                    String primaryText = displayText.primaryText;
                    float primaryTextSize = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_primary))
                            * mResizeRatio;
                    item.setTextViewTextSize(R.id.widget_text_item_text_primary, TypedValue.COMPLEX_UNIT_PX,
                            (WidgetUtils.fitTextScale(aFontPaint, primaryText, primaryTextSize, displayWidth) * primaryTextSize));

                    float originDividerHeight = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_divider))
                            * mResizeRatio;
                    // Divider and label are only rounded down to whole pixels and never fitted.
                    // For example, 18.7 px becomes 18 px.
                    item.setTextViewTextSize(R.id.widget_text_item_text_divider, TypedValue.COMPLEX_UNIT_PX,
                            (float) Math.floor(originDividerHeight));

                    String secondaryText = displayText.secondaryText;
                    float secondaryTextSize = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_secondary))
                            * mResizeRatio;
                    item.setTextViewTextSize(R.id.widget_text_item_text_secondary, TypedValue.COMPLEX_UNIT_PX,
                            (WidgetUtils.fitTextScale(aFontPaint, secondaryText, secondaryTextSize, displayWidth) * secondaryTextSize));

                    float originLabelHeight = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_label))
                            * mResizeRatio;
                    item.setTextViewTextSize(R.id.widget_text_item_text_label, TypedValue.COMPLEX_UNIT_PX,
                            (float) Math.floor(originLabelHeight));

                } else {

                    // With a secondary text, divider, secondary and label share one line, so their
                    // base widths are summed into one shared scale. For items from index 2 the
                    // primary width is added too. Items 0 and 1 fit the primary on its own below
                    // instead.
                    float extraSize = 0.0f;
                    if (index >= 2) {
                        String primaryText = displayText.primaryText;
                        aFontPaint.setTextSize(context.getResources()
                                .getDimension(
                                        MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                        .get(R.id.widget_text_item_text_primary))
                                        * mResizeRatio);
                        extraSize = extraSize + aFontPaint.measureText(primaryText);
                    }
                    // Text_divider
                    String dividerText = context.getString(R.string.text_item_divider);
                    aFontPaint.setTextSize(context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_divider))
                            * mResizeRatio);
                    extraSize = extraSize + aFontPaint.measureText(dividerText);
                    // text_secondary
                    String secondaryText = displayText.secondaryText;
                    aFontPaint.setTextSize(context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_secondary))
                            * mResizeRatio);
                    extraSize = extraSize + aFontPaint.measureText(secondaryText);
                    // text_label
                    String labelText = displayText.label;
                    aFontPaint.setTextSize(context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_label))
                            * mResizeRatio);
                    extraSize = extraSize + aFontPaint.measureText(labelText);

                    // Same 40 px reserve as above. For example, a 368 px item whose texts sum to
                    // 400 px gets (368 − 40) / 400 = 0.82.
                    float maxExtraTextSize = extraSize <= (displayWidth - 40) ? 1
                            : ((displayWidth - 40) / extraSize);
                    // Text size
                    if (index >= 2) {
                        item.setTextViewTextSize(
                                R.id.widget_text_item_text_primary,
                                TypedValue.COMPLEX_UNIT_PX,
                                context.getResources().getDimension(
                                        MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                        .get(R.id.widget_text_item_text_primary))
                                        * mResizeRatio * maxExtraTextSize);
                    } else {
                        // text_primary
                        String primaryText = displayText.primaryText;
                        float primaryTextSize = context.getResources().getDimension(
                                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                .get(R.id.widget_text_item_text_primary))
                                * mResizeRatio;
                        // Items 0 and 1 show the primary above the shared line, so it is fitted
                        // alone to the item width.
                        item.setTextViewTextSize(R.id.widget_text_item_text_primary, TypedValue.COMPLEX_UNIT_PX,
                                (WidgetUtils.fitTextScale(aFontPaint, primaryText, primaryTextSize, displayWidth) * primaryTextSize));
                    }

                    // text_divider
                    float divider = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_divider))
                            * mResizeRatio;
                    item.setTextViewTextSize(R.id.widget_text_item_text_divider, TypedValue.COMPLEX_UNIT_PX,
                            (float) Math.floor(divider));

                    // text_secondary
                    item.setTextViewTextSize(
                            R.id.widget_text_item_text_secondary,
                            TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimension(
                                    MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP
                                    .get(R.id.widget_text_item_text_secondary))
                                    * mResizeRatio * maxExtraTextSize);

                    // text_label
                    float labelHeight = context.getResources().getDimension(
                            MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_item_text_label))
                            * mResizeRatio;
                    // The label was counted in the shared width but keeps its floored base size.
                    // Only the primary (from index 2) and the secondary receive the shared scale.
                    item.setTextViewTextSize(R.id.widget_text_item_text_label, TypedValue.COMPLEX_UNIT_PX,
                            (float) Math.floor(labelHeight));
                }
            }
        }

        // 詳細リンクテキストのサイズ
        String detailTxt = context.getString(R.string.widget_detail_text);
        float detailSize = context.getResources().getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_title)) * mResizeRatio;
        // The detail link text is fitted to the widget width minus the start/end margins, then
        // rounded down to whole pixels.
        rootViews.setTextViewTextSize(
                R.id.widget_text_title,
                TypedValue.COMPLEX_UNIT_PX,
                (float) Math.floor(WidgetUtils.fitTextScale(aFontPaint, detailTxt, detailSize,
                        mWidgetSize.getWidth() - 2 * context.getResources().getDimension(R.dimen.margin_start_end))
                        * detailSize));


        //  アイコンサイズの調整
        float mark_linkSize = context.getResources().getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_dcm_link_img_view)) * mResizeRatio;
        // The link icon is kept square at its base size times mResizeRatio, truncated to whole
        // pixels.
        rootViews.setInt(R.id.widget_dcm_link_img_view, "setWidth", (int) mark_linkSize);
        rootViews.setInt(R.id.widget_dcm_link_img_view, "setHeight", (int) mark_linkSize);
    }

    /**
     * Inflates one item layout and fills its title, value texts, label and extra text from
     * displayText. It returns null only when context is null. It can set mIsNumberDigitsExceeded
     * as a side effect, which onUpdate depends on after all items are built.
     */
    public final RemoteViews createItemViews(final Context context, final int itemLayout, final int code,
            final DisplayText displayText) {
        if (context == null) {
            return null;
        }

        RemoteViews item = new RemoteViews(context.getApplicationContext().getPackageName(), itemLayout);

        // code must have an entry in TrafficFormatter.displayTextIds. A missing entry unboxes null
        // and throws.
        item.setTextViewText(R.id.widget_text_item_title,
                context.getString(TrafficFormatter.displayTextIds.get(code)));
        // With a null displayText only the title is set, and the extra view keeps the visibility
        // its layout declares.
        if (displayText != null) {
            String text = displayText.primaryText;
            if (!TextUtils.isEmpty(text)) {
                item.setTextViewText(R.id.widget_text_item_text_primary, text);
                // Exact string match against the resource text; a number merely containing that
                // text does not set the flag.
                if (TextUtils.equals(text, context.getString(R.string.text_error_number_of_digits_exceeded))) {
                    this.mIsNumberDigitsExceeded = true;
                }
            }
            String text2 = displayText.secondaryText;
            if (!TextUtils.isEmpty(text2)) {
                item.setTextViewText(R.id.widget_text_item_text_secondary, text2);
                // The divider is made visible only when a secondary text follows it; otherwise the
                // layout's own visibility applies.
                item.setViewVisibility(R.id.widget_text_item_text_divider, View.VISIBLE);
                if (TextUtils.equals(text2, context.getString(R.string.text_error_number_of_digits_exceeded))) {
                    this.mIsNumberDigitsExceeded = true;
                }
            }
            // 桁数超過・利用不可の表示中はラベルを表示しない
            if (!TextUtils.isEmpty(displayText.label)
                    && (!TextUtils.isEmpty(text2)
                            || !TextUtils.equals(text, context.getString(R.string.text_error_number_of_digits_exceeded)))
                    && !TextUtils.equals(text2, context.getString(R.string.text_error_number_of_digits_exceeded))
                    && (!TextUtils.isEmpty(text2)
                            || !TextUtils.equals(text, context.getString(R.string.text_error_not_available)))) {
                // Reached only when a label exists and the value texts allow it. With a secondary
                // text, only a secondary equal to the digits-exceeded string hides the label.
                // Without one, a primary equal to either the digits-exceeded or the not-available
                // string hides it.
                item.setTextViewText(R.id.widget_text_item_text_label, displayText.label);
                // secondaryTextが空の場合ラベルのpaddingを調整する
                if (TextUtils.isEmpty(text2)) {
                    // Only the left padding is set, because with no secondary text the label
                    // follows the primary directly.
                    item.setViewPadding(R.id.widget_text_item_text_label,
                            (int) context.getResources().getDimension(R.dimen.padding_widget_item_label), 0, 0, 0);
                }
            }

            // The extra view is shown only for item code 7 with a non-empty extra text. Every
            // other case with a display text hides it explicitly.
            if (code == 7
                    && !TextUtils.isEmpty(displayText.extraText)) {
                item.setTextViewText(R.id.widget_text_item_text_extra, displayText.extraText);
                item.setViewVisibility(R.id.widget_text_item_text_extra, View.VISIBLE);
            } else {
                // Extra text
                item.setViewVisibility(R.id.widget_text_item_text_extra, View.GONE);
            }
        }
        // Returned detached. onUpdate adds it to a zone and attaches the click intent.
        return item;
    }


    /**
     * Builds the error layout for errorCode: sized frame and icon, message, account title and a
     * detail click target. mWidgetSize and mResizeRatio must already be set by fitWidgetSize. It
     * returns null only when context is null, and onUpdate then keeps its normal layout.
     */
    public final RemoteViews createRootViews(final Context context, final AccountStorage accountStorage,
            final int errorCode, final int widgetId, final int WidgetLayoutType) {

        if (context == null) {
            return null;
        }
        RemoteViews rootViews = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.view_widget_root);
        // The error view takes the fitted widget size, matching the normal layout's root.
        rootViews.setInt(R.id.widget_error_view, "setWidth", (int) this.mWidgetSize.getWidth());
        rootViews.setInt(R.id.widget_error_view, "setHeight", (int) this.mWidgetSize.getHeight());

        // エラーアイコンのサイズ調整
        Resources resources = context.getResources();
        // The error icon frame is square: the same scaled dimension is used for width and height.
        rootViews.setInt(R.id.widget_error_image_frame, "setWidth", (int) (resources.getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_error_image)) * mResizeRatio));
        rootViews.setInt(R.id.widget_error_image_frame, "setHeight", (int) (context.getResources().getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_error_image)) * mResizeRatio));

        // errorCodeに対応するテキストの表示
        Integer messageResId;
        // A 1x1 widget gets the summary message and larger layouts get the detail message, else the
        // summary one (error 16 has only that, as resolveDisplayType allows). A code with no entry
        // shows an empty message rather than stale text.
        if (WidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X1) {
            messageResId = WidgetErrorResolver.tenChoMessageIds.get(errorCode);
        } else {
            messageResId = WidgetErrorResolver.errorMessageIds.get(errorCode);
            if (messageResId == null) {
                messageResId = WidgetErrorResolver.tenChoMessageIds.get(errorCode);
            }
        }

        if (messageResId != null) {
            rootViews.setTextViewText(R.id.widget_text_error_message, context.getString(messageResId));
        } else {
            rootViews.setTextViewText(R.id.widget_text_error_message, "");
        }
        // Base message size. For error code 20 it is replaced just below by a size that fits the
        // width.
        rootViews.setTextViewTextSize(R.id.widget_text_error_message, TypedValue.COMPLEX_UNIT_PX, context
                .getResources()
                .getDimension(
                        MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_error_message))
                * mResizeRatio);
        // エラーコード20の文言が表示幅に収まるよう文字サイズを調整する
        if (errorCode == 20) {
            // Same margins as the item area in applyFontSizes.
            float allWidth = mWidgetSize.getWidth() - 2 * context.getResources().getDimension(R.dimen.margin_widget_layout);
            float errorTextNewSize = context.getResources().getDimension(
                    MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_error_message))
                    * mResizeRatio;
            String originText = context.getString(R.string.widget_di_error_recover_sub1);
            String originTextSub = context.getString(R.string.widget_di_error_recover_sub2);
            Paint aFontPaintError = new Paint();
            Rect rectError = new Rect();
            aFontPaintError.setTextSize(errorTextNewSize);
            // getTextBounds gives the pixel width of the first recovery line at the base size.
            aFontPaintError.getTextBounds(originText, 0, originText.length(), rectError);
            float aWidthError1 = rectError.width();
            // A 20 px reserve applies here. For example, 300 px available and a 350 px line give
            // (300 − 20) / 350 = 0.8.
            float maxErrorTextSize1 = aWidthError1 <= (allWidth - 20) ? 1
                    : ((allWidth - 20) / aWidthError1);
            // Only the first half of the second line is measured (integer division, so 15
            // characters measure 7).
            aFontPaintError.getTextBounds(originTextSub, 0, originTextSub.length() / 2, rectError);
            float aWidthError2 = rectError.width();
            // The smaller scale wins. If that half measures 400 px against 300 px available, the
            // scale becomes min(0.8, 0.75) = 0.75. A half narrower than the width leaves the first
            // scale unchanged.
            maxErrorTextSize1 = aWidthError2 >= allWidth ? Math.min(maxErrorTextSize1, allWidth / aWidthError2)
                    : maxErrorTextSize1;
            rootViews.setTextViewTextSize(R.id.widget_text_error_message, TypedValue.COMPLEX_UNIT_PX, errorTextNewSize
                    * maxErrorTextSize1);
        }

        // The refresh button is always hidden in the error layout, even when auto-update is
        // disabled.
        rootViews.setViewVisibility(R.id.widget_button_refresh, View.GONE);

        // タイトルのテキストの表示・更新
        if (errorCode == 6) {
            // Error code 6 gets a fixed title and no account click target, because
            // populateAccountView is not called on this path.
            rootViews.setTextViewText(R.id.widget_text_account, context.getString(R.string.widget_title_no_login));
            rootViews.setViewVisibility(R.id.widget_text_account_text_view, View.GONE);

        } else {
            // Passes false for the auto-update icon extra. A null accountStorage clears the title
            // here.
            populateAccountView(context, rootViews, accountStorage, widgetId, false);
        }

        // Set after populateAccountView, so this scaled size replaces the unscaled one it applies
        // for the listed device models.
        float titleSize = context.getResources().getDimension(
                MyDocomoWidgetProvider.VIEW_FONTSIZE_RES_ID_MAP.get(R.id.widget_text_account)) * mResizeRatio;
        rootViews.setTextViewTextSize(R.id.widget_text_account, TypedValue.COMPLEX_UNIT_PX, titleSize);
        rootViews.setTextViewTextSize(R.id.widget_text_account_text_view, TypedValue.COMPLEX_UNIT_PX, titleSize);

        // クリックイベントの処理
        Intent clickIntent = new Intent(context.getApplicationContext(), SplashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK makes
        // the launch replace any existing task of the app.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clickIntent.putExtra(KEY_WIDGET_DA_LABEL, "widget");

        // The account id is added only when an account is known and the error is not code 6.
        if (errorCode != 6 && accountStorage != null) {
            clickIntent.putExtra(KEY_WIDGET_ACCOUNT_ID, accountStorage.rowId);
        }
        // Uses request code widgetId * 100, the same one populateAccountView uses. PendingIntent
        // identity ignores extras, so with FLAG_UPDATE_CURRENT whichever call runs last sets the
        // extras seen by both click targets. FLAG_IMMUTABLE meets the platform rule, from Android
        // 12, that every PendingIntent states its mutability.
        rootViews.setOnClickPendingIntent(
                R.id.widget_text_item_details,
                PendingIntent.getActivity(context, widgetId * 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE));

        return rootViews;
    }

    /**
     * Fills the account title zone and its click target. Both the normal layout in onUpdate and
     * the error layout in createRootViews call it.
     */
    public static void populateAccountView(final Context context, final RemoteViews rootViews,
            final AccountStorage account, final int widgetId, final boolean isVisibleAutoUpdateDisableIcon) {

        // With no account the title is blanked, the switch text is hidden and no click intent is
        // attached.
        if (account == null) {
            rootViews.setTextViewText(R.id.widget_text_account, "");
            rootViews.setViewVisibility(R.id.widget_text_account_text_view, View.GONE);
            return;
        }

        //ワンアカウントしかないときアカウント変更アイコンは非表示
        if (AccountManager.getInstance(context).getAccountsCopy().size() <= 1) {
            // With zero or one account a fixed title is shown instead of the account's display
            // name. The switch text view is shown only when more than one account exists.
            rootViews.setTextViewText(R.id.widget_text_account, context.getText(R.string.widget_title_account).toString());
            rootViews.setViewVisibility(R.id.widget_text_account_text_view, View.GONE);
        } else {
            rootViews.setTextViewText(R.id.widget_text_account, AppUtils.getDisplayName(context, account));
            rootViews.setViewVisibility(R.id.widget_text_account_text_view, View.VISIBLE);
        }

        // Raku Phoneの場合のサポートWidgetレイアウト
        if (MyDocomoWidgetProvider.RAKU_PHONE_LIST.contains(Build.MODEL)) {
            // On the listed models the title gets its unscaled base size and horizontal padding
            // around the account zone.
            rootViews.setTextViewTextSize(
                    R.id.widget_text_account,
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(
                            R.dimen.font_widget_title_size));
            int paddingZone =  (int) context.getResources().getDimension(
                            R.dimen.margint_widget_layout_raku_phone);
            rootViews.setViewPadding(R.id.widget_account_zone, paddingZone, 0, paddingZone, 0);
        }

        Intent clickIntent = new Intent(context.getApplicationContext(), SplashActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clickIntent.putExtra(KEY_WIDGET_ACCOUNT_ID, account.rowId);
        clickIntent.putExtra(KEY_WIDGET_DA_LABEL, "widget");
        clickIntent.putExtra(KEY_WIDGET_IS_VISIBLE_AUTO_UPDATE_DISABLE_ICON, isVisibleAutoUpdateDisableIcon);
        // The request code widgetId * 100 is shared with createRootViews; see the note there on
        // how extras are replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId * 100, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rootViews.setOnClickPendingIntent(R.id.widget_account_zone, pendingIntent);
    }

    /**
     * 旧形式でDBに保存されたWidget設定を読み込み、WidgetInfoに変換して保存する。
     * 読み込んだ旧形式の設定はDBから削除する。
     */
    public static WidgetInfo loadWidgetInfo(Context context, int widgetId) {
        // Reads three tables of the same settings database. The legacy "widgets" row wins if
        // present. Otherwise an "ExtWidgets" row together with at least one "ExtWidgetAccounts"
        // row is used. The rows of the chosen source are deleted after reading, so each widget is
        // converted only once.
        SQLiteDatabase database = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
        Cursor widgetCursor = database.query("widgets", ColumnNames.widgetColumns, "widget_id = ?",
                new String[] { Integer.toString(widgetId) }, null, null, null);
        WidgetInfo2 legacyWidget;
        // From a legacy row only the widget id, account id and first two item ids are kept in
        // WidgetInfo2.
        if (widgetCursor.moveToFirst()) {
            widgetCursor.getLong(0);
            int legacyWidgetId = widgetCursor.getInt(1);
            long legacyAccountId = widgetCursor.getLong(2);
            widgetCursor.getInt(3);
            int firstItemId = widgetCursor.getInt(4);
            int secondItemId = widgetCursor.getInt(5);
            widgetCursor.getInt(6);
            widgetCursor.getInt(7);
            widgetCursor.getInt(8);
            widgetCursor.getInt(9);
            widgetCursor.getInt(10);
            widgetCursor.getInt(11);
            widgetCursor.getInt(12);
            widgetCursor.getInt(13);
            widgetCursor.getInt(14);
            legacyWidget = new WidgetInfo2(legacyWidgetId, legacyAccountId, firstItemId, secondItemId);
        } else {
            legacyWidget = null;
        }
        widgetCursor.close();

        SQLiteDatabase extDatabase = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database;
        ArrayList<ExtWidgetAccount> extAccounts = new ArrayList<>();
        // Accounts come back in account_sort order. Column 5 holds the account's items as a JSON
        // array.
        Cursor accountCursor = extDatabase.query("ExtWidgetAccounts", ColumnNames.accountColumns,
                "widget_id = ?", new String[] { Integer.toString(widgetId) }, null, null, "account_sort ASC");
        while (accountCursor.moveToNext()) {
            String itemsJson = accountCursor.getString(5);
            ArrayList<NumberPair> items = new ArrayList<>();
            try {
                // Only objects carrying both "a" and "b" become pairs. For example,
                // [{"a":3,"b":1},{"a":5}] yields one pair (3, 1). A JSONException stops parsing
                // that array but keeps the pairs already added.
                JSONArray array = new JSONArray(itemsJson);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = (JSONObject) array.get(index);
                    if (object.has("a") && object.has("b")) {
                        int first = (Integer) object.get("a");
                        int second = (Integer) object.get("b");
                        items.add(new NumberPair(first, second));
                    }
                }
            } catch (JSONException e) {
                // 解析できない項目情報は無視する
            }
            accountCursor.getLong(0);
            accountCursor.getInt(1);
            long extAccountId = accountCursor.getLong(2);
            accountCursor.getInt(3);
            int selected = accountCursor.getInt(4);
            accountCursor.getInt(6);
            ExtWidgetAccount extAccount = new ExtWidgetAccount();
            extAccount.accountId = extAccountId;
            extAccount.selected = selected;
            extAccount.items = items;
            extAccounts.add(extAccount);
        }
        accountCursor.close();

        Cursor extWidgetCursor = ((MyDocomoApplication) context.getApplicationContext()).getSettings().database
                .query("ExtWidgets", ColumnNames.widgetStyleColumns, "widget_id = ?",
                        new String[] { Integer.toString(widgetId) }, null, null, null);
        ExtWidgetInfo extWidget;
        if (extWidgetCursor.moveToFirst()) {
            long rowId = extWidgetCursor.getLong(0);
            int storedWidgetId = extWidgetCursor.getInt(1);
            int color = extWidgetCursor.getInt(2);
            int size = extWidgetCursor.getInt(3);
            int transparent = extWidgetCursor.getInt(4);
            int state = extWidgetCursor.getInt(5);
            // The style row is read only to confirm that an extended configuration exists. Of it,
            // only its presence is used below.
            extWidget = new ExtWidgetInfo(rowId, storedWidgetId, color, size, transparent, state);
        } else {
            extWidget = null;
        }
        extWidgetCursor.close();

        // 選択中(selected == 1)のアカウントの設定を使う
        long selectedAccountId = 0L;
        List<NumberPair> selectedItems = null;
        int extWidgetId;
        // The first account with selected == 1 supplies the account and items. If none is
        // selected, the account id stays 0 with no items, and a WidgetInfo is still built and
        // saved.
        if (extAccounts.size() > 0 && extWidget != null) {
            for (ExtWidgetAccount extAccount : extAccounts) {
                if (extAccount.selected != 1) {
                    continue;
                }
                selectedAccountId = extAccount.accountId;
                selectedItems = extAccount.items;
                break;
            }
            extWidgetId = widgetId;
        } else {
            extWidgetId = -1;
        }

        ArrayList<Integer> itemIds = new ArrayList<>();
        Long accountId;
        // Only data1 and data2 of the legacy row become item ids.
        if (legacyWidget != null) {
            accountId = legacyWidget.accountId;
            itemIds = new ArrayList<>(Arrays.asList(legacyWidget.data1, legacyWidget.data2));
            database.delete("widgets", "widget_id=" + widgetId, null);
        } else if (extWidgetId != -1) {
            accountId = selectedAccountId;
            if (selectedItems != null) {
                for (NumberPair pair : selectedItems) {
                    itemIds.add(pair.getFirst());
                }
            }
            ((MyDocomoApplication) context.getApplicationContext()).getSettings().database
                    .delete("ExtWidgetAccounts", "widget_id=" + widgetId, null);
            ((MyDocomoApplication) context.getApplicationContext()).getSettings().database
                    .delete("ExtWidgets", "widget_id=" + widgetId, null);
        } else {
            accountId = null;
        }
        // null means neither source had data for this widget, and nothing is deleted or saved.
        if (accountId == null) {
            return null;
        }

        // 旧形式の項目IDを現在の項目コードに変換する
        ArrayList<Integer> itemCodes = new ArrayList<>();
        // Converts each old item id to every key of TrafficFormatter.labelCodeButtonIds whose
        // value equals it. An id with no match is dropped, one matching two keys yields two codes,
        // and null ids are skipped.
        for (Integer itemId : itemIds) {
            if (itemId == null) {
                continue;
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) TrafficFormatter.labelCodeButtonIds).entrySet()) {
                if (itemId.equals(entry.getValue())) {
                    itemCodes.add((Integer) entry.getKey());
                }
            }
        }
        // Saved as JSON under the widget id string, so the next onUpdate finds it through
        // WidgetInfoHelper. The third argument "0" is passed unchanged.
        WidgetInfo info = new WidgetInfo(accountId, itemCodes, "0");
        WidgetInfoHelper.saveWidgetInfo(context, WidgetInfo.toJson(info), String.valueOf(widgetId));
        return info;
    }

    /**
     * Widgetを置いたときにインテントを取得する。
     */
    @Override
    public void onReceive(Context context, final Intent intent) {
        // super.onReceive dispatches the standard widget actions to the callbacks below.
        super.onReceive(context, intent);

        MyDocomoApplication app = ((MyDocomoApplication) context.getApplicationContext());
        app.getSettings();

        String action = intent.getAction();
        // A resize redraws just that widget through onUpdate, because onAppWidgetOptionsChanged
        // itself only calls super. It is skipped when the extras or the options bundle are
        // missing.
        if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null || bundle.getBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS) == null) {
                return;
            }

            AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
            // Bundle.getInt returns 0 when the id extra is absent, so such a broadcast updates
            // widget id 0.
            int[] ids = new int[] { bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) };
            this.onUpdate(context, manager, ids);
        }
    }

    /**
     * Widgetを削除したときの処理。
     */
    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Each removed widget's file is deleted by the name "<id>.widgetinfo" from the app's
        // private files.
        int length = appWidgetIds.length;
        for (int i = 0; i < length; i++) {
            StringBuilder widgetId = new StringBuilder();
            widgetId.append(String.valueOf(appWidgetIds[i]));
            widgetId.append(".widgetinfo");
            context.deleteFile(widgetId.toString());
        }
    }

    /**
     * Widgetを全て削除したときの処理。
     */
    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        // Ids still registered under the two provider names are gathered. Cleanup runs only when
        // neither has any left.
        List<Integer> bigWidgetIds = WidgetUtils.getWidgetIds(context, "WidgetProviderBig");
        List<Integer> smallWidgetIds = WidgetUtils.getWidgetIds(context, "WidgetProviderSmall");
        ArrayList<Integer> allWidgetIds = new ArrayList<Integer>();
        allWidgetIds.addAll(bigWidgetIds);
        allWidgetIds.addAll(smallWidgetIds);

        // Widget情報ファイルの削除処理
        if (allWidgetIds.isEmpty()) {
            // Every file ending in ".widgetinfo" is deleted, including those of widgets whose
            // onDeleted never ran. A null or empty list deletes nothing.
            String[] fileNames = context.fileList();
            if (fileNames != null && fileNames.length != 0) {
                for (String fileName : fileNames) {
                    if (fileName.endsWith(".widgetinfo")) {
                        context.deleteFile(fileName);
                    }
                }
            }
            // WidgetAutoUpdateHelper.scheduleAutoUpdate is called only after that cleanup, not on
            // every disable.
            WidgetAutoUpdateHelper.scheduleAutoUpdate(context);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle newOptions) {
        // Only the superclass behaviour runs here; resize redraws come from the
        // ACTION_APPWIDGET_OPTIONS_CHANGED branch of onReceive.
        super.onAppWidgetOptionsChanged(context, manager, appWidgetId, newOptions);
    }

    /**
     * Shrinks the measured size to the design aspect ratio of layoutType and sets mResizeRatio as
     * a side effect. Any layoutType other than the first three uses the 2x2 design size.
     */
    public final SizeF fitWidgetSize(final Context context, final int layoutType, final SizeF widgetSize) {
        float displayWidth = widgetSize.getWidth();
        float displayheight = widgetSize.getHeight();

        float theoryWidth;
        float theoryHeight;

        if (layoutType == WIDGET_LAYOUT_TYPE_1X1) {
            theoryWidth = context.getResources().getDimension(R.dimen.width_theory_widget_1x1);
            theoryHeight = context.getResources().getDimension(R.dimen.height_theory_widget_1x1);
        } else if (layoutType == WIDGET_LAYOUT_TYPE_1X2) {
            theoryWidth = context.getResources().getDimension(R.dimen.width_theory_widget_1x2);
            theoryHeight = context.getResources().getDimension(R.dimen.height_theory_widget_1x2);
        } else if (layoutType == WIDGET_LAYOUT_TYPE_2X1) {
            theoryWidth = context.getResources().getDimension(R.dimen.width_theory_widget_2x1);
            theoryHeight = context.getResources().getDimension(R.dimen.height_theory_widget_2x1);
        } else {
            theoryWidth = context.getResources().getDimension(R.dimen.width_theory_widget_2x2);
            theoryHeight = context.getResources().getDimension(R.dimen.height_theory_widget_2x2);
        }

        // 設計サイズの縦横比に合わせ、倍率は4の倍数に切り捨てたサイズから求める
        if (displayWidth / theoryWidth >= displayheight / theoryHeight) {
            // Relatively wider than the design, so height limits. For example, a 200x100 design
            // measured at 500x200 compares 2.5 ≥ 2: the width becomes 400 and the ratio (200 − 200
            // % 4) / 100 = 2.0.
            displayWidth = theoryWidth / theoryHeight * displayheight;
            mResizeRatio = (displayheight - displayheight % 4) / theoryHeight;
        } else {
            // Relatively taller, so width limits. For example, 302x202 against a 200x100 design
            // compares 1.51 < 2.02: the height becomes 151 and the ratio is (302 − 2) / 200 = 1.5,
            // because the width is first rounded down to a multiple of 4.
            displayheight = theoryHeight / theoryWidth * displayWidth;
            mResizeRatio = (displayWidth - displayWidth % 4) / theoryWidth;
        }
        return new SizeF(displayWidth, displayheight);
    }

    /**
     * Widgetの更新処理。
     */
    @Override
    public synchronized void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
            final int[] appWidgetIds) {
        // synchronized serialises calls on this instance, since every widget in the loop rewrites
        // the same layout, size, ratio and flag fields. For each widget the steps are: size,
        // layout type, fitted size, WidgetInfo, account and cache, error code, item views, then
        // error layout or font fitting, transparency and push.
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        MyDocomoApplication app = ((MyDocomoApplication) context.getApplicationContext());
        // Runs before the null check, so initialisation happens even when no ids are passed.
        app.initialize(null);


        if (appWidgetIds == null) {
            return;
        }

        for (int widgetId : appWidgetIds) {
            // データを取得する 
            SizeF widgetSize = MyDocomoWidgetProvider.getWidgetSize(context, appWidgetManager, widgetId);
            float width = widgetSize.getWidth();
            float height = widgetSize.getHeight();


            float widthLimit1x2 = context.getResources().getDimension(
                    R.dimen.width_theory_widget_1x2);
            float heightLimit1x2 = context.getResources().getDimension(
                    R.dimen.height_theory_widget_1x2);
            float widthLimit2x1 = context.getResources().getDimension(
                    R.dimen.width_theory_widget_2x1);
            float heightLimit2x1 = context.getResources().getDimension(
                    R.dimen.height_theory_widget_2x1);
            float widthLimit2x2 = context.getResources().getDimension(
                    R.dimen.width_theory_widget_2x2);
            float heightLimit2x2 = context.getResources().getDimension(
                    R.dimen.height_theory_widget_2x2);

            // Thresholds are tested from the largest layout down, and both dimensions must pass.
            // With example design sizes of 300x300 (2x2) and 300x150 (2x1), a 320x200 widget fails
            // 2x2 on height and becomes 2x1.
            if (width >= widthLimit2x2 && height >= heightLimit2x2) {
                this.mWidgetLayoutType = MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X2;
            } else if (width >= widthLimit2x1 && height >= heightLimit2x1) {
                this.mWidgetLayoutType = MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X1;
            } else if (width >= widthLimit1x2 && height >= heightLimit1x2) {
                this.mWidgetLayoutType = MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X2;
            } else {
                this.mWidgetLayoutType = MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X1;
            }

            // From here on the fitted size, not the measured one, drives every size in this pass.
            this.mWidgetSize = this.fitWidgetSize(context, this.mWidgetLayoutType, widgetSize);

            int layoutSource;
            if (mWidgetLayoutType == WIDGET_LAYOUT_TYPE_1X1) {
                layoutSource = R.layout.view_widget_1x1;
            } else if (mWidgetLayoutType == WIDGET_LAYOUT_TYPE_1X2) {
                layoutSource = R.layout.view_widget_1x2;
            } else if (mWidgetLayoutType == WIDGET_LAYOUT_TYPE_2X1) {
                layoutSource = R.layout.view_widget_2x1;
            } else {
                layoutSource = R.layout.view_widget_2x2;
            }

            RemoteViews resultView = new RemoteViews(context.getApplicationContext().getPackageName(), layoutSource);

            // The stored configuration comes first; the database conversion runs only when none is
            // stored.
            WidgetInfo widgetInfo = WidgetInfoHelper.loadWidgetInfo(context, widgetId);

            // 保存されたwidgetInfoが無い場合はこちらで対応し、復元する
            if (widgetInfo == null) {
                widgetInfo = MyDocomoWidgetProvider.loadWidgetInfo(context, widgetId);
            }
            // Without any configuration the error layout for code 18 is pushed with no account, so
            // no account click target is set.
            if (widgetInfo == null) {
                // デフォルト画面表示をここに作成
                RemoteViews aFailedViews = createRootViews(context, null,
                        18, widgetId, mWidgetLayoutType);
                appWidgetManager.updateAppWidget(widgetId, aFailedViews);
            } else {

                AccountStorage aAccount = null;
                // The account is matched on rowId. If none matches, aAccount stays null, which
                // later suppresses the item click intents.
                Iterator<AccountStorage> iterator = AccountManager.getInstance(context)
                        .getAccountsCopy().iterator();
                while (iterator.hasNext()) {
                    AccountStorage account = iterator.next();
                    if (account.rowId == widgetInfo.getAccountId()) {
                        aAccount = account;
                        break;
                    }
                }
                int aErrorCode = 0;
                if (aAccount != null) {
                    UserDataCache cache = new UserDataCache(context);
                    // The user data cache is loaded by the account's dHash and converted to
                    // BasicData through JSON.
                    cache.loadFromFile(aAccount.dHash);
                    mBasicdata = BasicData.fromJson(cache.toJsonString());
                }

                AccountSwitchCallback callback = new AccountSwitchCallback(
                        context, aAccount, widgetInfo, mBasicdata);
                resultView.setTextViewText(R.id.widget_text_title, callback.title);

                // アイテム描画
                ArrayList<RemoteViews> items = new ArrayList<RemoteViews>();
                Map<Integer, Integer> errorIdMap = WidgetErrorResolver.tenChoMessageIds;
                // 1x1 widgets use display type 0 and every larger layout uses 1.
                int displayType = mWidgetLayoutType == WIDGET_LAYOUT_TYPE_1X1 ? 0 : 1;
                // The flag is cleared after each widget is pushed, so this first call sees its
                // value before any item of this widget is built.
                aErrorCode = WidgetErrorResolver.resolveDisplayType(context, aAccount,
                        20000, displayType,
                        widgetInfo, mIsNumberDigitsExceeded);

                resultView.setViewVisibility(R.id.widget_button_refresh, View.GONE);

                // The refresh icon is shown only when no error is resolved and auto-update is
                // disabled in preferences. The same boolean is passed as an extra to every click
                // intent of this widget.
                boolean isVisibleAutoUpdateDisableIcon = (aErrorCode == 0
                        && PreferenceUtils.isAutoUpdateDisabled(context));
                if (isVisibleAutoUpdateDisableIcon) {
                    resultView.setViewVisibility(R.id.widget_button_refresh, View.VISIBLE);
                }

                populateAccountView(context, resultView, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);

                // 1件目のアイテム
                if (mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X1
                        || mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X2
                        || mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X1
                        || mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X2) {
                    // The four-way check above holds for every value assigned to
                    // mWidgetLayoutType, so item 0 is drawn whenever at least one item code
                    // exists.
                    if (callback.itemCodes.size() > 0) {
                        int itemCode = callback.itemCodes.get(0);
                        int resId = R.layout.view_widget_item;
                        DisplayText text = callback.displayTexts.get(0);
                        RemoteViews item = createItemViews(context, resId, itemCode, text);
                        // Clears whatever the layout inflated in the zone so it holds only this
                        // item.
                        resultView.removeAllViews(R.id.widget_item_zone_1_0);
                        if (item != null) {
                            resultView.addView(R.id.widget_item_zone_1_0, item);
                            setItemClickIntent(context, item, itemCode, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);
                        }
                        // Added even when null, so the index in items keeps matching
                        // callback.itemCodes and callback.displayTexts for applyFontSizes.
                        items.add(item);
                    }
                }

                // 1x2, 2x1, 2x2の2件目のアイテム
                if ((this.mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_1X2
                        || this.mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X1
                        || this.mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X2)
                        && callback.itemCodes.size() > 1) {
                    int itemCode = callback.itemCodes.get(1);
                    int resId = R.layout.view_widget_item;
                    DisplayText text = callback.displayTexts.get(1);
                    RemoteViews item = createItemViews(context, resId, itemCode, text);
                    resultView.removeAllViews(R.id.widget_item_zone_1_1);
                    if (item != null) {
                        resultView.addView(R.id.widget_item_zone_1_1, item);
                        setItemClickIntent(context, item, itemCode, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);
                    }
                    items.add(item);
                }

                if (this.mWidgetLayoutType == MyDocomoWidgetProvider.WIDGET_LAYOUT_TYPE_2X2) {
                    // Zone 2 exists only in the 2x2 layout. It is cleared once, and items 2 to 4
                    // are appended in order so they stack.
                    resultView.removeAllViews(R.id.widget_item_zone_2);
                    if (callback.itemCodes.size() > 2) {
                        int itemCode = callback.itemCodes.get(2);
                        int resId = R.layout.view_widget_item_extra;
                        DisplayText text = callback.displayTexts.get(2);
                        RemoteViews item = createItemViews(context, resId, itemCode, text);
                        if (item != null) {
                            resultView.addView(R.id.widget_item_zone_2, item);
                            setItemClickIntent(context, item, itemCode, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);
                        }
                        items.add(item);
                    }
                    if (callback.itemCodes.size() > 3) {
                        int itemCode = callback.itemCodes.get(3);
                        int resId = R.layout.view_widget_item_extra;
                        DisplayText text = callback.displayTexts.get(3);
                        RemoteViews item = createItemViews(context, resId, itemCode, text);
                        if (item != null) {
                            resultView.addView(R.id.widget_item_zone_2, item);
                            setItemClickIntent(context, item, itemCode, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);
                        }
                        items.add(item);
                    }
                    if (callback.itemCodes.size() > 4) {
                        int itemCode = callback.itemCodes.get(4);
                        int resId = R.layout.view_widget_item_extra;
                        DisplayText text = callback.displayTexts.get(4);
                        RemoteViews item = createItemViews(context, resId, itemCode, text);
                        if (item != null) {
                            resultView.addView(R.id.widget_item_zone_2, item);
                            setItemClickIntent(context, item, itemCode, aAccount, widgetId, isVisibleAutoUpdateDisableIcon);
                        }
                        items.add(item);
                    }
                }

                // エラー時はエラー表示用のViewに差し替える
                // Only an item that set the digits flag can change the code resolved above.
                if (mIsNumberDigitsExceeded) {
                    aErrorCode = WidgetErrorResolver.resolveDisplayType(context, aAccount,
                            20000, displayType,
                            widgetInfo, mIsNumberDigitsExceeded);
                }
                // A nonzero code replaces the whole view with the error layout. The item views
                // built above are discarded, and applyFontSizes never runs for them.
                if (aErrorCode != 0) {
                    RemoteViews newRoot = createRootViews(context, aAccount, aErrorCode, widgetId,
                            this.mWidgetLayoutType);
                    if (newRoot != null) {
                        resultView = newRoot;
                    }
                } else {
                    // Font fitting runs only for the normal layout; createRootViews sizes the
                    // error layout itself.
                    this.applyFontSizes(context, callback, resultView, items);
                }

                // Applied to whichever view is pushed, the error layout included.
                if (widgetInfo.isTransparent()) {
                    resultView.setInt(R.id.widget_text_account, "setBackgroundResource", R.drawable.bg_black_38);
                    // 境界線は隠す
                    resultView.setInt(R.id.widget_line_zone_1, "setBackgroundResource", R.color.color_transparent);
                    resultView.setInt(R.id.widget_text_title, "setBackgroundResource", R.drawable.bg_black_38_bottom);
                    resultView.setInt(R.id.widget_line_title, "setBackgroundResource", R.color.color_transparent_line);
                }
                // The push comes before the flag reset, so the next widget in the loop starts with
                // a cleared flag.
                appWidgetManager.updateAppWidget(widgetId, resultView);
                mIsNumberDigitsExceeded = false;
            }
        }
    }

    /**
     * Widgetの表示領域サイズを取得する。
     */
    public static SizeF getWidgetSize(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // The host-reported size is taken from WidgetUtils and clamped below.
        SizeF size = WidgetUtils.getWidgetSize(context, appWidgetManager, widgetId);
        float width = size.getWidth();
        float height = size.getHeight();

        float widthLimitMin = context.getResources().getDimension(R.dimen.widget_limit_size_min_width);
        float heightLimitMin = context.getResources().getDimension(R.dimen.widget_limit_size_min_height);

        // 最低サイズに満たない場合は1x1の設計サイズに固定する
        if (width < widthLimitMin || height < heightLimitMin) {
            // If either dimension is below its minimum, both are replaced by the 1x1 design size.
            // For example, a widget that is wide enough but too short still gets the full 1x1
            // width and height.
            width = context.getResources().getDimension(R.dimen.width_theory_widget_1x1);
            height = context.getResources().getDimension(R.dimen.height_theory_widget_1x1);
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        StringBuffer buffer = new StringBuffer("WidgetDisplayArea Width：");
        buffer.append(width / metrics.density);
        buffer.append("dp, Height：");
        buffer.append(height / metrics.density);
        buffer.append("dp");

        return new SizeF(width, height);
    }

    /**
     * Attaches a launch intent to an item's root view that opens the screen mapped to the item
     * code for that account.
     */
    public static void setItemClickIntent(
            final Context context,
            final RemoteViews resultView,
            final int code, final AccountStorage aAccount,
            final int widgetId, final boolean isVisibleAutoUpdateDisableIcon) {

        // With no account or no screen id for the code, the item gets no click target at all.
        if (aAccount == null) {
            return;
        }
        String screenId = TrafficFormatter.labelCodes.get(code);
        if (TextUtils.isEmpty(screenId)) {
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra(KEY_WIDGET_ACCOUNT_ID, aAccount.rowId);
        intent.putExtra(KEY_WIDGET_DA_LABEL, "widget");
        intent.putExtra(KEY_WIDGET_ITEM_CLICK_SCREEN_ID, screenId);
        intent.putExtra(KEY_WIDGET_ITEM_CLICK_ITEM, code);
        intent.putExtra(KEY_WIDGET_IS_VISIBLE_AUTO_UPDATE_DISABLE_ICON, isVisibleAutoUpdateDisableIcon);

        // The request code is distinct per item code within a widget. For example, widget 12 with
        // item code 7 gives 1207, apart from the 1200 of the account zone, so items don't
        // overwrite each other's extras.
        PendingIntent pIntent = PendingIntent
                .getActivity(context, widgetId * 100 + code, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        resultView.setOnClickPendingIntent(R.id.widget_item_view, pIntent);
    }
}
