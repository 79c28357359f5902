/*
 * Fills an app-widget RemoteViews with data-usage figures taken from the inherited basicData,
 * choosing one of three renderings by the layout id the views were inflated from. The small data
 * layout gets a ring graph of the used share of the total. The big layout gets the amount left
 * before the next step and a staircase graph marking the current step. Any other layout shows only
 * the used amount. Each rendering formats its numbers once and reuses those strings for the view
 * text and for measuring. It sizes text and boxes from dimension resources scaled by the widget's
 * resize ratios, and writes nothing when basicData is null.
 */
package jp.co.ixvano.mydocomo.provider

import dialog.DialogArgs

import app.widget.WidgetUtils
import app.widget.DataWidgetUtils
import app.widget.SmallWidgetViewIds
import app.widget.BigWidgetViewIds
import widget.StepUtils

import app.util3.PlanTypeUtil

import app.util4.AppUtils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import java.math.BigDecimal

import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.FrcMappingTable
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.MappingTableUtils
import jp.co.ixvano.mydocomo.model.ServiceInfo2

/**
 * 現在の通信量ウィジェットプロバイダ
 */
class WidgetProviderAmountData : BaseWidgetProvider() {

    /**
     * 現在の通信量ウィジェットレイアウト設定
     */
    override fun setWidgetLayout(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        account: AccountStorage?,
        accounts: List<AccountStorage>
    ) {
        // The base implementation runs first; every branch below reads basicData, widgetWidth and
        // the resize ratios from inherited members only after it returns.
        super.setWidgetLayout(context, appWidgetManager, appWidgetId, remoteViews, account, accounts)
        // Only the two data layouts are matched explicitly; every other layout id falls into the
        // last branch, which shows used data only.
        when (remoteViews.layoutId) {
            R.layout.widget_data_small -> {
                // get BasicData
                val basicData = this.basicData

                // get widget size
                val ww: Float = widgetWidth.toFloat()
                // The height is used only to cap the ring's diameter at two thirds of it.
                val wh: Float = widgetHeight.toFloat()

                // get dimension ids per view
                val viewIds = DataWidgetUtils.viewIdMap as Map<Int, Int>

                // With no basicData this layout is left exactly as the base call and the XML left
                // it.
                if (null != basicData) {
                    // Add ChargeStatus Ads
                    val planType: Int = PlanTypeUtil.getPlanType(context, basicData, true)
                    // The returned flag is ignored here, unlike the big layout, which adds the
                    // icon's width when fitting the text.
                    DataWidgetUtils.setTodayVisibility(remoteViews, basicData, R.id.amount_data_icon)

                    // Set the currently available communication amount
                    val trafficRemainingGb: String = AppUtils.formatAmountText(context, basicData.getTrafficRemainingGb(context), "9,999,999.99", null, null);
                    remoteViews.setTextViewText(R.id.amount_data_remaining_data_number, trafficRemainingGb)
                    // The unit view is passed together with the formatted number; the same pairing
                    // is repeated for the title and in the other two branches.
                    WidgetUtils.setTextVisibility(context, remoteViews, trafficRemainingGb, R.id.amount_data_remaining_data_unit)

                    // Set title
                    val amountDataTotalGbValue = AppUtils.formatAmountText(context, basicData.getTrafficSumDataGb(context), "9,999,999.99", null, null)
                    remoteViews.setTextViewText(R.id.amount_data_title_data_number, amountDataTotalGbValue)
                    WidgetUtils.setTextVisibility(context, remoteViews, amountDataTotalGbValue, R.id.amount_data_title_data_unit)

                    when(planType) {
                        0, 2 -> {
                            remoteViews.setViewVisibility(R.id.amount_data_plan_bar, View.GONE)
                            remoteViews.setViewVisibility(R.id.amount_data_plan_child, View.VISIBLE)
                            // RemoteViews cannot call setBackgroundResource directly, so it is
                            // invoked by name through setInt with the drawable id as the argument.
                            remoteViews.setInt(R.id.amount_data_progress_layout, "setBackgroundResource", R.drawable.d_round_button_charge)
                            remoteViews.setTextViewText(R.id.amount_data_plan_text, context.getText(R.string.plan_miha))
                            // A text size is set here in raw pixels, but the scaled size applied
                            // near the end of this branch is set later on the same view, and the
                            // later call is the one that takes effect.
                            remoteViews.setTextViewTextSize(R.id.amount_data_plan_text, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.small_widget_status_plan_text_size))
                        }

                        1, 3 -> {
                            remoteViews.setViewVisibility(R.id.amount_data_plan_bar, View.GONE)
                            remoteViews.setViewVisibility(R.id.amount_data_plan_child, View.VISIBLE)
                            remoteViews.setInt(R.id.amount_data_progress_layout, "setBackgroundResource", R.drawable.d_round_button_normal)
                            remoteViews.setTextViewText(R.id.amount_data_plan_text, context.getText(R.string.plan_no_charge))
                            remoteViews.setTextViewTextSize(R.id.amount_data_plan_text, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.small_widget_status_no_charge_plan_text_size))
                        }

                        else -> {
                            // In this case the progress layout keeps whatever background it
                            // already had, because only the two badge cases set one.
                            remoteViews.setViewVisibility(R.id.amount_data_plan_bar, View.VISIBLE)
                            remoteViews.setViewVisibility(R.id.amount_data_plan_child, View.GONE)
                        }
                    }

                    // bitmap tuning param
                    val p: Paint = Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                    }

                    // draw circle (width limited to two thirds of the widget height)
                    var circleGraphWidth: Float = ww - context.resources.getDimension(R.dimen.widget_horizontal_margin) * 2
                    val circleGraphMaxWidth: Float = wh * 2 / 3
                    if (circleGraphWidth > circleGraphMaxWidth) {
                        circleGraphWidth = circleGraphMaxWidth
                    }
                    // The ratio of the actual diameter to the design diameter scales the stroke
                    // and every text and box size below; e.g. a 200 px ring over a 100 px design
                    // gives 2, so an 8 px stroke becomes 16.
                    val circleResizeRatio: Float = (circleGraphWidth / context.resources.getDimension(R.dimen.small_widget_circle_graph_width))
                    val circleStrokeWidth: Float = context.resources.getDimension(R.dimen.small_widget_circle_graph_stroke_width) * circleResizeRatio

                    // draw remaining graph
                    val circleRemainingPaint: Paint = Paint(p).apply {
                        strokeWidth = circleStrokeWidth
                        color = context.getColor(R.color.monox_gray_E6)
                    }

                    // draw amount graph
                    val circlePaint: Paint = Paint(p).apply {
                        strokeWidth = circleStrokeWidth
                        when(planType) {
                            0, 2 -> {
                                color = context.getColor(R.color.monox_magenta)
                            }

                            1, 3 -> {
                                color = context.getColor(R.color.monox_green)
                            }

                            else -> {
                                color = context.getColor(R.color.monox_gray)
                            }
                        }
                    }

                    // create bitmap
                    val bitmapWidth = circleGraphWidth.toInt()
                    val bitmapHeight = circleGraphWidth.toInt()

                    val circleGraph: Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(circleGraph)

                    // The oval is inset by half the stroke because strokes are centred on the
                    // path; e.g. a 16 px stroke in a 200 px bitmap gives an oval from 8 to 192, so
                    // no edge is clipped.
                    val strokeMarginSpace: Float = circleRemainingPaint.strokeWidth / 2
                    val rectF: RectF = RectF(
                        strokeMarginSpace,
                        strokeMarginSpace,
                        bitmapWidth - strokeMarginSpace,
                        bitmapHeight - strokeMarginSpace
                    )

                    // draw remaining graph
                    canvas.drawArc(rectF,270F, 360F, false, circleRemainingPaint)

                    // calculate the used ratio of the circle
                    var angle = 0F
                    // When isGraphFull holds, the ring is drawn full without parsing any text.
                    if (PlanTypeUtil.isGraphFull(context, basicData)) {
                        angle = 1F
                    } else {
                        // The used share is (total − remaining) / total, e.g. "30.00" total and
                        // "12.50" remaining give 17.5 / 30 ≈ 0.583, a 210-degree sweep. Any text
                        // that fails to parse leaves the angle at 0, so only the track shows.
                        try {
                            val floatTotal:Float = trafficRemainingGb.replace(",", "").toFloat()
                            val floatAmountTotal:Float = amountDataTotalGbValue.replace(",", "").toFloat()
                            angle = (floatAmountTotal - floatTotal) / floatAmountTotal
                        } catch (e:Exception) {
                            // none
                        }
                    }

                    // draw amount graph
                    canvas.drawArc(rectF,270F, angle * 360F, false, circlePaint)

                    // draw circle bitmap
                    canvas.drawBitmap(circleGraph, 0F, 0F , null)
                    // The finished bitmap is handed to the image view through the reflective
                    // setImageBitmap call, and RemoteViews carries it to the host along with the
                    // other actions.
                    remoteViews.setBitmap(R.id.amount_data_circle_image,"setImageBitmap", circleGraph)

                    // set text size
                    var textAreaWidth: Float = context.resources.getDimension(R.dimen.small_widget_circle_graph_width) - (context.resources.getDimension(R.dimen.small_widget_circle_graph_stroke_width) * 2)
                    // This paint is used only for measuring text in fitTextScale; nothing is drawn
                    // with it.
                    val fontPaint: Paint = Paint()

                    // Custom to fit the width [START]------->
                    // Set the currently available communication amount
                    remoteViews.setInt(R.id.amount_data_circle_layout,"setWidth", DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_circle), context.resources, circleResizeRatio).toInt())
                    remoteViews.setInt(R.id.amount_data_circle_layout,"setHeight", DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_circle), context.resources, circleResizeRatio).toInt())
                    remoteViews.setTextViewTextSize(R.id.amount_data_circle_left_text, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_circle_left_text), context.resources, circleResizeRatio))
                    val smallFontSize: Float = DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_remaining_data_number), context.resources, circleResizeRatio)

                    // calculate size
                    val mTextScale: Float = WidgetUtils.fitTextScale(fontPaint, trafficRemainingGb, smallFontSize, ((textAreaWidth - 56) * circleResizeRatio))

                    remoteViews.setTextViewTextSize(R.id.amount_data_remaining_data_number, TypedValue.COMPLEX_UNIT_PX, smallFontSize * mTextScale)
                    remoteViews.setTextViewTextSize(R.id.amount_data_remaining_data_unit, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_remaining_data_unit), context.resources, circleResizeRatio))
                    // Set title
                    remoteViews.setInt(R.id.amount_data_content_box_layout,"setWidth", DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_content_box_layout), context.resources, circleResizeRatio).toInt())
                    val bigFontSize: Float = DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_title_data_number), context.resources, circleResizeRatio)

                    // calculate size
                    val bTextScale: Float = WidgetUtils.fitTextScale(fontPaint, amountDataTotalGbValue, bigFontSize, ((textAreaWidth - 84) * circleResizeRatio))

                    remoteViews.setTextViewTextSize(R.id.amount_data_title_data_number, TypedValue.COMPLEX_UNIT_PX, bigFontSize * bTextScale)
                    remoteViews.setTextViewTextSize(R.id.amount_data_title_data_unit, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_title_data_unit), context.resources, circleResizeRatio))

                    // ChargeStatus Ads
                    remoteViews.setTextViewTextSize(R.id.amount_data_plan_text, TypedValue.COMPLEX_UNIT_PX, DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_plan_text), context.resources, circleResizeRatio))
                    // Width and height come from the same dimension, so the badge box stays square
                    // at every ratio.
                    remoteViews.setInt(R.id.amount_data_progress_layout,"setWidth", DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_progress_layout), context.resources, circleResizeRatio).toInt())
                    remoteViews.setInt(R.id.amount_data_progress_layout,"setHeight", DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_progress_layout), context.resources, circleResizeRatio).toInt())
                    // Custom [END]-------------------|
                }

            }
            R.layout.widget_data_big -> {
                // get BasicData
                val basicData = this.basicData

                // get widget size
                val ww: Float = widgetWidth.toFloat()
                // The height ratio alone scales the step graph's height, while the smaller of the
                // two ratios scales the text further down.
                val wr: Float = widgetWidthResizeRatio.toFloat()
                val hr: Float = widgetHeightResizeRatio.toFloat()

                // get dimension ids per view
                val viewIds = BigWidgetViewIds.extraViewIds as Map<Int, Int>

                if (null != basicData) {
                    val planType: Int = PlanTypeUtil.getPlanType(context, basicData, true)

                    // Set the communication amount remaining until the next step
                    val currentStepInfo: ServiceInfo2? = basicData.getCurrentStepInfo(context, true)
                    val stepLimitData: String? = currentStepInfo?.status
                    val amountUsedDataGb: String? = basicData.getAmountUsedDataGb(context)
                    var remainingData: String? = null
                    if (!stepLimitData.isNullOrEmpty() && !amountUsedDataGb.isNullOrEmpty()) {
                        try {
                            val difference = BigDecimal(stepLimitData).subtract(BigDecimal(amountUsedDataGb))
                            // A parse failure leaves remainingData null, so the fallback below
                            // applies exactly as it does when either input is empty.
                            remainingData = if (difference.toFloat() < 0F) "0" else difference.toString()
                        } catch (e: Exception) {
                            // none
                        }
                    }
                    if (remainingData == null) {
                        // Without a usable step limit, the overall remaining traffic is shown
                        // instead of the amount left to the next step.
                        remainingData = basicData.getTrafficRemainingGb(context)
                    }
                    val remainingDataValue: String = AppUtils.formatAmountText(context, remainingData, "9,999,999.99", null, null)
                    remoteViews.setTextViewText(R.id.amount_data_big_remaining_data_number, remainingDataValue)
                    WidgetUtils.setTextVisibility(context, remoteViews, remainingDataValue, R.id.amount_data_big_remaining_data_unit)
                    // The returned flag is kept so that the text fitting below can count the
                    // icon's width only when the icon is shown.
                    val iconVisible: Boolean = DataWidgetUtils.setTodayVisibility(remoteViews, basicData, R.id.amount_data_big_icon)

                    // number of steps of the plan
                    val stepList = MappingTableUtils.getMappingStepDataList(context, basicData)
                    // Exactly three mapping entries give a three-step graph; a null list or any
                    // other size gives four.
                    val stepCount: Int = if (stepList != null && stepList.size == 3) 3 else 4

                    // Add ChargeStatus Ads
                    when (planType) {
                        // The big layout uses a separate label view rather than a child container;
                        // the charge look for 0 and 2 swaps the text, background and colour
                        // together.
                        0, 2 -> {
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_bar, View.GONE)
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_text, View.VISIBLE)
                            remoteViews.setTextViewText(R.id.amount_data_big_plan_text, context.getText(R.string.plan_charge))
                            remoteViews.setInt(R.id.amount_data_big_plan_text, "setBackgroundResource", R.drawable.d_round_label_charge)
                            remoteViews.setTextColor(R.id.amount_data_big_plan_text, context.getColor(R.color.widget_plan_text))
                        }

                        1, 3 -> {
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_bar, View.GONE)
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_text, View.VISIBLE)
                            remoteViews.setTextViewText(R.id.amount_data_big_plan_text, context.getText(R.string.plan_no_charge))
                            remoteViews.setInt(R.id.amount_data_big_plan_text, "setBackgroundResource", R.drawable.d_round_label_normal)
                            remoteViews.setTextColor(R.id.amount_data_big_plan_text, context.getColor(R.color.widget_graph_step))
                        }

                        else -> {
                            // For any other plan type the label is hidden and the plan bar is
                            // shown, with the label's text and background left unchanged.
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_bar, View.VISIBLE)
                            remoteViews.setViewVisibility(R.id.amount_data_big_plan_text, View.GONE)
                        }
                    }

                    // graph size
                    val graphWidth: Float = ww - context.resources.getDimension(R.dimen.widget_horizontal_margin) * 2
                    val graphHeight: Float = context.resources.getDimension(R.dimen.big_widget_step_graph_height) * hr

                    // bitmap tuning param
                    val p: Paint = Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        // The corner effect rounds each stair corner with a 6 px radius, and round
                        // caps soften both path ends; every graph paint copies these.
                        pathEffect = CornerPathEffect(6F)
                        strokeCap = Paint.Cap.ROUND
                    }

                    // draw base line
                    val baseLinePaint: Paint = Paint(p).apply {
                        strokeWidth = context.resources.getDimension(R.dimen.big_widget_step_graph_line_width)
                        color = context.getColor(R.color.widget_graph_base)
                    }

                    // draw amount line
                    val amountLinePaint: Paint = Paint(p).apply {
                        strokeWidth = context.resources.getDimension(R.dimen.big_widget_step_graph_amount_line_width)
                        when (planType) {
                            0, 2 -> {
                                color = context.getColor(R.color.monox_magenta)
                            }

                            1, 3 -> {
                                color = context.getColor(R.color.monox_green)
                            }

                            else -> {
                                color = context.getColor(R.color.monox_gray)
                            }
                        }
                    }

                    // draw current step line
                    val stepLinePaint: Paint = Paint(p).apply {
                        strokeWidth = context.resources.getDimension(R.dimen.big_widget_step_graph_amount_line_width)
                        // All four known plan types share one step-line colour, and any other
                        // value gets the default one.
                        color = when (planType) {
                            0, 1, 2, 3 -> context.getColor(R.color.widget_graph_step)
                            else -> context.getColor(R.color.widget_graph_step_default)
                        }
                    }

                    // draw current point
                    val pointStrokePaint: Paint = Paint(p).apply {
                        strokeWidth = context.resources.getDimension(R.dimen.step_graph_point_stroke_width)
                        // The marker ring is magenta only for plan types 0 and 2; it is drawn only
                        // when the plan type is neither 1 nor 3.
                        color = if (planType == 0 || planType == 2) {
                            context.getColor(R.color.monox_magenta)
                        } else {
                            context.getColor(R.color.monox_gray)
                        }
                    }
                    // This paint is not copied from p, so it keeps the default FILL style and
                    // draws a solid disc over the inner half of the marker ring's stroke.
                    val pointPaint: Paint = Paint().apply {
                        color = context.getColor(R.color.widget_graph_base)
                    }
                    val pointRadius: Float = context.resources.getDimension(R.dimen.step_graph_point_radius)

                    // used data
                    var usedData: Float? = null
                    // A missing or non-numeric amount leaves usedData null, which later leaves
                    // usedRatio at 0.
                    try {
                        usedData = basicData.getAmountUsedDataGb(context)?.toFloat()
                    } catch (e: Exception) {
                        // none
                    }

                    val stepInfo: ServiceInfo2? = basicData.getCurrentStepInfo(context, true)
                    // Without current step info no graph is built, and the null bitmap is passed
                    // to setImageBitmap; the step markers keep their previous visibility.
                    val stepGraph: Bitmap? = if (stepInfo == null) {
                        null
                    } else {
                        // upper limit of the current step
                        var stepLimit: Float? = null
                        try {
                            // The current step's upper limit is read from its status text, and it
                            // stays null if that text is absent or not numeric.
                            stepLimit = stepInfo.status?.toFloat()
                        } catch (e: Exception) {
                            // none
                        }

                        // upper limit of the previous step
                        var prevStepLimit: Float? = null
                        // This finds the lower bound of the current step: 0 when it is the first
                        // entry, otherwise the previous entry's upper limit, plus the add-step
                        // value when isAddStepApplied holds. An empty previous limit or no
                        // matching code leaves it null.
                        val stepDataList: List<FrcMappingTable.StepListInfo.MappingStepData>? = basicData.getAccountPlanStepDataList(context)
                        if (stepDataList != null) {
                            for (index in stepDataList.indices) {
                                if (TextUtils.equals(stepDataList[index].getCurrentStep(), stepInfo.code)) {
                                    if (index == 0) {
                                        prevStepLimit = 0F
                                    } else {
                                        val upperLimitData = stepDataList[index - 1].getUpperLimitData()
                                        if (!TextUtils.isEmpty(upperLimitData)) {
                                            prevStepLimit = 0F
                                            // It is reset to 0 before the parse, so a non-numeric
                                            // limit gives a lower bound of 0 rather than null.
                                            try {
                                                prevStepLimit = if (StepUtils.isAddStepApplied(context, basicData)) {
                                                    upperLimitData.toFloat() + basicData.getAddStepInfoLimitValue()
                                                } else {
                                                    upperLimitData.toFloat()
                                                }
                                            } catch (e: Exception) {
                                                // none
                                            }
                                        }
                                    }
                                    // Only the first entry whose step matches the current code is
                                    // used.
                                    break
                                }
                            }
                        }

                        // used ratio within the current step
                        var usedRatio = 0F
                        if (usedData != null && stepLimit != null && prevStepLimit != null) {
                            // This is the position within the current step; e.g. lower bound 1,
                            // limit 3 and used 2.5 give 1.5 / 2 = 0.75. Values above 1 are capped
                            // so the line stops at the end of the column.
                            usedRatio = (usedData - prevStepLimit) / (stepLimit - prevStepLimit)
                            if (usedRatio > 1F) {
                                usedRatio = 1F
                            }
                        }

                        // stair-shaped step path
                        val stepHeight: Float = graphHeight / (stepCount + 1)
                        val stepCountF: Float = stepCount.toFloat()
                        val stepWidth: Float = graphWidth / stepCountF
                        val path = Path()
                        // The path starts one band above the bottom, and each column boundary
                        // rises by one band; with the example it runs (0,80) → (100,80) → (100,60)
                        // → … → (300,20) → (400,20), a total length of 400 + 3 × 20 = 460.
                        path.moveTo(0F, graphHeight - stepHeight)
                        for (step in 1 until stepCount) {
                            val x: Float = stepWidth * step
                            path.lineTo(x, graphHeight - step * stepHeight)
                            path.lineTo(x, graphHeight - (step + 1) * stepHeight)
                        }
                        path.lineTo(stepWidth * stepCountF, graphHeight - stepCountF * stepHeight)

                        // Each copy of the staircase is given to a PathMeasure and then cleared,
                        // so that it can serve as the output path that getSegment fills.
                        val amountPath = Path(path)
                        val amountMeasure = PathMeasure(amountPath, false)
                        amountPath.reset()
                        val stepPath = Path(path)
                        val stepMeasure = PathMeasure(stepPath, false)
                        stepPath.reset()
                        // Each output path is seeded with a 0.001-long piece from the start; the
                        // later getSegment calls append to it rather than replace it.
                        amountMeasure.getSegment(0F, 0.001F, amountPath, true)
                        stepMeasure.getSegment(0F, 0.001F, stepPath, true)

                        // Any code other than the three listed step names counts as step 4.
                        val currentStepNumber: Int = when (stepInfo.code) {
                            "ステップ1" -> 1
                            "ステップ2" -> 2
                            "ステップ3" -> 3
                            else -> 4
                        }

                        // All markers are reset first and at most one is shown afterwards. With
                        // three steps, the fourth column and its marker are removed from the
                        // layout with GONE instead of only being hidden.
                        remoteViews.setViewVisibility(R.id.amount_data_big_step1_marker, View.INVISIBLE)
                        remoteViews.setViewVisibility(R.id.amount_data_big_step2_marker, View.INVISIBLE)
                        remoteViews.setViewVisibility(R.id.amount_data_big_step3_marker, View.INVISIBLE)
                        if (stepCount == 3) {
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_layout, View.GONE)
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_marker, View.GONE)
                        } else {
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_layout, View.VISIBLE)
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_marker, View.INVISIBLE)
                        }
                        // Plan types 1 and 3 get neither a current-step marker here nor the point
                        // drawn on the graph.
                        if (planType != 1 && planType != 3) {
                            when (currentStepNumber) {
                                1 -> remoteViews.setViewVisibility(R.id.amount_data_big_step1_marker, View.VISIBLE)
                                2 -> remoteViews.setViewVisibility(R.id.amount_data_big_step2_marker, View.VISIBLE)
                                3 -> remoteViews.setViewVisibility(R.id.amount_data_big_step3_marker, View.VISIBLE)
                                4 -> remoteViews.setViewVisibility(R.id.amount_data_big_step4_marker, View.VISIBLE)
                            }
                        }

                        // The distance along the path covers the finished columns, their rises,
                        // and the used part of the current column. E.g. step 3 with usedRatio 0.5
                        // gives 200 + 40 + 50 = 290, reaching (250,40).
                        val prevSteps: Float = (currentStepNumber - 1).toFloat()
                        val stepX: Float = stepWidth * prevSteps
                        val stepY: Float = prevSteps * stepHeight
                        val amountX: Float = usedRatio * stepWidth
                        amountMeasure.getSegment(0F, stepX + stepY + amountX, amountPath, true)
                        val currentStepF: Float = currentStepNumber.toFloat()
                        // The step line runs to the end of the current column before its next
                        // rise; with the example that is 300 + 40 = 340, reaching (300,40).
                        stepMeasure.getSegment(0F, stepWidth * currentStepF + stepY, stepPath, true)
                        val pointX: Float = stepX + amountX
                        // The point lies on the current step's level, e.g. 100 − 20 × 3 = 40,
                        // which matches the end of the amount segment.
                        val pointY: Float = graphHeight - stepHeight * currentStepF

                        // create bitmap
                        val graphBitmap: Bitmap = Bitmap.createBitmap(graphWidth.toInt(), graphHeight.toInt(), Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(graphBitmap)
                        canvas.drawPath(path, baseLinePaint)
                        canvas.drawPath(stepPath, stepLinePaint)
                        canvas.drawPath(amountPath, amountLinePaint)
                        if (planType != 1 && planType != 3) {
                            canvas.drawCircle(pointX, pointY, pointRadius, pointStrokePaint)
                            canvas.drawCircle(pointX, pointY, pointRadius, pointPaint)
                        }
                        graphBitmap
                    }
                    remoteViews.setBitmap(R.id.amount_data_big_graph_image, "setImageBitmap", stepGraph)

                    // step type labels
                    remoteViews.setViewVisibility(R.id.amount_data_big_step4_type1_label, View.GONE)
                    remoteViews.setViewVisibility(R.id.amount_data_big_step4_type2_label, View.GONE)
                    remoteViews.setViewVisibility(R.id.amount_data_big_step4_type3_label, View.GONE)
                    remoteViews.setViewVisibility(R.id.amount_data_big_step3_type1_label, View.GONE)
                    remoteViews.setViewVisibility(R.id.amount_data_big_step3_type2_label, View.GONE)
                    // stepType stays null when hasStepType is false, which also leaves no type
                    // icon to resize below.
                    var stepType: String? = null
                    if (StepUtils.hasStepType(context, basicData)) {
                        stepType = StepUtils.getStepType(context, basicData)
                        if (stepCount == 3) {
                            if (TextUtils.equals(stepType, "01")) {
                                remoteViews.setViewVisibility(R.id.amount_data_big_step3_type1_label, View.VISIBLE)
                            } else if (TextUtils.equals(stepType, "02")) {
                                remoteViews.setViewVisibility(R.id.amount_data_big_step3_type2_label, View.VISIBLE)
                            }
                        } else if (TextUtils.equals(stepType, "01")) {
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_type1_label, View.VISIBLE)
                        } else if (TextUtils.equals(stepType, "02")) {
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_type2_label, View.VISIBLE)
                        } else {
                            remoteViews.setViewVisibility(R.id.amount_data_big_step4_type3_label, View.VISIBLE)
                        }
                    }

                    // Custom [START]------------------->
                    // set text size
                    val fontPaint: Paint = Paint()
                    // The smaller ratio is used so that the text fits along both axes of the
                    // widget.
                    val minRatio: Float = Math.min(wr, hr)
                    val textAreaWidth: Float = ww - context.resources.getDimension(R.dimen.widget_horizontal_margin) * 2

                    // Set Title
                    val titleFontSize: Float = DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_big_next_step_title), context.resources, minRatio)
                    // The title is fitted by measuring this literal string, not the view's current
                    // text.
                    remoteViews.setTextViewTextSize(R.id.amount_data_big_next_step_title, TypedValue.COMPLEX_UNIT_PX, WidgetUtils.fitTextScale(fontPaint, "次のステップまで", titleFontSize, textAreaWidth) * titleFontSize)

                    // Get amount width
                    fontPaint.textSize = context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_remaining_data_number)) * minRatio
                    val amountWidth: Float = fontPaint.measureText(remainingDataValue) + 0F

                    // Get unit width
                    val unit = context.getString(R.string.widget_amount_data_unit)
                    fontPaint.textSize = context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_remaining_data_unit)) * minRatio
                    // The row width is number + unit, plus the icon when it is shown. If that
                    // reaches the area width, everything is scaled proportionally; e.g. 360 px in
                    // a 300 px area gives 300 / 360 ≈ 0.83.
                    var totalWidth: Float = fontPaint.measureText(unit) + amountWidth
                    if (iconVisible) {
                        totalWidth += context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_icon)) * minRatio
                    }

                    // Set font size
                    var textScale = 1F
                    if (totalWidth >= textAreaWidth) {
                        textScale = textAreaWidth / totalWidth
                    }
                    remoteViews.setTextViewTextSize(R.id.amount_data_big_remaining_data_number, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_remaining_data_number)) * minRatio * textScale)
                    remoteViews.setTextViewTextSize(R.id.amount_data_big_remaining_data_unit, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_remaining_data_unit)) * minRatio * textScale)
                    // The icon box gets the same square size scaled by textScale, so it shrinks in
                    // step with the number beside it.
                    remoteViews.setInt(R.id.amount_data_big_icon_layout, "setWidth", (context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_icon)) * minRatio * textScale).toInt())
                    remoteViews.setInt(R.id.amount_data_big_icon_layout, "setHeight", (context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_icon)) * minRatio * textScale).toInt())

                    // ChargeStatus Ads
                    val chargeText: String = context.getText(R.string.plan_charge).toString()
                    // The measured text matches the label for plan types 0–3; for other plan types
                    // the charge text is measured even though the label is hidden.
                    val planText: String = if (planType == 1 || planType == 3) context.getText(R.string.plan_no_charge).toString() else chargeText
                    val planFontSize: Float = DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_big_plan_text), context.resources, minRatio)
                    val planTextScale: Float = WidgetUtils.fitTextScale(fontPaint, planText, planFontSize, textAreaWidth)
                    remoteViews.setTextViewTextSize(R.id.amount_data_big_plan_text, TypedValue.COMPLEX_UNIT_PX, planFontSize * planTextScale)

                    // step type icon
                    val stepTypeIconId: Int? = if (stepCount == 3) {
                        if (stepType == "01") {
                            R.id.amount_data_big_step3_type1_icon
                        } else if (stepType == "02") {
                            R.id.amount_data_big_step3_type2_icon
                        } else {
                            null
                        }
                    } else {
                        when (stepType) {
                            "01" -> R.id.amount_data_big_step4_type1_icon
                            "02" -> R.id.amount_data_big_step4_type2_icon
                            "03" -> R.id.amount_data_big_step4_type3_icon
                            else -> null
                        }
                    }
                    if (stepTypeIconId != null) {
                        remoteViews.setInt(stepTypeIconId, "setWidth", (context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_step_type_icon)) * minRatio * planTextScale).toInt())
                        remoteViews.setInt(stepTypeIconId, "setHeight", (context.resources.getDimension(viewIds.getValue(R.id.amount_data_big_step_type_icon)) * minRatio * planTextScale).toInt())
                    }
                    // Custom [END]-------------------|
                }
            }
            else -> {
                // get BasicData
                val basicData = this.basicData

                // get widget size
                val ww: Float = widgetWidth.toFloat()
                val wr: Float = widgetWidthResizeRatio.toFloat()
                val hr: Float = widgetHeightResizeRatio.toFloat()

                // get dimension ids per view
                val viewIds = SmallWidgetViewIds.viewIds as Map<Int, Int>

                if (null != basicData) {
                    // Set the used communication amount
                    val amountTotalGbValue: String = AppUtils.formatAmountText(context, basicData.getAmountUsedDataGb(context), "9,999,999.99", null, null);
                    remoteViews.setTextViewText(R.id.amount_data_used_data_number, amountTotalGbValue)
                    WidgetUtils.setTextVisibility(context, remoteViews, amountTotalGbValue, R.id.amount_data_used_data_unit)

                    // Custom [START]------------------->
                    // set text size
                    val textAreaWidth = ww
                    val mTextScale = Math.min(wr, hr)
                    val fontPaint: Paint = Paint()

                    // Set Title
                    val title1 = context.getString(R.string.amount_data_used_data_title)
                    val baseFontSize1 = DialogArgs.scaledDimension(viewIds.getValue(R.id.amount_data_used_data_title), context.resources, mTextScale)
                    // The title size is its scaled base size multiplied by the fit factor for the
                    // full width.
                    remoteViews.setTextViewTextSize(R.id.amount_data_used_data_title, TypedValue.COMPLEX_UNIT_PX, baseFontSize1 * WidgetUtils.fitTextScale(fontPaint, title1, baseFontSize1, textAreaWidth))

                    // Custom to fit the width
                    val base = 0F

                    // Get amount width
                    fontPaint.textSize = context.resources.getDimension(viewIds.getValue(R.id.amount_data_used_data_number)) * mTextScale
                    // Number and unit are measured at their scaled base sizes and added together;
                    // unit_width is the width of the whole row.
                    val amount_width = base + fontPaint.measureText(amountTotalGbValue.toString())

                    // Get unit width
                    val unit = context.getString(R.string.widget_amount_data_unit)
                    fontPaint.textSize = context.resources.getDimension(viewIds.getValue(R.id.amount_data_used_data_unit)) * mTextScale
                    val unit_width = amount_width + fontPaint.measureText(unit)

                    // TODO: [CAUTION] Set by estimating text width based on design
                    val cmp_width = textAreaWidth - (20F * 2F)

                    // Get total width
                    val size_width = unit_width

                    // Set font size
                    val text_size = if (size_width < cmp_width) {
                        1F
                    } else {
                        cmp_width / size_width
                    }

                    // The number and unit share text_size, so their relative sizes stay as
                    // designed.
                    remoteViews.setTextViewTextSize(R.id.amount_data_used_data_number, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(viewIds.getValue(R.id.amount_data_used_data_number)) * mTextScale * text_size)
                    remoteViews.setTextViewTextSize(R.id.amount_data_used_data_unit, TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(viewIds.getValue(R.id.amount_data_used_data_unit)) * mTextScale * text_size)
                    // Custom [END]-------------------|

                }
            }
        }
    }
}
