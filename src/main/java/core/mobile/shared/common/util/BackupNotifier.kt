package core.mobile.shared.common.util

import android.content.Context
import android.content.Intent

/**
 * Tells the cloud settings app, which asks for a backup or a restore with a request id
 * (CloudSettingAppReceiver), how it ended: a broadcast with the request id and the result code
 * (-1 done, 0 failed).
 */
object BackupNotifier {
    const val ACTION_BACKUP_RESULT = "com.ixvano.android.cloudset.intent.action.RESPONSE_BACKUP_ALL"
    const val ACTION_RESTORE_RESULT = "com.ixvano.android.cloudset.intent.action.RESPONSE_RESTORE_ALL"

    @JvmStatic
    fun notifyBackupResult(context: Context, result: Int, id: Long) {
        send(context, ACTION_BACKUP_RESULT, result, id)
    }

    @JvmStatic
    fun notifyRestoreResult(context: Context, result: Int, id: Long) {
        send(context, ACTION_RESTORE_RESULT, result, id)
    }

    private fun send(context: Context, action: String, result: Int, id: Long) {
        val intent = Intent(action)
        intent.putExtra("id", id)
        intent.putExtra("result", result)
        context.sendBroadcast(intent)
    }
}
