/*
 * Fills Android views for a busy notice and for two fee annotations from parsed data objects.
 * bindBusyView inflates the busy layout into the container, sets the title, text and subtitle,
 * then adds one button per valid link pattern, hiding the button area when none is added.
 * bindFeeAnnotations first hides both annotation views and shows each one only when its text could
 * be built, so views bound earlier do not keep stale text.
 */
package app.util2

import account.ui.ClickHandler
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.widget.DeepLinkHandler
import app.widget.PlanStatus
import app.util2.AppUtils.formatCurrency
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.AccessBusy
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.GsonDataExtension
import jp.co.ixvano.mydocomo.gson.MonthData
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternF

object AccessBusyViews {
    @JvmStatic
    fun bindBusyView(
        context: Context, container: LinearLayoutCompat?, accessBusy: AccessBusy
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the layout is added to the container, and for a non-null
        // container the container itself is returned, so the lookups below search all of it.
        val busyView = inflater.inflate(R.layout.access_busy_layout, container, true)
        // The body text is handled only inside this branch, so a null title leaves the text view
        // as the layout defines it.
        if (accessBusy.title != null) {
            // set title
            val titleView: AppCompatTextView = busyView.findViewById(R.id.access_busy_title)
            titleView.text = accessBusy.title
            if (!TextUtils.isEmpty(accessBusy.text)) {
                val textView: AppCompatTextView = busyView.findViewById(R.id.access_busy_text)
                textView.text = accessBusy.text
            } else {
                busyView.findViewById<View>(R.id.access_busy_text).visibility = View.GONE
            }
        }
        if (!TextUtils.isEmpty(accessBusy.subtitle)) {
            // set sub title
            val subTitleView: AppCompatTextView = busyView.findViewById(R.id.access_busy_sub_title)
            subTitleView.text = accessBusy.subtitle
            // The subtitle is made visible only when it is non-empty; otherwise its visibility is
            // left as the layout sets it.
            busyView.findViewById<View>(R.id.access_busy_sub_title).visibility = View.VISIBLE
        }
        val targetPageLinkList = accessBusy.targetPageLinkList
        val buttonsContainer = busyView.findViewById<ViewGroup>(R.id.access_busy_buttons)
        if (targetPageLinkList != null && !targetPageLinkList.isEmpty()) {
            val numButtons = targetPageLinkList.size
            var buttonsAdded = 0
            for (i in 0 until numButtons) {
                val controlLinkPatternF: ScControlLinkPatternF = targetPageLinkList.get(i)
                if (AppUtils.isValidControlPattern(controlLinkPatternF)) {
                    // It is not attached here, so it takes its layout params from buttonsContainer
                    // but joins it only at the explicit addView once the pattern has passed the
                    // check.
                    val button = inflater.inflate(R.layout.button_layout, buttonsContainer, false)
                    val titleView: AppCompatTextView = button.findViewById(R.id.button_text)
                    titleView.text = controlLinkPatternF.title
                    // Tablet layouts use the PC URL and others the smartphone URL; this URL only
                    // chooses the arrow icon, because the click handler receives the whole
                    // pattern.
                    val url = if (AppUtils.isTabletLayout(context)) controlLinkPatternF.urlPc else controlLinkPatternF.urlSp
                    val arrowView: AppCompatImageView = button.findViewById(R.id.button_arrow)
                    if (DeepLinkHandler.canOpenLink(context, controlLinkPatternF.appLink, url)) {
                        arrowView.setImageResource(R.drawable.link_outside_icon)
                    } else {
                        arrowView.setImageResource(R.drawable.arrow_right_icon)
                    }
                    val contentContainer: View = button.findViewById(R.id.content_container)
                    contentContainer.setOnClickListener(
                        ClickHandler(context, 3, controlLinkPatternF)
                    )
                    buttonsContainer.addView(button)
                    buttonsAdded++
                }
            }
            // For example, three links that all fail isValidControlPattern leave buttonsAdded at
            // 0, so the empty button area is hidden.
            if (buttonsAdded == 0) {
                buttonsContainer.visibility = View.GONE
            }
        } else {
            buttonsContainer.visibility = View.GONE
        }
    }

    fun bindFeeAnnotations(
        callFeeAnnotation: AppCompatTextView, freeFeeAnnotation: AppCompatTextView, basicData: BasicData?,
        monthData: MonthData, sVersionCode: Int, bIsFreePlanMonth: Boolean
    ) {
        // Both views start hidden, and each is shown below only when its text exists.
        callFeeAnnotation.visibility = View.GONE
        freeFeeAnnotation.visibility = View.GONE

        val context = callFeeAnnotation.context
        var sFreeFeeAnnotation: String? = null

        // All six conditions must hold: basic data is present, the plan is not new, both free-fee
        // fields are non-empty, the version code is 1, the month is not confirmed, and it is a
        // free-plan month.
        if (basicData != null && !PlanStatus.isNewPlan(context, basicData) &&
            !TextUtils.isEmpty(basicData.thisMonthFree1) && !TextUtils.isEmpty(basicData.thisMonthFreeCaption1) &&
            sVersionCode == 1 && with(GsonDataExtension) { monthData.isNotConfirm() } && bIsFreePlanMonth) {
            val sFormattedRemainderFee = formatCurrency(context, basicData.thisMonthFree1, "999,999", null, null)
            // When the formatted fee equals the undecided-fee string, no free-fee annotation is
            // built.
            if (sFormattedRemainderFee != context.getString(R.string.fee_undecided)) {
                // One specific caption value shows "0" as the unused amount, and any other caption
                // shows the formatted remainder.
                sFreeFeeAnnotation = when (basicData.thisMonthFreeCaption1) {
                    "\u8d85\u904e" -> context.getString(R.string.free_item_fee_unused, "0")
                    else -> context.getString(R.string.free_item_fee_unused, sFormattedRemainderFee)
                }
            }
        }

        // Missing month data gives a null call fee, which skips the call annotation below.
        val sFeeCall = if (monthData.data != null) monthData.data!!.feeCall else null
        
        if (!TextUtils.isEmpty(sFreeFeeAnnotation)) {
            freeFeeAnnotation.text = sFreeFeeAnnotation
            freeFeeAnnotation.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(sFeeCall)) {
            // The formatted currency is placed into the template, and the annotation is shown only
            // if the result is non-empty.
            val sFormattedFeeCall = String.format(
                context.getString(R.string.fee_call_annotation_text),
                formatCurrency(context, sFeeCall, "999,999", null, null))
            if (!TextUtils.isEmpty(sFormattedFeeCall)) {
                callFeeAnnotation.text = sFormattedFeeCall
                callFeeAnnotation.visibility = View.VISIBLE
            }
        }
    }
}
