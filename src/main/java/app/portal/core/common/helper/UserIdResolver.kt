package app.portal.core.common.helper

import core.mobile.shared.common.logic.ApiExecutor
import core.mobile.shared.common.logic.AuthManager
import jp.co.ixvano.mydocomo.MyDocomoApplication

/**
 * The user id the cloud backup is made for: the id the sign-in (ApiExecutor.requestAuth) gives.
 * Without one, nothing is called.
 */
object UserIdResolver {

    @JvmStatic
    fun resolve(application: MyDocomoApplication, onResolved: (String) -> Unit) {
        ApiExecutor.requestAuth(application, object : AuthManager.AuthCallback {
            override fun onId(id: String) {
                onResolved(id)
            }

            override fun onAuthInfo(authInfo: String) {
            }

            override fun onError(error: String) {
            }
        })
    }
}
