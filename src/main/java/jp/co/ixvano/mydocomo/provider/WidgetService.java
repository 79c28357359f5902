/*
 * Supplies the rows of the large home-screen widget's list through a RemoteViewsFactory.
 * onDataSetChanged loads the widget's settings, picks the account whose id matches the configured
 * one, reads title, id and transition tables from resources, filters the configured items, and
 * loads BasicData from storage. getCount and getViewAt then build the rows. Row 0 always shows the
 * last-update time, an optional error row follows, and each remaining row shows one item's title
 * and value. An optional speed-limit message comes from buildSpeedMessage. Each row gets a fill-in
 * intent carrying the account id and a transition code.
 */
package jp.co.ixvano.mydocomo.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.util2.AppUtils;
import app.util3.PlanTypeUtil;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.core.common.base.model.ItemList.ItemEntry;
import jp.co.ixvano.mydocomo.model.UserDataCache;
import app.common.base.core.data.WidgetSettings;
import app.common.base.core.resolver.BasicDataResolver;
import app.client.main.core.text.StringUtils;
import app.common.base.core.text.UnitTextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.WidgetSmallSettingActivity;
import jp.co.ixvano.mydocomo.gson.BasicData;

/**
 * 大きいウィジェットの一覧Viewに使うAdapterのサービスクラス。
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetService extends RemoteViewsService {
    /**
     * Each request gets a new factory on the application context, carrying the intent that
     * identifies the widget.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(this.getApplicationContext(), intent);
    }

    /**
     * 大きいウィジェットの一覧Viewに使うAdapter。
     *
     */

    public class WidgetViewsFactory implements RemoteViewsFactory {
        /**
         * titles, itemIds and transitions are parallel arrays: the same index gives one item's
         * title, numeric id and transition code.
         */
        public Context context = null;
        public int appWidgetId;
        public String[] titles;
        public String[] itemIds;
        public int[] transitions;
        /**
         * Items shown below the header rows, in settings order, after filtering by
         * onDataSetChanged.
         */
        public List<ItemEntry> items = new ArrayList<ItemEntry>();
        public AccountStorage selectedAccount;
        public UserDataCache storage;
        public WidgetSettings settings;
        /**
         * Set by onDataSetChanged and cleared by getCount, so a getCount that follows another
         * getCount reloads all data first.
         */
        public boolean dataReady = false;
        /**
         * Null when storage has no basic-data JSON; then no speed-limit message is built for any
         * row.
         */
        public BasicData basicData = null;

        public WidgetViewsFactory(Context context, Intent intent) {
            this.context = context;
            // The widget id is parsed from the scheme-specific part of the intent's data URI; a
            // non-numeric part throws NumberFormatException.
            this.appWidgetId = Integer.valueOf(intent.getData().getSchemeSpecificPart());
        }

        @Override
        public void onCreate() {

        }

        /**
         * 画面情報が変わったら呼ばれる処理。
         *
         */
        @Override
        public void onDataSetChanged() {
            // The context is reset to the application context on every reload, replacing the one
            // given to the constructor.
            context = WidgetService.this.getApplicationContext();
            final AccountRepository repository = ((MyDocomoApplication) context
                    .getApplicationContext()).getRepository();
            storage = new UserDataCache(context);
            settings = new WidgetSettings(context, appWidgetId);

            // ウィジェット設定のアカウントIDからアカウントを特定
            selectedAccount = null;
            // The last account with a matching id wins. If none matches, selectedAccount stays null and item
            // values later show the empty placeholder.
            for (AccountStorage account : repository.accounts) {
                if (settings.accountId == account.getId())
                    selectedAccount = account;
            }

            // リソースからタイトル等を取得
            final TypedArray typedArray = getResources().obtainTypedArray(
                    R.array.widget_big_data_all_type_array);
            // The top-level typed array holds resource ids of three further arrays, read here into
            // plain ints before the TypedArray is recycled.
            final int size = typedArray.length();
            final int array[] = new int[size];
            for (int index = 0; index < size; ++index) {
                array[index] = typedArray.getResourceId(index, 0);
            }
            typedArray.recycle();

            // タイトルIDが入るリソースをセット
            titles = getResources().getStringArray(array[0]);
            // Index 0 gives titles, 1 item ids and 2 transition codes; the three must stay the
            // same length and in the same order.
            itemIds = getResources().getStringArray(array[1]);
            // データ遷移IDが入るリソースをセット
            transitions = getResources().getIntArray(array[2]);

            // 内容を作り直す
            final List<ItemEntry> originalItems = new ArrayList<ItemEntry>();
            // Entries come from the widget's saved settings; a null list leaves no items, so only
            // the header and error rows remain.
            final List<ItemEntry> allEntries = settings.itemEntries;
            // 全体一覧
            if (allEntries != null) {
                for (ItemEntry entry : allEntries) {
                    // Only type 1 entries that isSharedPlanAccount accepts for the current plan
                    // are kept. selectedAccount may still be null at this point.
                    if (1 == entry.checked) {
                        // ウィジェットに表示可能で表示する項目の判定
                        if (WidgetSmallSettingActivity.isSharedPlanAccount(
                                context, String.valueOf(entry.id), selectedAccount)) {
                            originalItems.add(entry);
                        }
                    }
                }
            }

            // The point filter needs stored account data, so without a matched account the point
            // item stays in the list.
            if (null != selectedAccount) {
                storage.hasData(selectedAccount.getId());

                // data with point from LocalStorage
                // 保有ポイントの値が1未満は表示しない
                Iterator<ItemEntry> iterator = originalItems.iterator();
                while (iterator.hasNext()) {
                    ItemEntry entry = iterator.next();
                    // The point item's id is the integer value of the R.string.point resource.
                    if (Integer.valueOf(context.getResources().getString(
                            R.string.point)).intValue() == entry.id) {
                        // JSONデータから、保有ポイントを取り出す
                        String pointStr = storage.loadValue("dpoint");
                        // 表示フォーマットに変換 保有ポイントは7桁までしか表示できない
                        pointStr = StringUtils.format(pointStr, 7);
                        // データがない場合
                        if (getApplicationContext().getString(
                                R.string.empty_value).equals(pointStr)) {
                            iterator.remove();
                        } else {
                            // A formatted value that is not a plain integer throws here and is
                            // ignored, so that item stays; a value such as "0" removes it.
                            try {
                                int usablePoint = Integer.parseInt(pointStr);
                                if (1 > usablePoint) {
                                    iterator.remove();
                                }
                            } catch (NumberFormatException nfe) {
                            }
                        }
                        // 最初に見つかった保有ポイント項目だけを判定する
                        break;
                    }
                }
            }

            // A fresh copy replaces items, so later getViewAt calls see the filtered list.
            items = new ArrayList<ItemEntry>(originalItems);

            dataReady = true;
            synchronized (this) {
                // basicData is replaced inside a lock on the factory; when it loads, both plan
                // flags are set from the repository settings before rows read them.
                basicData = BasicData.fromJson(storage.loadBasicDataJson());
                if (null != basicData) {
                    basicData.setNewPlan(repository.settings);
                    basicData.setNewChargePlan(repository.settings);
                }
            }
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public int getCount() {
            // Rebuilds data unless onDataSetChanged has just run, then clears the flag for the
            // next call.
            if (true != dataReady) {
                onDataSetChanged();
            }
            dataReady = false;

            // 非選択状態ではない場合に表示する
            int itemRows = 0;
            // When the widget is in its non-selected state, no item rows are counted and only the
            // header and error rows remain.
            if (!WidgetProviderBig.isItemNonSelect(context, appWidgetId, selectedAccount)) {
                // 項目の分を足す
                itemRows = items.size();
            }

            // 故障状態遷移の場合に表示する
            int errorRows = 0;
            // A non-zero errorId adds one error row directly below the date row.
            if (settings.errorId != 0) {
                // 先頭にエラーの分を足す
                errorRows = 1;
            }

            // 先頭のデータ日時の行を足す
            return itemRows + errorRows + 1;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // 予め入れておく
            RemoteViews row = null;
            Intent fillIntent = new Intent();
            // Calling getCount here can rerun onDataSetChanged, so items and settings are
            // refreshed before the row is built.
            final int itemCount = getCount();
            String title;
            String value;
            int transition;

            // 表示数以上の場合
            if (itemCount <= position) {
                // Positions past the count return a null row instead of indexing past items.
                return row;
            } else { // IOOBE対策
                if (position == 0) {
                    // 前回データ取得行（リスト表示の0行目） データを取得する時刻を表示する
                    final SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM/dd HH:mm");
                    String updateString = context
                            .getString(R.string.empty_value);

                    // データの用意があるか
                    if (null != selectedAccount && storage.hasData(selectedAccount.getId())) {
                        // The time is shown only when the account exists and storage reports data
                        // for it; otherwise the empty-value placeholder is used.
                        updateString = dateFormat.format(selectedAccount.lastUpdated);
                    }

                    final String packageName = getPackageName();
                    // リスト行の背景を決めるために現在の色コードとテーマで背景を作る方針でいく
                    if (settings.theme == 1) {
                        row = new RemoteViews(packageName,
                                R.layout.widget_big_dark_list_date);
                    } else {
                        row = new RemoteViews(packageName,
                                R.layout.widget_big_list_date);
                        // Light theme only: for transparency 0 the factor is 1.0, alpha 255,
                        // 255/48 = 5, shifted to 0x05000000, giving 0x05050505; transparency 50
                        // gives 127/48 = 2 and 0x02050505; transparency 100 gives alpha 0.
                        int color = 0x050505;
                        // 透過度に応じた色のアルファ値計算
                        float transparency = (100 - (float) settings.transparency) / 100;// 透過率0.0f~1.0f
                        int colorAlpha = (int) (transparency * 255);
                        colorAlpha = colorAlpha / 48; // 5→256/48
                        colorAlpha = colorAlpha << 24;
                        color = color | colorAlpha; // add alpha;
                        row.setInt(R.id.widget_big_row_date,
                                "setBackgroundColor", color);
                    }
                    // 最終更新日部分の文字列生成
                    row.setTextViewText(
                            R.id.widget_big_update,
                            new StringBuffer()
                                    .append(WidgetService.this.getString(
                                            R.string.widget_tap_my_docomo_app_update_format,
                                            updateString)).toString());

                    // 遷移先の設定
                    fillIntent.putExtra("account",
                            settings.accountId);
                    // The date row always uses transition -2.
                    fillIntent.putExtra("transition",
                            -2);
                    row.setOnClickFillInIntent(R.id.widget_big_row_date,
                            fillIntent);

                } else {
                    int displayMode = settings.displayMode; // 表示モード
                    int theme = settings.theme; // テーマの選択

                    // With an error, position 1 gives sendIndex -1 (the error row) and position 2
                    // gives items[0]; without one, position 1 gives items[0].
                    int sendIndex = position - 1;
                    if (settings.errorId != 0) {
                        sendIndex -= 1;
                    }
                    if (sendIndex == -1) {
                        // エラー表示データの場合
                        final String packageName = getPackageName();
                        if (theme == 1) {
                            row = new RemoteViews(packageName,
                                    R.layout.widget_big_dark_list_failure);
                        } else {
                            row = new RemoteViews(packageName,
                                    R.layout.widget_big_list_failure);
                        }

                        // errorId is used directly as an index into the widget_big_error_text
                        // array, so each error id needs a matching entry there.
                        int errorId = settings.errorId;
                        // エラー文字列の取得
                        String errorText = WidgetService.this.getResources()
                                .getStringArray(R.array.widget_big_error_text)[errorId];
                        SpannableString str = new SpannableString(errorText);
                        // 下線引く
                        str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                        // 表示する
                        row.setTextViewText(R.id.widget_big_failure_text, str);
                        // 遷移先の設定
                        fillIntent.putExtra("account",
                                settings.accountId);
                        fillIntent
                                .putExtra(
                                        "transition",
                                        -2);
                        // エラー種別も渡しておく。
                        fillIntent.putExtra("WidgetErrorId",
                                errorId);
                        row.setOnClickFillInIntent(R.id.widget_big_row_failure,
                                fillIntent);
                    } else {

                        // The item id chooses the speed check, the title lookup and the value
                        // resolved below.
                        int itemId = items.get(sendIndex).id;

                        // //////////////////////////////////////////////////////////////
                        //
                        // スピード制限状態判定ロジック（大きいウィジェット用）
                        //
                        // //////////////////////////////////////////////////////////////
                        SpeedMessage speedMessage = null;
                        if (null != basicData) {

                            // For the total-traffic item, new plans use type 2 (plan-type check)
                            // and others type 1 (speed-down notice); the packet-pack item uses
                            // type 1 only on new plans, and all other items get no message.
                            if (itemId == Integer.valueOf(getResources()
                                    .getString(R.string.traffic_total))
                                    .intValue()) {
                                if (basicData.getNewPlan()) {
                                    speedMessage = buildSpeedMessage(2);
                                } else {
                                    speedMessage = buildSpeedMessage(1);
                                }
                            } else if (itemId == Integer.valueOf(getResources()
                                    .getString(R.string.traffic_packet_pack))
                                    .intValue()) {
                                if (basicData.getNewPlan()) {
                                    speedMessage = buildSpeedMessage(1);
                                }
                            }
                        }

                        final String packageName = getPackageName();
                        // スピード制限ロジックに分岐
                        if (null != speedMessage) {
                            if (theme == 1) {
                                row = new RemoteViews(packageName,
                                        R.layout.widget_big_dark_list_itemvalue_add_speed_mode);
                            } else {
                                row = new RemoteViews(packageName,
                                        R.layout.widget_big_list_itemvalue_add_speed_mode);
                            }
                        } else {
                            if (theme == 1) {
                                row = new RemoteViews(packageName,
                                        R.layout.widget_big_dark_list_itemvalue);
                            } else {
                                row = new RemoteViews(packageName,
                                        R.layout.widget_big_list_itemvalue);
                            }
                        }
                        // このitemの表示に使うtitle, transitionを用意する。
                        title = "";
                        // Defaults used when no id in the table matches: an empty title and
                        // transition -1; the search stops before the last element of itemIds.
                        transition = -1;
                        // 汎用項目のアイテムID配列数だけループ
                        for (int j = 0; j < itemIds.length - 1; j++) {
                            // このitemのアイテムIDと一致するか判定
                            if (itemId == Integer.valueOf(itemIds[j])
                                    .intValue()) {
                                title = titles[j];
                                // valueはあとで
                                transition = transitions[j];
                                break;
                            }
                        }

                        // エラーではないため、タイトルとデータを表示
                        row.setTextViewText(R.id.widget_big_title1, title);

                        // With a speed message, the value and second title take the message
                        // colors; otherwise the value gets the theme's plain text color.
                        if (null != speedMessage) {
                            if (null != speedMessage.message) {
                                row.setTextColor(
                                        R.id.widget_big_value,
                                        ContextCompat.getColor(context,
                                                speedMessage.valueColor));
                                row.setTextViewText(R.id.widget_big_title2,
                                        speedMessage.message);
                                row.setTextColor(
                                        R.id.widget_big_title2,
                                        ContextCompat.getColor(context,
                                                speedMessage.titleColor));
                            }
                        } else {
                            int titleColor = R.color.common_black;
                            if (theme == 1) {
                                titleColor = R.color.common_white;
                            }
                            row.setTextColor(R.id.widget_big_value,
                                    ContextCompat.getColor(context, titleColor));
                        }

                        // このitemの表示に使うvalueを用意する。
                        value = context.getString(R.string.empty_value);
                        // Without an account, the value stays the empty placeholder.
                        if (null != selectedAccount) {
                            // 本体のデータ取得ストレージからvalueを取得しに行く
                            value = BasicDataResolver.getBasicData(selectedAccount,
                                    storage, context, itemId, basicData);
                        }
                        // データ中に含まれるスペースやタブ、改行は削除する
                        value = value.replaceAll("[ \n\t]", "");

                        // The whitespace-free value is formatted with the widget's unit text size
                        // before it is set.
                        row.setTextViewText(
                                R.id.widget_big_value,
                                UnitTextFormatter
                                        .format(value,
                                                getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.widget_big_value_unit_text_size)));
                        // 値の最大領域
                        Resources res = context.getResources();
                        final float valueMaxWidth = res
                                .getDimension(R.dimen.widget_big_value_width);
                        // A horizontal text scale is computed for the value string so that it fits
                        // the configured maximum width, then applied to the value view.
                        float valueScale = 1.0f;
                        Paint pint = new Paint();
                        valueScale = AppUtils.getTextScale(context, pint,
                                value, R.dimen.text_size_x_small, valueMaxWidth);
                        row.setFloat(R.id.widget_big_value, "setTextScaleX",
                                valueScale);

                        // Item rows attach a click fill-in intent to the ripple button with the
                        // transition found above and the configured account id.
                        if (displayMode != 1 || displayMode != 2) {
                            // 遷移先の設定
                            fillIntent.putExtra("transition",
                                    transition);

                            fillIntent.putExtra("account",
                                    settings.accountId);
                            row.setOnClickFillInIntent(
                                    R.id.widget_big_ripple_button, fillIntent);
                        }
                    }
                }
            }

            return row;
        }

        /**
         * メッセージ表示実装モデルクラス
         *
         */
        public class SpeedMessage {

            /**
             * Text for the second title line; title and value colors start from the theme default
             * and are overridden by buildSpeedMessage.
             */
            public String message = null;
            public int titleColor;
            public int valueColor;

            /**
             * Reads settings.theme, so settings must be loaded before any instance is made: theme
             * 1 gives white, any other theme black.
             */
            public SpeedMessage() {
                int defaultColor = R.color.common_black;
                if (settings.theme == 1) {
                    defaultColor = R.color.common_white;
                }
                titleColor = defaultColor;
                valueColor = defaultColor;
            }
        }

        /**
         * スピード制限判定用の文字列構築
         *
         * @param type スピード制限判定タイプ
         * @return メッセージ表示モデル
         */
        public final SpeedMessage buildSpeedMessage(int type) {
            // Without basic data no message can be chosen, for either type.
            if (null == basicData) {
                return null;
            }
            SpeedMessage speedMessage = null;
            if (1 == type) {
                speedMessage = new SpeedMessage();

                // Modes 0 and 2 show the few-remaining message, and 1 and 3 the low-speed message,
                // each with a red title; -1 shows the normal message in default colors.
                int downType = basicData.getSpeedDownNoticeMode();

                // 値の文字色を赤にするのは低速制限メッセージの場合のみ
                switch (downType) {
                    case -1:
                        speedMessage.message = getResources().getString(
                                R.string.widget_speed_mode_message_normal);
                        return speedMessage;
                    case 0:
                        speedMessage
                                .message = getResources()
                                        .getString(
                                                R.string.widget_speed_mode_message_only_a_few_remining_data_amount);
                        speedMessage.titleColor = R.color.common_docomo_red;
                        return speedMessage;
                    // Cases 1 and 3 break instead of returning, so they reach the final step and
                    // also get a red value; cases -1, 0 and 2 return early with the default value
                    // color.
                    case 1:
                        speedMessage.message = getResources().getString(
                                R.string.widget_speed_mode_message_low_speed);
                        speedMessage.titleColor = R.color.common_docomo_red;
                        break;
                    case 2:
                        speedMessage
                                .message = getResources()
                                        .getString(
                                                R.string.widget_speed_mode_message_only_a_few_remining_data_amount);
                        speedMessage.titleColor = R.color.common_docomo_red;
                        return speedMessage;
                    case 3:
                        speedMessage.message = getResources().getString(
                                R.string.widget_speed_mode_message_low_speed);
                        speedMessage.titleColor = R.color.common_docomo_red;
                        break;
                    // Unknown modes show the normal message only for new plans, Xi or 5G/ahamo
                    // lines; otherwise no message is shown.
                    default:
                        if (!(basicData.getNewPlan() || basicData.isXi() || basicData
                                .is5GAndAhamo())) {
                            // 表示条件を満たさないのでnullを返す
                            return null;
                        }
                        speedMessage.message = getResources().getString(
                                R.string.widget_speed_mode_message_normal);
                        return speedMessage;
                }
            } else if (2 == type) {
                speedMessage = new SpeedMessage();

                // 上限送受信データ量状態取得
                int messageType = PlanTypeUtil
                        .getPlanType(context
                                .getApplicationContext(), basicData, true);
                // Only plan types 2 and 3 show the upper-speed message with a red title; any other
                // type, and any type argument other than 1 or 2, returns null.
                switch (messageType) {
                    case 2:
                    case 3:
                        speedMessage
                                .message = getResources()
                                        .getString(
                                                R.string.widget_speed_mode_message_upper_set_speed);
                        speedMessage.titleColor = R.color.common_docomo_red;
                        break;
                    default:
                        // 表示条件を満たさないのでnullを返す
                        speedMessage = null;
                }
            }
            // Applies to type 1 cases 1 and 3 and to the type 2 message, making the value red.
            if (null != speedMessage) {
                speedMessage.valueColor = R.color.common_docomo_red;
            }

            return speedMessage;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Null makes the list use its default loading view.
            return null;
        }

        /**
         * Eight row layouts exist: date, failure, item value and item value with speed message,
         * each in a dark and a light variant.
         */
        @Override
        public int getViewTypeCount() {
            // 行の種類数を返す
            return 8;
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, and hasStableIds below reports these ids as stable.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }
}
