package app.portal.core.common.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import app.core.lib.common.AccountRepository
import app.portal.core.common.receiver.CallbackResultReceiver
import app.prefs.AppPreferences
import app.widget.AppStatusUtil
import com.cloudsdk.service.backup.api.CloudFiles
import com.cloudsdk.service.backup.api.client.restore.RestoreClient
import core.mobile.shared.common.logic.BackupDataUtils
import core.mobile.shared.common.util.BackupNotifier
import jp.co.ixvano.mydocomo.MyDocomoApplication
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Answer of CloudStorageHelper's restore, handled on the given looper: while the app is still not
 * in normal use, the restored data is applied as CloudStorageService applies it (terms date when
 * none is stored, push setting kept under restore_push_setting, usage data written back). The
 * result (-1 applied, 0 not) goes to the cloud settings app and to the receiver, if any.
 */
class RestoreCallback(
    private val prefs: AppPreferences,
    private val context: Context,
    private val application: MyDocomoApplication,
    private val id: Long,
    private val receiver: CallbackResultReceiver?,
    looper: Looper
) : RestoreClient.Listener {

    private val handler = Handler(looper)

    override fun onRestoreResult(requestId: Int, result: Int, data: String?) {
        handler.post {
            val code = if (result == CloudFiles.RESULT_OK && data != null
                && !AppStatusUtil.isAppStatus(prefs, "APP_STATUS_NORMAL") && apply(data)
            ) -1 else 0
            BackupNotifier.notifyRestoreResult(context, code, id)
            receiver?.send(code, null)
        }
    }

    private fun apply(data: String): Boolean {
        val restored = try {
            JSONObject(data)
        } catch (e: JSONException) {
            return false
        }
        AccountRepository.reset()
        prefs.updateRestoreSucceededDate(Calendar.getInstance().time)
        prefs.saveRestoredData(data)
        val acceptTermsDate = restored.optJSONObject("TermsDate")?.optString("acceptTermsDate", "") ?: ""
        if (acceptTermsDate.isNotEmpty() && prefs.acceptTermsDate.isNullOrEmpty()) {
            prefs.setAcceptTermsDate(acceptTermsDate)
        }
        val settings = restored.optJSONObject("ApplicationSettings")
        if (settings != null && settings.has("pushSetting")) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("restore_push_setting", settings.optBoolean("pushSetting")).apply()
        }
        BackupDataUtils.restoreData(application, restored)
        return true
    }
}
