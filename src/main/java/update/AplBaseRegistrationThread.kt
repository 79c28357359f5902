/*
 * Builds a push registration request from app resources, stored preferences and the shared
 * agreement flag, posts it as JSON, and lets the request object parse the answer into its
 * errorCode and info. The outcome goes back through the Ref holders shared with the caller and
 * through UpdateService.handleResultCode. retry is only read here.
 */
package update

import android.text.TextUtils
import app.push.result.RegistrationRequest
import app.widget.ApiEndpoint
import app.widget.ServerBase
import app.widget.UrlTable
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.service.UpdateService
import kotlin.jvm.internal.Ref
import prefs.PreferenceUtils
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * One pass of the push registration (regist_push_key): sends the agreement (savePushAgree) with
 * the stored data id and registration id, with the account's session cookies. Success stores the
 * data id and permission the server answers and, from the push settings flow (sendAPLBase), the
 * agreement; then reports 20000. A failure sets failed, and reports 90000 unless the retryable
 * action still has passes left.
 */
class AplBaseRegistrationThread(
    private val service: UpdateService,
    private val failed: Ref.BooleanRef,
    private val savePushAgree: Ref.BooleanRef,
    private val cookies: Map<String, String?>,
    private val retry: Ref.IntRef,
    private val action: String?,
    private val sendAPLBase: Boolean
) : Runnable {

    override fun run() {
        val context = service.applicationContext
        val prefs = (context as MyDocomoApplication).getSettings()
        val shared = PreferenceUtils.getPreferences(context)
        val request = RegistrationRequest()
        request.serviceId = context.getString(R.string.aplbase_service_id)
        request.packageName = context.packageName
        request.dataId = shared.getString("KEY_APLBASE_DATA_ID", null)
        request.registrationId = prefs.registrationId
        // The agreement flag is sent as "1" for true and "0" for false.
        request.permissionFlag = if (savePushAgree.element) "1" else "0"
        try {
            // A failed package lookup is ignored, and the request is sent without this assignment.
            request.appVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: Exception) {
        }
        val body = request.buildRequestBody()
        val url = ServerBase.point(UrlTable.getApiUrl(context, ApiEndpoint.REQUEST_PUSH_APL_BASE))
        // With a null body or url nothing is sent, and the outcome rests on errorCode as the
        // request already holds it.
        if (body != null && url != null) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    // Entries with null values are dropped, so {a=1, b=null, c=3} gives "a=1;
                    // c=3". When every value is null the Cookie header is left out.
                    val cookie = cookies.entries.filter { it.value != null }.joinToString("; ") { it.key + "=" + it.value }
                    if (cookie.isNotEmpty()) {
                        connection.setRequestProperty("Cookie", cookie)
                    }
                    connection.outputStream.use { it.write(body.toByteArray(StandardCharsets.UTF_8)) }
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        request.onSuccess(String(connection.inputStream.readBytes(), StandardCharsets.UTF_8))
                    } else {
                        // errorStream can be null, and then the parser is given null.
                        val error = connection.errorStream?.readBytes()
                        request.parseResponse(if (error != null) String(error, StandardCharsets.UTF_8) else null, "[XFWERROR]")
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Any exception here records this code, which fails the SUCCESS check below and is
                // handled as a failure.
                request.errorCode = "LIB_ERR999999999"
                request.errorDetail = e.toString()
            }
        }
        val code = request.errorCode
        // Success needs a code starting with "SUCCESS". A null code counts as a failure.
        if (code != null && code.startsWith("SUCCESS")) {
            val result = request.info as? app.push.result.RegistrationResult
            val editor = shared.edit()
            if (result != null && !TextUtils.isEmpty(result.dataId)) {
                editor.putString("KEY_APLBASE_DATA_ID", result.dataId)
            }
            // Only exactly "0" or "1" is stored, so toInt cannot throw here.
            if (result != null && ("0" == result.permissionFlag || "1" == result.permissionFlag)) {
                editor.putInt("KEY_APLBASE_PERMISSION", result.permissionFlag.toInt())
            }
            editor.apply()
            if (sendAPLBase) {
                prefs.setPushSetting(savePushAgree.element)
            }
            failed.element = false
            service.handleResultCode(20000)
            return
        }
        failed.element = true
        // For the retryable action with retry at 2, nothing is reported and the caller may run
        // another pass. At 3 or more, 90000 is reported. Every other action reports 90000 at once.
        if (action != "Action_Registration_Apl_Base_Retryable" || retry.element >= 3) {
            service.handleResultCode(90000)
        }
    }
}
