/*
 * Fills a monthly-fee widget for one account: after the inherited setWidgetLayout, it loads the
 * account's MonthData list, keeps at most the last three entries and treats the last one as the
 * current month. That entry drives the headline fee and the feePayment line, while the whole list
 * drives up to three bars and their month labels. setLayoutGraph returns each month's fee as a
 * ratio of the largest fee, and resizeView turns those ratios into bar heights after scaling every
 * text size. With no account, nothing past the super call is set.
 */
package jp.co.ixvano.mydocomo.provider

import dialog.DialogArgs
import app.util2.AppUtils
import app.widget.WidgetUtils
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import jp.co.ixvano.mydocomo.activity.MainActivity
import jp.co.ixvano.mydocomo.gson.MonthData
import jp.co.ixvano.mydocomo.model.AccountStorage

/**
 * 料金詳細用ウィジェットクラス
 */
open class WidgetProviderUsageFee : BaseWidgetProvider() {

    /**
     * Caps both the kept months and the bar slots; the slot mapping in resizeView, setLayoutGraph
     * and setLayoutGraphMonth sends every index from 2 upward to the third slot, so the trim in
     * setWidgetLayout keeps later months from overwriting it.
     */
    companion object {
        /**
         * 表示するグラフの本数（3ヶ月分）
         */
        private const val GRAPH_BAR_NUM = 3
    }

    /**
     * ViewごとのレイアウトサイズのdimenリソースID（初期値）
     */
    private val VIEW_DEFAULT_SIZE_MAP = mapOf(
            2131364395 to 2131167155,     // ドコモ回線の月額利用料見出し
            2131364394 to 2131167154,     // ドコモ回線の今月の額
            2131364396 to 2131167130,     // ドコモ回線の額の単位
            2131364393 to 2131167161,     // ドコモ払いの見出し
            2131364390 to 2131167147,     // ドコモ払いの額
            2131364392 to 2131167161,     // ドコモ払いの額の単位
            2131364377 to 2131167161,     // 3ヶ月分グラフの左月見出し
            2131364379 to 2131167165,     // 3ヶ月分グラフの左月額
            2131364382 to 2131167161,     // 3ヶ月分グラフの中月見出し
            2131364384 to 2131167165,     // 3ヶ月分グラフの中月額
            2131364387 to 2131167161,     // 3ヶ月分グラフの右月見出し
            2131364389 to 2131167165)     // 3ヶ月分グラフの右月額


    override fun setWidgetLayout(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        account: AccountStorage?,
        accounts: List<AccountStorage>
    ) {
        super.setWidgetLayout(context, appWidgetManager, appWidgetId, remoteViews,
                account, accounts)

        // アカウントがない場合は更新を行わずに終了
        if ((account == null)) {
            // Returning here leaves remoteViews with only what the superclass call set.
            return
        }

        // 直近の月額利用料を取得
        var monthDatas: List<MonthData>? = MainActivity.loadMonthDataList(context, account.rowId)
        // 3ヶ月より多い場合、最新の3ヶ月を残す
        if (monthDatas != null && !monthDatas.isEmpty() && monthDatas.size > GRAPH_BAR_NUM) {
            // Keeps the tail of the list; with 5 months, subList(2, 5) keeps indices 2, 3 and 4,
            // as a view backed by the loaded list.
            monthDatas = monthDatas.subList(monthDatas.size - GRAPH_BAR_NUM, monthDatas.size)
        }

        var ownLineMonthData: MonthData? = null
        if ((monthDatas != null) && !monthDatas.isEmpty()) {
            // The last element serves as the current month for both the headline fee and the
            // feePayment amount; it stays null for a null or empty list, and the setters reach its
            // fields through safe calls.
            ownLineMonthData = monthDatas!!.get(monthDatas!!.size - 1)
        }

        // 今月の額 ドコモ回線の月額利用料
        val ownLineMonthUsageFee = setLayoutOwnLineMonthUsageFee(context, remoteViews, ownLineMonthData)
        // ドコモ払いの額
        setLayoutDocomoPayment(context, remoteViews, ownLineMonthData)
        // 3ヶ月分グラフ高さ取得
        val graphHeightRatioList = setLayoutGraph(remoteViews, monthDatas)
        // ３ヶ月分グラフ 見出し設定
        setLayoutGraphMonth(remoteViews, monthDatas)

        // 全体の字サイズ修正
        resizeView(context, remoteViews, ownLineMonthUsageFee, graphHeightRatioList)

    }

