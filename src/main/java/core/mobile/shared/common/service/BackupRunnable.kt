package core.mobile.shared.common.service

import android.content.Context
import core.mobile.shared.common.logic.AuthManager
import core.mobile.shared.common.util.BackupNotifier
import jp.co.ixvano.mydocomo.service.CloudStorageService

/**
 * The backup of CloudStorageService once the sign-in answers: with the id signed in the data is
 * gathered and sent; without one the backup fails as a failed gathering does (result 0).
 */
class BackupRunnable(
    private val service: CloudStorageService,
    private val context: Context,
    private val id: Long
) : AuthManager.AuthCallback {

    override fun onId(id: String) {
        CloudStorageService.sendBackupData(service, context, this.id, id)
    }

    override fun onAuthInfo(authInfo: String) {
    }

    override fun onError(error: String) {
        BackupNotifier.notifyBackupResult(context, 0, id)
        service.isForeground = false
        service.stopSelf()
        service.resultReceiver?.send(0, null)
    }
}
