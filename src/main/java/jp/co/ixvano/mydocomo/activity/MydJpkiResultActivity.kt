/*
 * Displays the outcome of JPKI identity verification, using a result code and a device string
 * taken from the launching intent. onCreate renders the screen and logs two analytics events, the
 * second keyed by the code. showResult inflates the layout itself and chooses the title, icon,
 * message, note text and note icon from the code and device. Because it re-inflates,
 * onConfigurationChanged can call it again to rebuild the screen when the tablet-layout check
 * passes.
 */
package jp.co.ixvano.mydocomo.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.BaseMainActivity
import app.util2.AppUtils
import androidx.appcompat.content.res.AppCompatResources as PlanTypeUtil
import app.widget.AnalyticsTracker
import jp.co.ixvano.mydocomo.R

/**
 * MydJpkiResultActivity
 * JPKI による本人確認の結果表示を担う画面。
 */
class MydJpkiResultActivity : BaseMainActivity() {

    /**
     * Defaults to -1 when the extra is absent, which falls into the failure branches of
     * showResult.
     */
    private val resultCode: Int by lazy {
        intent.getIntExtra(EXTRA_RESULT_CODE, -1)
    }
    private val sourceDevice: String? by lazy {
        intent.getStringExtra(EXTRA_DEVICE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (AppUtils.isTabletLayout(applicationContext)) {
            showResult(resultCode, sourceDevice)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showResult(resultCode, sourceDevice)
        AnalyticsTracker.INSTANCE.logEvent(
            "application",
            "fa_action",
            "jpki_ekyc_ResultDisplay",
        )
        // Codes -15999, -2 and 0 get their own label; any other code uses the _other_ form. For
        // example, code 101 logs jpki_ekyc_ResultDisplay_result_other_101.
        AnalyticsTracker.INSTANCE.logEvent(
            "application",
            "fa_label",
            when (resultCode) {
                -15999, -2, 0 -> "jpki_ekyc_ResultDisplay_result_$resultCode"

                else -> "jpki_ekyc_ResultDisplay_result_other_$resultCode"
            }
        )
    }

    /**
     * Calls setContentView on every invocation, so all views, including the edge-to-edge insets,
     * are rebuilt from scratch.
     */
    private fun showResult(code: Int, sourceDevice: String?) {

        setContentView(R.layout.activity_myd_jpki_result)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // システムバーとキーボードの両方のインセットに対して、View にインセットを適用します。
            applyEdgeToEdge(findViewById<View>(R.id.myd_jpki_result_container), window)
        }
        // Only code 0 counts as success; every other value, including the -1 default, is treated
        // as failure.
        val isSuccess = code == 0
        val resultTitle = if (isSuccess) {
            getString(R.string.myd_jpki_successful_title)
        } else {
            getString(R.string.myd_jpki_unsuccessful_title)
        }
        val resultIcon =
            if (code == -2) {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_unsuccessful
                )
            } else if (isSuccess) {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_weblink_police
                )
            } else {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_no_logo
                )
            }
        // Matches on the (code, device) pair. The -15999 case compares sourceDevice with itself,
        // so it matches any device, including null. Code 0 with a null device falls to else and
        // gets the not-mobile unsuccessful message.
        val resultMsgBase =
            when (code to sourceDevice) {
                (0 to "mobile") ->getString(R.string.myd_jpki_successful_is_mobile)
                (0 to "pc") -> getString(R.string.myd_jpki_successful_is_not_mobile)
                (-2 to "mobile") -> getString(R.string.cancel_message_is_mobile)
                (-2 to "pc") -> getString(R.string.cancel_message_is_not_mobile)
                (-15999 to sourceDevice) -> getString(R.string.no_evidence_message)
                else -> {
                    if(sourceDevice == "mobile") {
                        getString(R.string.myd_jpki_unsuccessful_message_mobile)
                    } else {
                        getString(R.string.myd_jpki_unsuccessful_message_not_mobile)
                    }
                }
            }
        // エラー分岐処理
        val resultMsgAdd = when (code) {
            // Extra text is appended for -2 and for 101 to 103. Every other non-zero code, such as
            // -1 or -15999, gets the generic SDK text.
            0 -> ""
            -2 -> getString(R.string.myd_jpki_description_error_code_cancel)
            "101".toInt() -> getString(R.string.myd_jpki_description_error_code_deeplink_param_invalid)
            "102".toInt() -> getString(R.string.myd_jpki_description_error_code_not_support)
            "103".toInt() -> getString(R.string.myd_jpki_description_error_code_app_other)

            else -> getString(R.string.myd_jpki_description_error_code_sdk_other)
        }
        val resultMsg = resultMsgBase + resultMsgAdd

        val title = findViewById<TextView>(R.id.title)
        // Safe calls leave a view unchanged if the layout lacks that id.
        title?.text = resultTitle
        val icon = findViewById<ImageView>(R.id.icon)
        icon?.setImageDrawable(resultIcon)
        val resultMessage = findViewById<TextView>(R.id.resultMessage)
        resultMessage?.text = resultMsg
        // 3. その他の文言を表示
        val noteMessage = if (sourceDevice == "pc") {
            getString(R.string.myd_jpki_note_notmobile_message)
        } else {
            getString(R.string.myd_jpki_note_not_docomo_message)
        }
            val infoMessage = findViewById<TextView>(R.id.infoMessage)
            infoMessage?.text = noteMessage

            // The mobile device check takes precedence, so a mobile result always gets the
            // supplier note icon, whatever the code.
            val infoIcon = if (sourceDevice == "mobile") {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jki_result_note_for_supplier
                )
            } else if (code == -2) {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_result_note_canceled
                )
            } else if (isSuccess) {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_result_note_successful
                )
            } else {
                PlanTypeUtil.getDrawable(
                    this,
                    R.drawable.ic_jpki_result_note_unsuccessful
                )
            }

            val infoIconView = findViewById<ImageView>(R.id.infoIcon)
            infoIconView?.setImageDrawable(infoIcon)
    }

    companion object {
        private const val EXTRA_RESULT_CODE = "result_key"
        private const val EXTRA_DEVICE = "rsv0_key"
    }
}
