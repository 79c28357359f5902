/*
 * Fills a point-balance home-screen widget on each layout pass. After the inherited
 * setWidgetLayout runs, it writes the formatted balance taken from basicData. It then shows or
 * hides the expiring-point date, amount, unit and the coloured band below them as one group, and
 * finally resizes every text and image. The balance string returned by setLayoutDpoint is carried
 * into resizeView, so the number's font is fitted to the width left beside the mark. Every base
 * size comes from a VIEW_DEFAULT_SIZE_MAP dimen, scaled by the inherited resize ratios.
 */
package jp.co.ixvano.mydocomo.provider

import dialog.DialogArgs
import account.ui.DPointHomeFragment
import app.util2.AppUtils
import app.widget.WidgetUtils
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.ixvano.mydocomo.model.AccountStorage

/**
 * dポイント表示用ウィジェットクラス
 */
open class WidgetProviderDpoint : BaseWidgetProvider() {
    override fun setWidgetLayout(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        account: AccountStorage?,
        accounts: List<AccountStorage>
    ) {
        // Runs first so the inherited work on remoteViews is done before this subclass writes its
        // own views and reads the inherited basicData, widgetWidth and resize ratios.
        super.setWidgetLayout(context, appWidgetManager, appWidgetId, remoteViews,
                account, accounts)

        // 残dポイント設定
        val dPoint = setLayoutDpoint(context, remoteViews)

        // 失効ポイントがあるか判定
        val lossDpoint = basicData?.let {
            // Asks for points expiring under the "expire_point_two_weeks" key; the code reads the
            // result with the expiry Date at index 0 and the amount at index 1, and a null
            // basicData also yields null here, which takes the hide branch.
            DPointHomeFragment.getExpiringPoints(it, "expire_point_two_weeks")
        }
        // Both branches toggle the same four views (date, amount, unit and the band below), so the
        // expiring-point block is shown or hidden as a whole.
        if (lossDpoint != null) {
            // 失効期限テキスト表示
            remoteViews.setViewVisibility(2131364342, View.VISIBLE)
            // 失効ポイントテキスト表示
            remoteViews.setViewVisibility(2131364341, View.VISIBLE)
            // 失効ポイント単位テキスト表示
            remoteViews.setViewVisibility(2131364343, View.VISIBLE)

            // 失効期限
            setLayoutLossDpointDate(context, remoteViews, lossDpoint[0] as Date)
            // 失効ポイント
            setLayoutLossDpoint(context, remoteViews, lossDpoint[1].toString())

            // 失効ポイント下部の色つきエリア
            remoteViews.setViewVisibility(2131364344, View.VISIBLE)

        } else {
            // 失効期限テキスト非表示
            remoteViews.setViewVisibility(2131364342, View.GONE)
            // 失効ポイントテキスト非表示
            remoteViews.setViewVisibility(2131364341, View.GONE)
            // 失効ポイント単位テキスト非表示
            remoteViews.setViewVisibility(2131364343, View.GONE)

            // 失効ポイント下部の色つきエリア
            remoteViews.setViewVisibility(2131364344, View.GONE)
        }


        // レイアウトの文字、画像サイズをリサイズ
        resizeView(context, remoteViews, dPoint)
    }


    /**
     * Maps each resized view ID to the dimen resource holding its base size; resizeView looks
     * these up with getValue, which throws NoSuchElementException for a missing key, so any view
     * added to resizeView needs an entry here.
     */
    companion object {
        /**
         * ViewごとのレイアウトサイズのdimenリソースID（初期値）
         */
        private val VIEW_DEFAULT_SIZE_MAP = mapOf(
                2131364347 to 2131167155, // ウィジェットタイトル
                2131364340 to 2131167443, // ドコモのマーク
                2131364345 to 2131167154, // ポイント数
                2131364346 to 2131167156, // ポイントの単位
                2131364344 to 2131166327, // 失効ポイントグラフの高さ
                2131364342 to 2131167161, // 失効ポイント期限テキスト
                2131364341 to 2131167146, // 失効ポイントテキスト
                2131364343 to 2131167161) // 失効ポイント単位テキスト
    }

