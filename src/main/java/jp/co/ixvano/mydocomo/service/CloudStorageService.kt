/*
 * Backs up this app's settings and usage data to cloud storage, or restores them from it, inside
 * one Android service that picks the job from the intent action. For a backup, onStartCommand
 * keeps the result receiver and starts auth with a BackupRunnable; sendBackupData builds the JSON
 * and posts a BackupUploadTask to the main looper. For a restore, startRestore validates and sends
 * a RestoreRequest under a lock on CloudSdkSupport. It stores the new id in the shared companion
 * requestId, and the main-looper handler applies only the reply carrying that id. resultReceiver
 * and restoreType are set by each start command before the job runs and are read later by these
 * callbacks.
 */
package jp.co.ixvano.mydocomo.service

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.ixvano.android.mydocomo.R
import core.mobile.shared.common.logic.ApiExecutor
import app.widget.AppStatusUtil
import core.mobile.shared.common.logic.BackupDataUtils
import core.mobile.shared.common.logic.TrafficDataProvider
import core.mobile.shared.common.logic.connection.ConnectionHolder
import core.mobile.shared.common.service.BackupRunnable
import core.mobile.shared.common.service.BackupUploadTask
import app.update.BaseService
import app.portal.core.common.receiver.CallbackResultReceiver
import app.core.lib.common.AccountRepository
import core.mobile.shared.common.util.BackupNotifier
import app.util2.NotificationHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.ixvano.mydocomo.MyDocomoApplication
import org.json.JSONException
import org.json.JSONObject
import sdk.cloud.backup.client.api.core.CallbackRegistry
import sdk.cloud.backup.client.api.core.RequestIdGenerator
import sdk.cloud.backup.client.api.core.ResponseCallback
import sdk.cloud.backup.client.api.core.auth.Credentials
import sdk.cloud.backup.client.api.core.config.SdkConfig
import sdk.cloud.backup.client.api.core.task.RestoreRequest
import support.cloud.sdk.common.CloudSdkSupport

class CloudStorageService : BaseService() {

    /**
     * Receiver from the latest start intent, null when the intent carried none, so the ?. sends
     * below then do nothing; a backup JSON failure sends 0, and any restore reply sends -1.
     */
    var resultReceiver: ResultReceiver? = null
    /**
     * Restore type from the latest RESTORE intent; the reply handler compares it with
     * "restore_type_app_start" to decide whether the startup flag must also be set.
     */
    var restoreType: String? = null

    companion object {
        /**
         * Id of the restore request in flight, shared by every instance; it is -1 when the last
         * request was not accepted, and the handler ignores replies whose arg2 differs.
         */
        @JvmField
        var requestId: Int = 0

        @JvmField
        val TAG: String = CloudStorageService::class.java.simpleName

        /**
         * Sends the BACKUP action with id 0 and no receiver, so no result code comes back to the
         * caller; a null context does nothing.
         */
        @JvmStatic
        fun startBackup(context: Context?) {
            context?.let {
                val intent = Intent(it, CloudStorageService::class.java)
                intent.action = "com.ixvano.android.mydocomo.action.BACKUP"
                intent.putExtra("id", 0L)
                CloudSdkSupport.startServiceCompat(it, intent)
            }
        }

        // The settings screens name the same backup start after a change.
        @JvmStatic
        fun start(context: Context?) = startBackup(context)

        /**
         * Like start, these forward unchanged to startBackup.
         */
        @JvmStatic
        fun scheduleUpdate(context: Context?) = startBackup(context)

        @JvmStatic
        fun requestSync(context: Context?) = startBackup(context)

        @JvmStatic
        fun startSync(context: Context?) = startBackup(context)

        /**
         * Keeps the account-link response of the account whose id is given, for the cloud data.
         */
        @JvmStatic
        fun saveLinkData(context: Context, linkData: JSONObject, accountId: String) {
            // Both fields go into one JSON string, so a later read gets the account id together
            // with its data; each call replaces the previous value.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cloud_link_data", JSONObject().put("accountId", accountId).put("data", linkData).toString())
                .apply()
        }

        @JvmStatic
        fun saveStatus(context: Context, status: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cloud_status", status).apply()
        }

        /**
         * Drops what was kept for the cloud data: link data, status and the restored push setting.
         */
        @JvmStatic
        fun clearCloudStorage(context: Context) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("cloud_link_data").remove("cloud_status").remove("restore_push_setting")
                .apply()
        }

