package core.mobile.shared.common.logic

import jp.co.ixvano.mydocomo.MyDocomoApplication

/**
 * Sign-in of the cloud backup: the backup and restore are made for the d-account ID of the main
 * account, which the callback gets through onId.
 */
object ApiExecutor {

    /**
     * Answers on the calling thread: onId with the main account's d-account ID, or onError when
     * no account with an ID is stored.
     */
    @JvmStatic
    fun requestAuth(application: MyDocomoApplication, callback: AuthManager.AuthCallback) {
        val userId = application.getRepository().getUserId()
        if (userId.isNullOrEmpty()) {
            callback.onError("no account")
        } else {
            callback.onId(userId)
        }
    }
}
