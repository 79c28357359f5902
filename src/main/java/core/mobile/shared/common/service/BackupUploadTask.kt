package core.mobile.shared.common.service

import android.content.Context
import android.os.ResultReceiver
import com.cloudsdk.service.backup.api.AccessParam
import com.cloudsdk.service.backup.api.CloudFiles
import com.cloudsdk.service.backup.api.client.backup.BackupClient
import com.ixvano.android.mydocomo.R
import core.mobile.shared.common.util.BackupNotifier
import jp.co.ixvano.mydocomo.service.CloudStorageService
import org.json.JSONObject

/**
 * Sends the gathered backup through the cloud SDK, then reports the result (-1 done, 0 failed)
 * to the cloud settings app and to the receiver, if any. Started by CloudStorageService, it also
 * ends that service.
 */
class BackupUploadTask(
    private val context: Context,
    private val accessParam: AccessParam,
    private val body: JSONObject,
    private val id: Long,
    private val resultReceiver: ResultReceiver?,
    private val service: CloudStorageService? = null
) : Runnable {

    constructor(service: CloudStorageService, context: Context, body: JSONObject, id: Long) : this(
        context,
        AccessParam(
            context.getString(R.string.owner_ap_code),
            context.getString(R.string.service_key_token),
            context.getString(R.string.service_key_onetime)
        ),
        body,
        id,
        service.resultReceiver,
        service
    )

    override fun run() {
        BackupClient.backup(context, accessParam, body) { result ->
            val code = if (result == CloudFiles.RESULT_OK) -1 else 0
            BackupNotifier.notifyBackupResult(context, code, id)
            service?.let {
                it.isForeground = false
                it.stopSelf()
            }
            resultReceiver?.send(code, null)
        }
    }
}
