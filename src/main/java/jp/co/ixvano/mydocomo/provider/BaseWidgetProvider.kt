/*
 * Renders home-screen widget content from saved widget settings, the account list and cached plan
 * data. Both onUpdate and the size-change broadcast in onReceive go through updateAppWidget. It
 * first measures the widget with getWidgetDisplayAreaSize, which stores the usable size and two
 * scale ratios in instance fields. It then loads the widget info, account and cached BasicData,
 * chooses either a data layout or the error layout from buildRemoteViews, and pushes the result
 * through AppWidgetManager. buildRemoteViews and setWidgetLayout read those ratio fields, so they
 * size views correctly only after measurement has run for the same widget id; setClickIntent then
 * wires the tap action.
 */
package jp.co.ixvano.mydocomo.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import extension.dpToPx
import app.util2.AppUtils
import java.text.SimpleDateFormat
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.activity.SplashActivity
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.WidgetInfo
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper
import kotlin.math.min
import prefs.PreferenceUtils
import app.widget.AccountManager
import app.widget.PlanStatus
import app.widget.WidgetErrorResolver
import app.widget.WidgetUtils

/**
 * Subclasses share this rendering path; updateAppWidget picks their data layout by comparing
 * simple class names, so renaming a subclass changes which layout it gets.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {
    /**
     * Raw size reported for the widget, overwritten on every measurement; widgetWidth and
     * widgetHeight are derived from it.
     */
    var widgetDisplayAreaSize: SizeF =
        SizeF(
            0F,
            0F
        )
    /**
     * Usable width after both side margins are removed; setWidgetLayout also uses it as the width
     * limit when fitting the update date text.
     */
    var widgetWidth: Float = 0F
    var widgetHeight: Float = 0F
    /**
     * Ratios stay at 1 until getWidgetDisplayAreaSize runs; every scaled size in buildRemoteViews
     * and setWidgetLayout is derived from them.
     */
    var widgetWidthResizeRatio: Float = 1F // 幅の拡大比率
    var widgetHeightResizeRatio: Float = 1F // 高さの拡大比率

    /**
     * Set on each updateAppWidget call, including to null when no matching account or cached data
     * exists.
     */
    var basicData: BasicData? = null

    /**
     * ウィジェットの表示サイズを取得し、拡大比率を算出
     */
    fun getWidgetDisplayAreaSize(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // 表示されるウィジェットのサイズを取得
        widgetDisplayAreaSize = WidgetUtils.getWidgetSize(context, appWidgetManager, appWidgetId)

        // The margin dimension is subtracted twice, once for each side; for example, 330 px wide
        // with a 9 px margin leaves 312 px.
        widgetWidth = widgetDisplayAreaSize.width - context.resources.getDimension(R.dimen.widget_size_m_margin) * 2
        // Height is used as reported, with no margin taken off.
        widgetHeight = widgetDisplayAreaSize.height

        // ウィジェットの種類
        val widgetType = WidgetUtils.getWidgetType(context, this::class.java.simpleName, appWidgetId)

        // 種類ごとの基準サイズ
        val widgetSizePxFormat: SizeF
        val widgetSizePxSmallFormat: SizeF
        // Any widget type other than 1 or 2 falls back to the "other" reference sizes; each branch
        // assigns both vals, which satisfies Kotlin's definite-assignment rule.
        when (widgetType) {
            1 -> {
                widgetSizePxFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_one_gear_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_one_gear_height),
                    )
                widgetSizePxSmallFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_one_gear_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_one_gear_height),
                    )
            }
            2 -> {
                widgetSizePxFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_two_gear_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_two_gear_height),
                    )
                widgetSizePxSmallFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_two_gear_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_two_gear_height),
                    )
            }
            else -> {
                widgetSizePxFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_other_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_other_height)
                    )
                widgetSizePxSmallFormat =
                    SizeF(
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_other_width),
                        context.resources.getDimension(R.dimen.widget_size_px_format_small_other_height)
                    )
            }
        }

        // 小さすぎる場合は基準サイズを使う
        if (widgetWidth < widgetSizePxSmallFormat.width / 2 || widgetHeight < widgetSizePxSmallFormat.height / 2) {
            // Fallback applies when either side is under half of the small reference size. For
            // example, with a small reference width of 200 px, any usable width below 100 px
            // switches both dimensions to the full reference size, and the ratios then come out as
            // 1.
            widgetWidth = widgetSizePxFormat.width
            // Next, each dimension is cut down to a multiple of 4 before dividing by the reference
            // size: a width of 314 px becomes 312, and 312 / 300 gives a ratio of 1.04.
            widgetHeight = widgetSizePxFormat.height
        }

        // 4の倍数に切り下げて幅の伸び率算出
        widgetWidthResizeRatio = (widgetWidth - widgetWidth % 4F) / widgetSizePxFormat.width

        // 4の倍数に切り下げて高さの伸び率算出
        widgetHeightResizeRatio = (widgetHeight - widgetHeight % 4F) / widgetSizePxFormat.height
    }

    /**
     * Builds the shared error/notice layout for a non-zero display type. Which optional parts are
     * shown depends only on displayType, and the text and icon sizes come from the stored ratios.
     */
    fun buildRemoteViews(context: Context, displayType: Int): RemoteViews {
        // A fresh RemoteViews per call, so no visibility or text set by an earlier render carries
        // over into this one.
        val remoteViews = RemoteViews(
            context.applicationContext.packageName,
            R.layout.widget_layout
        )

        // 適当な拡大比率を取得
        val appropriateResizeRatio = min(widgetWidthResizeRatio, widgetHeightResizeRatio)

        // ロゴ画像 (表示種別6の時は非表示)
        if (displayType == 6) {
            // For display type 6 the whole top area is removed, not just the logo.
            remoteViews.setViewVisibility(R.id.widget_top, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_top, View.VISIBLE)
            // The size mapped for widget_logo is applied as both width and height of
            // widget_logo_image, so the logo stays square.
            remoteViews.setInt(
                R.id.widget_logo_image,
                "setWidth",
                VIEW_DEFAULT_SIZE_MAP[R.id.widget_logo]!!
                    .dpToPx(context.resources, appropriateResizeRatio).toInt()
            )
            remoteViews.setInt(
                R.id.widget_logo_image,
                "setHeight",
                VIEW_DEFAULT_SIZE_MAP[R.id.widget_logo]!!
                    .dpToPx(context.resources, appropriateResizeRatio).toInt()
            )
        }

        // エラーメッセージ
        val errorMessageIds = WidgetErrorResolver.detailedErrorMessageIds[displayType]

        // message is empty?
        if (errorMessageIds.isNullOrEmpty()) {
            // With no message ids, both lines are cleared, but the visibility of the second line
            // is left as the layout defines it.
            remoteViews.setTextViewText(R.id.error_message_1, "")
            remoteViews.setTextViewText(R.id.error_message_2, "")
        } else {
                    // Line one first gets the first id; for display type 20 this value is
                    // overwritten just below.
                    remoteViews.setTextViewText(R.id.error_message_1, context.getString(errorMessageIds[0]))

            if (displayType == 20) {
                // For type 20, the second id is shown on line one only when this provider is not
                // WidgetProviderUsageFee and exactly two ids exist; otherwise the first id stays.
                // The second line is not touched in this branch.
                remoteViews.setTextViewText(
                    R.id.error_message_1,
                    context.getString(if (this !is WidgetProviderUsageFee && errorMessageIds.size == 2) errorMessageIds[1] else errorMessageIds[0])
                )
            } else {
                // Set message 2nd line
                if (errorMessageIds.size == 2) {
                    // Exactly two ids show a second line; one id, or three or more, hides it.
                    remoteViews.setViewVisibility(R.id.error_message_2, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.error_message_2, context.getString(errorMessageIds[1]))
                } else {
                    remoteViews.setViewVisibility(R.id.error_message_2, View.GONE)
                }
            }
        }

        // エラー文言のサイズ指定
        remoteViews.setTextViewTextSize(
            R.id.error_message_1,
            TypedValue.COMPLEX_UNIT_PX,
            VIEW_DEFAULT_SIZE_MAP[R.id.error_message_1]!!
                .dpToPx(context.resources, appropriateResizeRatio)
        )
        // Both message lines use the same mapped dimension, so they always share one text size.
        remoteViews.setTextViewTextSize(
            R.id.error_message_2,
            TypedValue.COMPLEX_UNIT_PX,
            VIEW_DEFAULT_SIZE_MAP[R.id.error_message_2]!!
                .dpToPx(context.resources, appropriateResizeRatio)
        )

        // ニックネーム
        if (displayType == 6) {
            // Only display type 6 shows the account-name view, and it shows a fixed string
            // resource rather than a real nickname.
            remoteViews.setViewVisibility(R.id.widget_account_name, View.VISIBLE)

            val text = context.getString(R.string.widget_display_account_nickname)

            remoteViews.setTextViewText(R.id.widget_account_name, text)
            remoteViews.setTextViewTextSize(
                R.id.widget_account_name,
                TypedValue.COMPLEX_UNIT_PX,
                VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_account_name)
                    .dpToPx(context.resources, appropriateResizeRatio)
            )
        } else {
            remoteViews.setViewVisibility(R.id.widget_account_name, View.GONE)
        }

        // The nickname arrow is always hidden in this error layout, whatever the display type.
        remoteViews.setViewVisibility(R.id.widget_account_nickname_arrow, View.GONE)

        if (displayType == 20) {
            // Type 20 shows the apply button; its padding is the resource margins times the shared
            // ratio, truncated to whole pixels.
            remoteViews.setViewVisibility(R.id.widget_apply_d_point_club, View.VISIBLE)
            remoteViews.setTextViewTextSize(
                R.id.widget_apply_d_point_club,
                TypedValue.COMPLEX_UNIT_PX,
                VIEW_DEFAULT_SIZE_MAP[R.id.widget_apply_d_point_club]!!
                    .dpToPx(context.resources, appropriateResizeRatio)
            )
            remoteViews.setViewPadding(
                R.id.widget_apply_d_point_club,
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin_lr)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin_lr)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin)
                    .times(appropriateResizeRatio).toInt(),
            )
        } else {
            remoteViews.setViewVisibility(R.id.widget_apply_d_point_club, View.GONE)
        }

        // The sub area is hidden for every display type.
        remoteViews.setViewVisibility(R.id.widget_sub_area, View.GONE)

        if (displayType == 21 || displayType == 22) {
            // Types 21 and 22 show the expand button and reuse the apply-button padding
            // dimensions, so both buttons scale the same way.
            remoteViews.setViewVisibility(R.id.widget_under_expand_button, View.VISIBLE)
            remoteViews.setTextViewTextSize(
                R.id.widget_under_expand_button,
                TypedValue.COMPLEX_UNIT_PX,
                VIEW_DEFAULT_SIZE_MAP[R.id.widget_under_expand_button]!!
                    .dpToPx(context.resources, appropriateResizeRatio)
            )
            remoteViews.setViewPadding(
                R.id.widget_under_expand_button,
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin_lr)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin_lr)
                    .times(appropriateResizeRatio).toInt(),
                context.resources.getDimension(R.dimen.widget_size_preview_apply_d_point_club_margin)
                    .times(appropriateResizeRatio).toInt(),
            )
        } else {
            remoteViews.setViewVisibility(R.id.widget_under_expand_button, View.GONE)
        }

        /**
         * 高さの拡大比率は最大1.0
         */

        var view_ratio = if (widgetHeightResizeRatio > 1.0f) 1.0f else widgetHeightResizeRatio

        // Uses the capped height ratio, not the shared minimum ratio, so a tall widget (height
        // ratio 1.3, for example) keeps the upper area at its default height.
        remoteViews.setInt(
            R.id.widget_upper_layout,
            "setHeight",
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_upper_layout)
                .dpToPx(context.resources, view_ratio).toInt()
        )

        // The caller still has to add the click intent and make widget_root visible;
        // updateAppWidget does both.
        return remoteViews
    }

    /**
     * ニックネーム取得
     */
    fun getNickName(context: Context, account: AccountStorage?, accounts: List<AccountStorage>): String {
        // アカウントがない場合
        if (account == null) {
            // Without a resolved account there is no name to show; setWidgetLayout then makes the
            // arrow invisible.
            return ""
        }
        // アカウントが一つの場合
        if (accounts.size <= 1) {
            // A single account, or an empty list, shows no nickname, so names appear only when the
            // user has more than one account.
            return ""
        }
        // 複数アカウントの場合
        return AppUtils.getDisplayName(context, account)
    }

    /**
     * Returns an empty string when there is no account or no last-updated value, so the date view
     * is cleared rather than left stale.
     */
    fun getUpdateDate(context: Context, account: AccountStorage?): String {

        if(account == null) {
            return ""
        }

        // The pattern comes from a string resource, and SimpleDateFormat uses the default locale.
        var updateDate = account.lastUpdated?.let {
            SimpleDateFormat(context.getString(R.string.update_date_format)).format(
                it
            )
        }
        return updateDate ?: ""
    }

    /**
     * Handles size changes: super.onReceive still dispatches the standard callbacks, and this
     * method then redraws at the new size.
     */
    public override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // The raw action string is used here; on any other action, only the base-class handling
        // runs.
        if ("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS" == intent.action) {
            val bundle = intent.extras

            if (bundle != null) {
                // Redraws only when an options bundle is present under this key.
                if (bundle.getBundle("appWidgetOptions") != null) {
                    val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)

                    // If the id extra is missing, getInt returns 0 and that id is passed on
                    // unchanged.
                    val appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                    updateAppWidget(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    /**
     * The parameters are nullable in this override, so each is checked before any work starts.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Any null argument ends the update silently, and no widget is redrawn.
        if (context == null) {
            return
        }

        if (appWidgetManager == null) {
            return
        }

        if (appWidgetIds == null) {
            return
        }

        // Ids are rendered one after another; each call measures its own widget and overwrites the
        // shared size fields.
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId
            )
        }
    }

    /**
     * Fills the data layout chosen in updateAppWidget. It is open so subclasses can add their own
     * content, and it relies on the ratios set by getWidgetDisplayAreaSize.
     */
    open fun setWidgetLayout(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
        remoteViews: RemoteViews, account: AccountStorage?, accounts: List<AccountStorage>
    ) {
        // An empty nickname means no account or a single account, as decided in getNickName.
        val nickName = getNickName(context, account, accounts)

        // widget ニックネーム
        remoteViews.setTextViewText(R.id.widget_account_name, nickName)

        // INVISIBLE rather than GONE keeps the arrow's space, so the surrounding layout does not
        // shift.
        if (nickName.isEmpty()) {
            remoteViews.setViewVisibility(R.id.widget_account_nickname_arrow, View.INVISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_account_nickname_arrow, View.VISIBLE)
        }

        // 最終更新日取得
        val lastUpdate = getUpdateDate(context, account)

        // 最終更新日付
        remoteViews.setTextViewText(R.id.widget_update_date, lastUpdate)

        // 文字サイズの取得
        // 横幅基準
        val priorityResizeRatio = Paint()
        // 適当な拡大比率を取得
        val appropriateResizeRatio = min(widgetWidthResizeRatio, widgetHeightResizeRatio)

        // ニックネームの文字サイズ
        val accountSizeSp: Float =
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_account_name).dpToPx(context.resources, appropriateResizeRatio)
        // The name and the arrow get the same pixel size, so the arrow matches the text height.
        remoteViews.setTextViewTextSize(
            R.id.widget_account_name, TypedValue.COMPLEX_UNIT_PX,
            accountSizeSp
        )

        remoteViews.setTextViewTextSize(
            R.id.widget_account_nickname_arrow, TypedValue.COMPLEX_UNIT_PX,
            accountSizeSp
        )

        // 自動更新無効アイコンのサイズ
        remoteViews.setInt(
            R.id.widget_auto_update_disable_icon_image,
            "setWidth",
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_auto_update_disable_icon_image).dpToPx(context.resources, appropriateResizeRatio)
                .toInt()
        )
        // The icon is sized square from a single mapped dimension.
        remoteViews.setInt(
            R.id.widget_auto_update_disable_icon_image,
            "setHeight",
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_auto_update_disable_icon_image).dpToPx(context.resources, appropriateResizeRatio)
                .toInt()
        )

        // 最終更新日付の文字サイズ (横幅に収まるよう縮小)
        remoteViews.setTextViewTextSize(
            R.id.widget_update_date, TypedValue.COMPLEX_UNIT_PX,
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_update_date).dpToPx(context.resources, appropriateResizeRatio) * WidgetUtils.fitTextScale(
                priorityResizeRatio,
                lastUpdate,
                VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_update_date).dpToPx(context.resources, appropriateResizeRatio),
                widgetWidth
            )
        )

        /**
         * 高さの拡大比率は最大1.0
         */
        var view_ratio = if (widgetHeightResizeRatio > 1.0f) 1.0f else widgetHeightResizeRatio

        // The upper area and the widget_br area both use the same upper dimension with the height
        // ratio capped at 1.0, so neither grows past its default height.
        remoteViews.setInt(
            R.id.widget_upper_layout,
            "setHeight",
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_upper_layout)
                .dpToPx(context.resources, view_ratio).toInt()
        )
        // bottom領域の高さ
        remoteViews.setInt(
            R.id.widget_br,
            "setHeight",
            VIEW_DEFAULT_SIZE_MAP.getValue(R.id.widget_br).dpToPx(context.resources, view_ratio).toInt()
        )

    }

    /**
     * The full render for one widget id. Measurement comes first because every later step reads
     * the size fields it sets.
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        // 最初にウィジェットサイズを取得
        getWidgetDisplayAreaSize(context, appWidgetManager, appWidgetId)

        // Assumes the application class is MyDocomoApplication; the cast throws otherwise.
        // initialize runs on every update, before accounts and settings are read.
        val application = context.applicationContext as MyDocomoApplication
        application.initialize(null)

        // Works on a copy of the accounts, so later changes to the list do not affect this render.
        val accounts = AccountManager.getInstance(context).getAccountsCopy() as List<AccountStorage>

        // 保存済みのウィジェット情報を取得
        val widgetInfo: WidgetInfo? = WidgetInfoHelper.loadWidgetInfo(
            context,
            appWidgetId
        )

        // ウィジェット情報がない場合
        if (widgetInfo == null) {
            // No saved widget info means display type 18 with a null account. The click intent
            // then carries no account id and asks for immediate execution.
            val remoteViews = buildRemoteViews(
                context,
                18
            )
            setClickIntent(
                context,
                remoteViews,
                appWidgetId,
                null,
                18,
                false
            )

            // The root is made visible explicitly, just as in the main path below.
            remoteViews.setViewVisibility(R.id.widget_root, View.VISIBLE)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

            return
        }

        var account: AccountStorage? = null

        // A later account with the same row id overrides an earlier match. With no match,
        // account stays null and so does basicData.
        for (acc in accounts) {
            if (acc.rowId == widgetInfo.accountId) {
                account = acc
            }
        }

        // キャッシュから基本データを取得
        val basicData = if (account != null) {
            // The cache is keyed by the account's dHash; the loaded contents are turned back into
            // JSON and parsed into BasicData.
            val cache = UserDataCache(
                context
            )
            cache.loadFromFile(account.dHash)

            var data = BasicData.fromJson(
                cache.toJsonString()
            )
            // Plan settings are applied only when parsing succeeds; a null result leaves basicData
            // null and no data layout is built.
            if (data != null) {
                data.setNewPlan(application.getSettings())
                data.setNewChargePlan(application.getSettings())
            }
            data
        } else {
            null
        }

        // Stores the result on the instance, so subclasses can read it during setWidgetLayout,
        // which runs just below.
        this.basicData = basicData

        // ウィジェット構成
        // Create remote view from basic data
        var remoteViews: RemoteViews? =
            if (basicData != null) {
                val pName = context.packageName
                var tempview: RemoteViews?

                // ウィジェットの種類に応じてレイアウトを選択
                var layout = when {
                    // Layout choice depends on the exact simple class name string; any other
                    // provider class gets widget_layout_m1.
                    this::class.java.simpleName == "WidgetProviderUsageFee"
                    -> R.layout.widget_layout_m5_usage_fee
                    this::class.java.simpleName == "WidgetProviderDpoint"
                    -> R.layout.widget_layout_m1_wanwan
                    // For the amount-data provider, the plan status string chooses the layout.
                    // "step" and "ikkatsu" have their own layouts, and any other value uses m1.
                    this::class.java.simpleName == "WidgetProviderAmountData"
                    -> when (PlanStatus.getPlanStatus(context, basicData!!, false)) {
                        // 段階制タイプ
                        "step" -> R.layout.widget_layout_m4
                        "ikkatsu" -> R.layout.widget_layout_m6
                        // 上記以外のタイプ
                        else -> R.layout.widget_layout_m1
                    }
                    else -> R.layout.widget_layout_m1
                }

                tempview = RemoteViews(pName, layout)
                // Fills the chosen data layout; if a non-zero display type follows, this view is
                // thrown away.
                setWidgetLayout(context, appWidgetManager, appWidgetId, tempview, account, accounts)
                tempview
            } else {
                null
            }

        // Widget表示対象決定
        val displayType = WidgetErrorResolver.resolveDisplayType(context, account, 20000, 2,
            widgetInfo, false)

        // There is an error code
        if (displayType != 0) {
            // Any non-zero type swaps in the shared error layout, so the nickname and date set
            // earlier do not appear.
            remoteViews = buildRemoteViews(context, displayType)
        }

        // 透過有効判定時
        val transparent = widgetInfo.isTransparent
        // The transparent background is applied to whichever view survived, data or error; with a
        // null view nothing is set.
        if (remoteViews != null && transparent) {
            remoteViews.setInt(R.id.widget_root, "setBackgroundResource", R.drawable.ic_transparent_widget)
        }

        // 自動更新無効アイコン
        remoteViews?.setViewVisibility(R.id.widget_auto_update_disable_icon, View.GONE)

        // The auto-update-disabled icon appears only with normal data (display type 0) and the
        // preference on. The same flag is passed in the click intent so the opened screen knows
        // the icon was visible.
        val isVisibleAutoUpdateDisableIcon =
        if (displayType == 0 && PreferenceUtils.isAutoUpdateDisabled(context)) {
            remoteViews?.setViewVisibility(R.id.widget_auto_update_disable_icon, View.VISIBLE)
            true
        } else {
            false
        }

        // Set click action
        setClickIntent(context, remoteViews, appWidgetId, account, displayType, isVisibleAutoUpdateDisableIcon)

        // Visibility is set only when a view exists; the possibly-null view is then handed to
        // AppWidgetManager as is.
        remoteViews?.setViewVisibility(R.id.widget_root, View.VISIBLE)

        // Update the widget view
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    companion object {
        /**
         * Maps view ids to dimension resources. Lookups use !! or getValue, both of which throw on
         * a missing key, so every view sized above must have an entry here. Several views share
         * one dimension.
         */
        private val VIEW_DEFAULT_SIZE_MAP = mapOf(
            R.id.widget_account_name to R.dimen.widget_size_m_error_message,
            R.id.widget_auto_update_disable_icon_image to R.dimen.widget_size_auto_update_disable_icon,
            R.id.widget_update_date to R.dimen.widget_size_m_update_date,
            R.id.widget_logo to R.dimen.widget_size_logo_image,
            R.id.error_message_1 to R.dimen.widget_size_m_error_message,
            R.id.widget_upper_layout to R.dimen.widget_size_upper,
            R.id.widget_under_expand_button to R.dimen.widget_size_m_error_message,
            R.id.widget_apply_d_point_club to R.dimen.widget_size_m_error_message,
            R.id.widget_br to R.dimen.widget_size_upper,
            R.id.error_message_2 to R.dimen.widget_size_m_error_message
        )

        /**
         * Static so it can be called without a provider instance; a null RemoteViews makes it do
         * nothing.
         */
        @JvmStatic
        fun setClickIntent(
            context: Context,
            remoteViews: RemoteViews?,
            appWidgetId: Int,
            account: AccountStorage?,
            displayType: Int,
            isVisibleAutoUpdateDisableIcon: Boolean
        ) {
            if (remoteViews == null) {
                return
            }
            val showIntent =
                Intent(
                    context.applicationContext,
                    SplashActivity::class.java
                )
            // These flags start SplashActivity in a new task and clear any existing task, so each
            // tap starts from the splash screen.
            showIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // The account id is attached for types 0, 21 and 22. Type 22 also puts it again below
            // under the same key, which leaves the same value.
            if ((displayType == 0 || displayType == 21 || displayType == 22) && account != null) {
                showIntent.putExtra(
                    "key_widget_account_id",
                    account.rowId
                )
            }
            showIntent.putExtra(
                "key_widget_da_label",
                "widget"
            )
            showIntent.putExtra(
                "key_widget_is_visible_auto_update_disable_icon",
                isVisibleAutoUpdateDisableIcon
            )

            // Types 9, 15, 17, 18 and 22 set the immediate-exec extra to 1; every other type sets
            // it to -1.
            when (displayType) {
                // 即時実行する表示種別
                9, 15, 22, 17, 18 -> {
                    if (account != null) {
                        showIntent.putExtra(
                            "key_widget_account_id",
                            account.rowId
                        )
                    }
                    showIntent.putExtra(
                        "key_widget_immediate_exec",
                        1
                    )
                }
                else -> showIntent.putExtra(
                    "key_widget_immediate_exec",
                    -1
                )
            }

            // Using appWidgetId as the request code gives each widget its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras on an existing one instead of keeping stale
            // values.
            var pendingWidgetIntent = PendingIntent.getActivity(
                context, appWidgetId, showIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Only one view gets the click. Type 20 binds the apply button, 21 and 22 bind the
            // expand button, and every other type makes the whole root tappable.
            when (displayType) {
                20 ->
                    remoteViews.setOnClickPendingIntent(
                        R.id.widget_apply_d_point_club,
                        pendingWidgetIntent
                    )
                21, 22 ->
                    remoteViews.setOnClickPendingIntent(
                        R.id.widget_under_expand_button,
                        pendingWidgetIntent
                    )
                else ->
                    remoteViews.setOnClickPendingIntent(
                        R.id.widget_root,
                        pendingWidgetIntent
                    )
            }
        }
    }
}