    /**
     * 字サイズ/3ヶ月分グラフ高さ修正
     */
    private fun resizeView(context: Context, views: RemoteViews, ownLineMonthUsageFee: String?,
                           graphHeightRatioList: List<Float>) {

        // 数値の表示幅測定用のpaintを生成
        val paint = Paint()

        // リサイズ率は縦幅と横幅の最小幅を適用
        val resizeRatio = Math.min(widgetWidthResizeRatio, widgetHeightResizeRatio)

        // 月額利用料数値表示エリアの幅
        val maxWidth = (widgetWidth / 2).toFloat()

        // ドコモ回線の月額利用料見出し
        views.setTextViewTextSize(2131364395, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364395),
                context.getResources(), resizeRatio))

        // ドコモ回線の今月の額
        val ownLineMonthUsageFeeSize = DialogArgs.scaledDimension(VIEW_DEFAULT_SIZE_MAP.getValue(2131364394),
                context.getResources(), resizeRatio)
        // Only the headline fee is fitted to width: its scaled size is multiplied by fitTextScale
        // against half of widgetWidth, so a 720 px wide widget gives it 360 px.
        views.setTextViewTextSize(2131364394, TypedValue.COMPLEX_UNIT_PX, ownLineMonthUsageFeeSize *
                WidgetUtils.fitTextScale(paint, ownLineMonthUsageFee, ownLineMonthUsageFeeSize, maxWidth))

        // ドコモ回線の額の単位
        views.setTextViewTextSize(2131364396, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364396),
                context.getResources(), resizeRatio))

        // ドコモ払いの見出し
        views.setTextViewTextSize(2131364393, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364393),
                context.getResources(), resizeRatio))

        // ドコモ払いの額
        views.setTextViewTextSize(2131364390, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364390),
                context.getResources(), resizeRatio))

        // ドコモ払いの額の単位
        views.setTextViewTextSize(2131364392, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364392),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 左月見出し
        views.setTextViewTextSize(2131364377, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364377),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 左月額
        views.setTextViewTextSize(2131364379, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364379),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 中月見出し
        views.setTextViewTextSize(2131364382, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364382),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 中月額
        views.setTextViewTextSize(2131364384, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364384),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 右月見出し
        views.setTextViewTextSize(2131364387, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364387),
                context.getResources(), resizeRatio))

        // 3ヶ月分グラフ 右月額
        views.setTextViewTextSize(2131364389, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364389),
                context.getResources(), resizeRatio))

        // グラフアイテムの一番短い長さ 定数のまま
        val defaultHeightMinBar = context.getResources().getDimension(2131167509)

        // リストの順番からグラフアイテム1,2,3のIDに変換して、高さを変更
        var barIndex = 0
        // A ratio's position picks its bar: 0 maps to 2131364375, 1 to 2131364380 and anything
        // else to 2131364385, the same order setLayoutGraph used when it chose backgrounds.
        for (ratio in graphHeightRatioList) {

            var barId = 2131364375
            when (barIndex) {
                0 -> barId = 2131364375
                1 -> barId = 2131364380
                else -> barId = 2131364385
            }

            // グラフアイテムの長さを計算 最大の高さ * 最大値に対する比より計算
            var changedHeight = context.getResources().getDimension(
                    2131167508) * widgetHeightResizeRatio * ratio
            // 最小の高さに満たない場合は最小の値にする
            if (changedHeight < defaultHeightMinBar) {
                changedHeight = defaultHeightMinBar
            }

            // changedHeight is the max-bar dimen times widgetHeightResizeRatio times ratio, raised
            // to the minimum dimen when smaller; for example, 100 px × 0.9 × 0.5 gives 45 px,
            // while a 0 ratio from a missing or unparsable fee still gets the minimum height.
            views.setInt(barId, "setHeight",
                    changedHeight.toInt())

            barIndex++
        }


    }

    /**
     * ドコモ払いのView表示設定
     */
    private fun setLayoutDocomoPayment(context: Context, views: RemoteViews,
                                       monthData: MonthData?) {
        //ドコモ払い取得
        val docomoPayment: String? = monthData?.data?.feePayment
        // A null or empty feePayment takes the hide branch, which hides the heading and the
        // container 2131364391 rather than the amount text itself.
        if (docomoPayment != null && docomoPayment.length != 0) {
            // 見出し表示
            views.setViewVisibility(2131364393, View.VISIBLE)
            // 額表示
            views.setViewVisibility(2131364391, View.VISIBLE)

            val docomoPaymentString = AppUtils.formatCurrency(context, docomoPayment, "999,999",
                    null, null)
            views.setTextViewText(2131364390, docomoPaymentString)

            // Hands the formatted text and the unit view 2131364392 to
            // WidgetUtils.setTextVisibility, which decides the unit's visibility.
            WidgetUtils.setTextVisibility(context, views, docomoPaymentString, 2131364392)

        } else {     // ドコモ払いが取得できなかった場合
            // 見出し非表示
            views.setViewVisibility(2131364393, View.GONE)
            // 額非表示
            views.setViewVisibility(2131364391, View.GONE)
        }
    }

    /**
     * 3カ月分のグラフ高さ設定
     *
     * @return 各グラフの高さの比（最大値に対して）
     */
    private fun setLayoutGraph(views: RemoteViews, monthDatas: List<MonthData>?): List<Float> {

        // Every path below adds exactly one ratio per month, so the list lines up index for index
        // with monthDatas, and it comes back empty when there is no data.
        val graphHeightRatioList = ArrayList<Float>()

        // グラフアイテムを一度全て非表示にする
        views.setViewVisibility(2131364376, View.INVISIBLE)
        views.setViewVisibility(2131364381, View.INVISIBLE)
        // All three bar containers are hidden first; INVISIBLE keeps their layout space, so with
        // fewer than three months the shown bars stay in their own slots.
        views.setViewVisibility(2131364386, View.INVISIBLE)

        if ((monthDatas == null) || monthDatas!!.isEmpty()) {
            return graphHeightRatioList
        }
        var barId = 2131364375
        // Shows one container per month from the left and records its bar ID so the background can
        // be set on the matching bar.
        for (i in 0 until monthDatas!!.size) {
            // リスト順に左からグラフアイテムを表示
            when (i) {
                0 -> {
                    views.setViewVisibility(2131364376, View.VISIBLE)
                    barId = 2131364375
                }
                1 -> {
                    views.setViewVisibility(2131364381, View.VISIBLE)
                    barId = 2131364380
                }
                else -> {
                    views.setViewVisibility(2131364386, View.VISIBLE)
                    barId = 2131364385
                }
            }


            // 最後のグラフのみ背景を切り替える
            if (i == monthDatas!!.size - 1) {
                // The last bar, the current month, gets background 2131231978, and every earlier
                // bar gets 2131231977.
                views.setInt(barId, "setBackgroundResource", 2131231978)
            } else {
                views.setInt(barId, "setBackgroundResource", 2131231977)
            }

        }


        // 全ての料金の中の最大値を取得 グラフの高さは最大値に対する比で設定
        var convertVal: Int
        // The largest fee is kept; it starts at 0, so negative fees never become the maximum, and
        // entries whose feeTotal fails toInt (for example text with a comma) are skipped by the
        // catch, leaving 0 when none parse.
        var convertFeeTotal = 0
        for (data in monthDatas!!) {
            try {
                val feeTotal = data.data.feeTotal
                if (feeTotal != null) {
                    convertVal = feeTotal.toInt()
                } else {
                    continue
                }
                if (convertFeeTotal < convertVal) {
                    convertFeeTotal = convertVal
                }
            } catch (e: Exception) {
                continue
            }

        }

        for (data in monthDatas!!) {
            try {
                // A 0 maximum gives every bar ratio 0 and avoids dividing by zero.
                if (convertFeeTotal == 0) {
                    graphHeightRatioList.add(0f)
                    continue
                }
                val feeTotal = data.data.feeTotal

                if (feeTotal != null) {
                    // For example, fees 4000, 8000 and 6000 give a maximum of 8000 and ratios 0.5,
                    // 1.0 and 0.75.
                    graphHeightRatioList.add(feeTotal.toInt().toFloat() / convertFeeTotal)
                } else {
                    graphHeightRatioList.add(0f)
                }
            } catch (e: Exception) {             // 各値の型変換に失敗（例外発生）した場合も0を高さの比率に設定
                graphHeightRatioList.add(0f)
            }

        }

        return graphHeightRatioList
    }

    /**
     * 3ヶ月分グラフ 見出し設定
     */
    private fun setLayoutGraphMonth(views: RemoteViews, monthDatas: List<MonthData>?) {

        // 3ヶ月分グラフのx軸見出しを一度全て非表示にする
        views.setViewVisibility(2131364378, View.INVISIBLE)
        views.setViewVisibility(2131364383, View.INVISIBLE)
        // The three views addressed by monthFeeId are hidden first, and only slots that receive a
        // month are made visible again.
        views.setViewVisibility(2131364388, View.INVISIBLE)

        if ((monthDatas == null) || monthDatas!!.isEmpty()) {
            return
        }

        var monthViewId = 2131364377
        var monthFeeId = 2131364378

        var monthIndex = 0
        // Each month's monthString goes into the monthViewId view, while visibility is set on the
        // monthFeeId view, the same IDs hidden above.
        for (data in monthDatas!!) {
            // 渡されたリスト順に左の月から設定
            when (monthIndex) {
                0 -> {
                    monthViewId = 2131364377
                    monthFeeId = 2131364378
                }
                1 -> {
                    monthViewId = 2131364382
                    monthFeeId = 2131364383
                }
                else -> {
                    monthViewId = 2131364387
                    monthFeeId = 2131364388
                }
            }

            // 見出しを表示
            views.setViewVisibility(monthFeeId, View.VISIBLE)

            // 月の見出しを設定
            views.setTextViewText(monthViewId, data.monthString)

            monthIndex++
        }

    }

    /**
     * ドコモ回線の月額利用料表示設定
     */
    private fun setLayoutOwnLineMonthUsageFee(context: Context, views: RemoteViews,
                                              monthData: MonthData?): String {
        // 月の設定
        var monthString = monthData?.monthString
        // 取得できなかった場合は空値を表示
        if (monthString == null) {
            // Falls back to string resource 2131822058 when there is no month, so the heading
            // below is always formatted with a value.
            monthString = context.getString(2131822058)
        }
        // The heading is string resource 2131823449 with the month string inserted as its format
        // argument.
        views.setTextViewText(2131364395,
                context.getString(2131823449, monthString))

        // 利用料取得
        val ownLineMonthUsageFeeStr = monthData?.data?.feeTotal

        // 金額を整形して表示
        val ownLineMonthUsageFee = AppUtils.formatCurrency(context, ownLineMonthUsageFeeStr, "999,999",
                null, null)
        // A null feeTotal, from a missing month or missing data, is passed to formatCurrency as
        // is.
        views.setTextViewText(2131364394, ownLineMonthUsageFee)

        // 単位の表示設定
        WidgetUtils.setTextVisibility(context, views, ownLineMonthUsageFee, 2131364396)

        // The returned text is what resizeView measures when it fits the headline fee to half the
        // widget width.
        return ownLineMonthUsageFee!!
    }

}
