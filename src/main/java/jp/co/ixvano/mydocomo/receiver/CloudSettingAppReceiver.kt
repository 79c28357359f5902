/*
 * Turns full backup and restore broadcasts into queued work via CloudStorageHelper, passing the
 * intent's "id" extra, or 0 when it is absent. Restore requests are only queued when the stored
 * app status comes no later in AppStatusUtil.statusOrder than first account setup.
 */
package jp.co.ixvano.mydocomo.receiver

import jp.co.ixvano.mydocomo.helper.CloudStorageHelper
import app.widget.AppStatusUtil
import prefs.PreferenceUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CloudSettingAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is ignored because no work can be queued without them.
        if (context == null || intent == null) {
            return
        }

        // Any other action is ignored.
        when (intent.action) {
            "com.ixvano.android.cloudset.intent.action.REQUEST_BACKUP_ALL" -> CloudStorageHelper.enqueueBackupWork(
                context,
                intent.getLongExtra("id", 0L)
            )

            "com.ixvano.android.cloudset.intent.action.REQUEST_RESTORE_ALL" -> {
                // When "appStatus" is missing, it is read as "app_status_before_first_run".
                val status = PreferenceUtils.getPreferences(context).getString(
                    "appStatus",
                    "app_status_before_first_run"
                )
                // A status not found in this list gets index -1, so it also passes the check
                // below.
                val statusOrder = AppStatusUtil.statusOrder
                // Restore only while the app has not progressed past the first account setup.
                if (statusOrder.indexOf(status) <= statusOrder.indexOf("app_status_setup_first_account")) {
                    CloudStorageHelper.enqueueRestoreWork(
                        context,
                        intent.getLongExtra("id", 0L)
                    )
                }
            }
        }
    }
}