        /**
         * Builds the backup payload from settings and usage lists fetched with the given token,
         * then uploads it; id goes either to the upload task or to the failure notice, and a null
         * context does nothing.
         */
        @JvmStatic
        fun sendBackupData(service: CloudStorageService, context: Context?, id: Long, token: String) {
            context?.let { ctx ->
                val prefs = (service.application as MyDocomoApplication).getSettings()

                // From API 26 the user controls lights and vibration on the notification channel,
                // so those flags are copied into settings first; if the channel is missing the
                // stored flags stay as they were.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationHelper.findNotificationChannel(ctx, "push_setting_channel_id")
                    if (channel != null) {
                        prefs.newNoticeByLight = channel.shouldShowLights()
                        prefs.newNoticeByVibration = channel.shouldVibrate()
                    }
                }

                val backupPrefs = (ctx.applicationContext as MyDocomoApplication).getSettings()
                // Nullable so that a JSONException can mark the whole payload unusable, which
                // sends the failure branch below instead of uploading a partial backup.
                var json: JSONObject? = JSONObject()
                try {
                    val acceptTermsDate = JSONObject()
                    acceptTermsDate.put("acceptTermsDate", backupPrefs.acceptTermsDate)
                    json?.put("TermsDate", acceptTermsDate)

                    val appstg = JSONObject()
                    appstg.put("pushSetting", backupPrefs.pushEnabled)
                    json?.put("ApplicationSettings", appstg)

                    // 利用量・履歴情報の取得
                    val monthData = TrafficDataProvider.getMonthDataList(ctx, token)
                    val monthDataTotal = TrafficDataProvider.getMonthDataTotalList(ctx, token)
                    val monthDataChildLine = TrafficDataProvider.getMonthDataChildLineList(ctx, token)
                    val pastTrafficDetail = TrafficDataProvider.getPastTrafficDetailList(ctx, token)

                    // A null list is left out rather than written, so a restored object may lack
                    // any of these four keys.
                    if (monthData != null) json?.put("MonthDataList", monthData)
                    if (monthDataTotal != null) json?.put("MonthDataTotalList", monthDataTotal)
                    if (monthDataChildLine != null) json?.put("MonthDataChildLineList", monthDataChildLine)
                    if (pastTrafficDetail != null) json?.put("PastTrafficDetailList", pastTrafficDetail)

                } catch (e: JSONException) {
                    json = null
                }

                if (json != null) {
                    Handler(Looper.getMainLooper())
                        .post(BackupUploadTask(service, ctx, json, id))
                } else {
                    // Failure path: report result 0 for this id, drop the foreground flag, stop,
                    // and send code 0 to the receiver if one was given.
                    BackupNotifier.notifyBackupResult(ctx, 0, id)
                    service.isForeground = false
                    service.stopSelf()
                    service.resultReceiver?.send(0, null)
                }
            }
        }
    }

    /**
     * Sends a restore request and sets up the handler that applies the reply; id is used only for
     * the restore notice.
     */
    fun startRestore(context: Context, id: Long) {
        // A restore only runs when the app is not in APP_STATUS_NORMAL; in that status the service
        // stops at once and no code is sent to the receiver.
        if (AppStatusUtil.isAppStatus((context.applicationContext as MyDocomoApplication).getSettings(), "APP_STATUS_NORMAL")) {
            isForeground = false
            stopSelf()
            return
        }
        val applicationContext = context.applicationContext
        val ownerApCode = context.getString(R.string.owner_ap_code)
        val serviceKeyToken = context.getString(R.string.service_key_token)
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 現在の復元要求への応答
                if (msg.what == 257 && CloudStorageService.requestId == msg.arg2) {
                    val application = context.applicationContext as MyDocomoApplication
                    val prefs = application.getSettings()
                    // Data is applied only if arg1 is 0, the app is still not in normal status,
                    // the reply carries an object and no connection is held. For an app-start
                    // restore the startup flag must also be set: "restore_type_app_start" with
                    // startupFlag false skips it, while any other type ignores the flag.
                    if (msg.arg1 == 0 && !AppStatusUtil.isAppStatus(prefs, "APP_STATUS_NORMAL") && msg.obj != null
                        && ConnectionHolder.getInstance(context).getConnection() == null
                        && (!TextUtils.equals(this@CloudStorageService.restoreType, "restore_type_app_start")
                                || prefs.startupFlag)
                    ) {
                        // The account cache is reset and the success time and raw JSON are saved
                        // before the fields below are applied one by one.
                        AccountRepository.reset()
                        val time = Calendar.getInstance().time
                        prefs.updateRestoreSucceededDate(time)
                        prefs.saveRestoredData((msg.obj as JSONObject).toString())

                        val restored = msg.obj as JSONObject
                        val restorePrefs = (context.applicationContext as MyDocomoApplication).getSettings()
                        if (restored.has("TermsDate")) {
                            val termsDate = restored.optJSONObject("TermsDate")
                            if (termsDate != null && termsDate.has("acceptTermsDate")) {
                                val acceptTermsDate = termsDate.optString("acceptTermsDate")
                                if (BackupDataUtils.isValidDate("yyyyMMDD", acceptTermsDate)) {
                                    val format = SimpleDateFormat("yyyyMMdd")
                                    try {
                                        val date = format.parse(acceptTermsDate)
                                        val current = restorePrefs.acceptTermsDate
                                        // The restored terms date is taken only when nothing is
                                        // stored or the stored date is earlier, so a newer local
                                        // acceptance is never moved back; a parse failure leaves
                                        // the stored value as it was.
                                        if (!TextUtils.isEmpty(current)) {
                                            val currentDate = format.parse(current)
                                            if (currentDate != null && currentDate.before(date)) {
                                                restorePrefs.setAcceptTermsDate(acceptTermsDate)
                                            }
                                        } else {
                                            restorePrefs.setAcceptTermsDate(acceptTermsDate)
                                        }
                                    } catch (e: ParseException) {
                                    }
                                }
                            }
                        }
                        if (restored.has("ApplicationSettings")) {
                            val settings = restored.optJSONObject("ApplicationSettings")
                            if (settings != null && settings.has("pushSetting")) {
                                // The push setting is not applied here but kept under
                                // restore_push_setting, which clearCloudStorage removes.
                                val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                                editor.putBoolean("restore_push_setting", settings.optBoolean("pushSetting"))
                                editor.apply()
                            }
                        }
                        BackupDataUtils.restoreData(context, restored)

                        CloudSdkSupport.refreshAfterRestore(context.applicationContext)
                        val restoreJson = (msg.obj as JSONObject).toString()
                        // The SDK is refreshed, then a fresh auth runs; RestoreAuthCallback keeps
                        // the cloud id and this JSON if a non-empty id arrives.
                        ApiExecutor.requestAuth(application, RestoreAuthCallback(prefs, restoreJson))
                    }
                    // Restore result 0 is reported for every matching reply, whether or not the
                    // data was applied.
                    BackupNotifier.notifyRestoreResult(context, 0, id)
                }
                // Every message that reaches the handler ends the service and sends -1 to the
                // receiver.
                this@CloudStorageService.isForeground = false
                this@CloudStorageService.stopSelf()
                this@CloudStorageService.resultReceiver?.send(-1, null)
            }
        }
        val sdkMode = SdkConfig.mode
        // Validation, credential setup, id assignment and callback registration share one lock on
        // the CloudSdkSupport class, so two restores cannot take the same id or set the
        // credentials at the same time.
        val newRequestId = synchronized(CloudSdkSupport::class.java) {
            val isValid = CloudSdkSupport.isValidRequest(applicationContext, ownerApCode, serviceKeyToken, handler)
            var assignedId = -1
            if (isValid) {
                // Credentials are created once from the resource codes and reused by later
                // requests.
                if (CloudSdkSupport.credentials == null) {
                    CloudSdkSupport.credentials = Credentials(ownerApCode, serviceKeyToken)
                    CloudSdkSupport.serviceKeyToken = serviceKeyToken
                }
                val credentials = CloudSdkSupport.credentials
                val generator = RequestIdGenerator
                // Ids count up from 1 and wrap: at Int.MAX_VALUE the counter resets, so the next
                // id is 1; otherwise lastId 41 gives 42.
                if (generator.lastId == Int.MAX_VALUE) {
                    generator.lastId = 0
                }
                assignedId = 1 + generator.lastId
                generator.lastId = assignedId
                val callback = ResponseCallback(assignedId, handler)
                // The callback is registered under the id before execute, so the reply can be
                // routed back to the handler.
                CallbackRegistry.callbacks.put(assignedId, callback)
                RestoreRequest().execute(applicationContext, 1, assignedId, credentials, callback)
            }
            assignedId
        }
        // Stays -1 when the request was not valid, since nothing was sent.
        CloudStorageService.requestId = newRequestId
    }

    override fun onCreate() {
        super.onCreate()
        // The service enters foreground both here and on each start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UpdateService.startAsForeground(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isForeground = false
            // Flag 1 is STOP_FOREGROUND_REMOVE, so the foreground notification is removed too.
            stopForeground(1)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UpdateService.startAsForeground(this)
        }

        val appState = (application as MyDocomoApplication).getRepository()

        // A sticky restart delivers a null intent; with no action to run, the service stops.
        if (intent == null) {
            isForeground = false
            stopSelf()
            return START_STICKY
        }

        try {
            when (intent.action) {
                "com.ixvano.android.mydocomo.action.BACKUP" -> {
                    val id = intent.getLongExtra("id", 0)
                    resultReceiver = intent.getParcelableExtra<ResultReceiver>("receiver")
                    // The backup begins only after auth finishes; the service is passed both as
                    // the service and as the context.
                    ApiExecutor.requestAuth((application as MyDocomoApplication), BackupRunnable(this, this, id))
                }

                "com.ixvano.android.mydocomo.action.RESTORE" -> {
                    val id = intent.getLongExtra("id", 0)
                    resultReceiver = intent.getParcelableExtra<ResultReceiver>("receiver")
                    restoreType = intent.getStringExtra("restore_type")
                    startRestore(this, id)
                }

                else -> {
                    // An unknown action stops the service without sending any result code.
                    isForeground = false
                    stopSelf()
                }
            }
        } catch (ex: Exception) {
            // Any exception while handling the intent stops the service, and no result code is
            // sent.
            isForeground = false
            stopSelf()
        }

        // START_STICKY is returned even after stopSelf, so a restart comes back with a null
        // intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    object BackupLauncher {
        @JvmStatic
        fun startBackupService(context: Context?) {
            startBackup(context)
        }

        @JvmStatic
        fun startBackupWithCallback(
            context: Context?,
            callback: CallbackResultReceiver.Receiver
        ) {
            context?.let {
                val intent = Intent(it, CloudStorageService::class.java)
                intent.action = "com.ixvano.android.mydocomo.action.BACKUP"
                intent.putExtra("id", 0L)
                // The adapter posts to the main looper, so the callback runs on the main thread;
                // onStartCommand reads it from the extras into resultReceiver.
                val adapter = CallbackResultReceiver(Handler(Looper.getMainLooper()))
                adapter.receiver = callback
                intent.putExtra("receiver", adapter)
                CloudSdkSupport.startServiceCompat(it, intent)
            }
        }
    }

}
