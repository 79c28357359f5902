/*
 * After a restore, keeps the cloud id and the restored JSON once authentication returns a
 * non-empty id; auth info and errors are ignored.
 */
package jp.co.ixvano.mydocomo.service

import app.prefs.AppPreferences
import core.mobile.shared.common.logic.AuthManager

 class RestoreAuthCallback(private val prefs: AppPreferences, private val restoreJson: String) :
        AuthManager.AuthCallback {

        override fun onId(id: String) {
            if (id.isNotEmpty()) {
                prefs.saveCloudId(id)
                prefs.saveRestoredDataWithId(restoreJson)
            }
        }

        override fun onAuthInfo(authInfo: String) {
        }

        override fun onError(error: String) {
        }
}