    /**
     * 各View サイズ設定
     */
    private fun resizeView(context: Context, views: RemoteViews, dPoint: String?) {

        // 数値の表示幅測定用のpaintを生成
        val paint = Paint()

        // リサイズ率は縦幅と横幅の最小幅を適用
        val resizeRatio = Math.min(widgetWidthResizeRatio, widgetHeightResizeRatio)

        // ウィジェットタイトル
        views.setTextViewTextSize(2131364347, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364347),
                context.getResources(), resizeRatio))

        // ドコモのマーク
        val dmarkWidth = DialogArgs.scaledDimension(VIEW_DEFAULT_SIZE_MAP.getValue(2131364340),
                context.getResources(), resizeRatio)
        // Width and height both take dmarkWidth, so the mark stays square at whatever size
        // scaledDimension returns.
        views.setInt(2131364340, "setWidth",
                dmarkWidth.toInt())
        views.setInt(2131364340, "setHeight",
                dmarkWidth.toInt())

        // ポイント数
        val dPointSize = DialogArgs.scaledDimension(VIEW_DEFAULT_SIZE_MAP.getValue(2131364345),
                context.getResources(), resizeRatio)
        // The font size is the scaled size times WidgetUtils.fitTextScale, measured with paint
        // against the width left over: widgetWidth minus twice dimen 2131166250 and the mark's
        // width; for example, widgetWidth 600, that dimen 16 and a 48 px mark leave 600 - (32 +
        // 48) = 520 px for the number.
        views.setTextViewTextSize(2131364345, TypedValue.COMPLEX_UNIT_PX,
                dPointSize * WidgetUtils.fitTextScale(paint, dPoint, dPointSize,
                        widgetWidth - (context.getResources().getDimension(2131166250) * 2 + dmarkWidth)))

        // ポイントの単位
        views.setTextViewTextSize(2131364346, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364346),
                context.getResources(), resizeRatio))

        // 失効ポイントグラフの高さ
        val lossDpointGraphHeight = context.getResources().getDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364344))
        // Unlike the other views, the band height is getDimension times widgetHeightResizeRatio
        // alone, so it follows only the widget's height; a 12 px dimen at height ratio 1.5 becomes
        // 18 px.
        views.setInt(2131364344, "setHeight",
                (widgetHeightResizeRatio * lossDpointGraphHeight).toInt())


        // 失効ポイント期限テキスト
        views.setTextViewTextSize(2131364342, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364342),
                context.getResources(), resizeRatio))

        // 失効ポイントテキスト
        views.setTextViewTextSize(2131364341, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364341),
                context.getResources(), resizeRatio))

        // 失効ポイント単位テキスト
        views.setTextViewTextSize(2131364343, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(
                VIEW_DEFAULT_SIZE_MAP.getValue(2131364343),
                context.getResources(), resizeRatio))

    }


    /**
     * レイアウト詳細 DOCOMO POINTの設定
     */
    private fun setLayoutDpoint(context: Context, views: RemoteViews): String? {

        // 基本データがない場合はnullを渡して整形
        val dPoint = AppUtils.formatCurrency(context,
                basicData?.dPoint, "999,999", null, null)
        // The same string is returned and later measured in resizeView, so the width fit is
        // computed on exactly the text shown.
        views.setTextViewText(2131364345, dPoint)

        // ポイントの単位設定
        views.setViewVisibility(2131364346, View.VISIBLE)
        // データーが無い場合非表示にする。
        if (TextUtils.equals(dPoint, context.getString(2131822716))) {
            // The unit is made VISIBLE just above and hidden only when the formatted text equals
            // string resource 2131822716, so each call leaves the unit in a set state whichever
            // way the check goes.
            views.setViewVisibility(2131364346, View.GONE)
        }

        return dPoint
    }

    /**
     * レイアウト詳細 失効ポイント表示設定
     */
    private fun setLayoutLossDpoint(context: Context, views: RemoteViews, expirePoint: String?): String? {

        // 失効ポイント
        val lossDPoint = AppUtils.formatCurrency(context, expirePoint, "999,999", null, null)
        // Receives lossDpoint[1].toString() from setWidgetLayout and formats it with the same
        // arguments as the balance.
        views.setTextViewText(2131364341, lossDPoint)

        // ポイントの単位設定
        views.setViewVisibility(2131364343, View.VISIBLE)
        // データーが無い場合非表示にする。
        if (TextUtils.equals(lossDPoint, context.getString(2131822716))) {
            // Same rule as the balance unit: reset to VISIBLE, then hidden only when the text
            // matches string resource 2131822716.
            views.setViewVisibility(2131364343, View.GONE)
        }

        return lossDPoint
    }

    /**
     * レイアウト詳細 失効期限の設定
     */
    private fun setLayoutLossDpointDate(context: Context, views: RemoteViews, date: Date): String {
        // 失効期限
        val formatter = SimpleDateFormat(context.getString(2131823268))
        // SimpleDateFormat uses the pattern from string resource 2131823268 and the device's
        // default locale.
        val lossDate = formatter.format(date)
        views.setTextViewText(2131364342, lossDate)

        return lossDate
    }
}
