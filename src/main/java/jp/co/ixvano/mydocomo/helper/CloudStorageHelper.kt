/*
 * Schedules backup and restore as one-time WorkManager requests and runs them in workers that can
 * show a shared ongoing notification. For a backup, enqueueBackupWithReceiver can first store a
 * result receiver in the shared slot, and enqueueBackupWork queues BackupWorker with an id. The
 * worker takes the receiver, resolves a user ID and calls uploadCloudData, which builds a JSON
 * body from settings and traffic history and posts a BackupUploadTask to the main thread.
 * RestoreWorker checks the app status and may call RestoreClient.restore with a RestoreCallback,
 * keeping the returned value in lastRestoreId.
 */
package jp.co.ixvano.mydocomo.helper

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.workDataOf

import com.google.common.util.concurrent.ListenableFuture

import com.ixvano.android.mydocomo.R

import com.cloudsdk.service.backup.api.AccessParam
import com.cloudsdk.service.backup.api.client.restore.RestoreClient

import app.widget.AppStatusUtil
import app.portal.core.common.helper.RestoreCallback
import app.portal.core.common.helper.UserIdResolver
import app.portal.core.common.receiver.CallbackResultReceiver
import app.portal.core.common.util.NotificationUtil
import app.util2.NotificationHelper
import core.mobile.shared.common.logic.TrafficDataProvider
import core.mobile.shared.common.service.BackupUploadTask
import core.mobile.shared.common.util.BackupNotifier

import jp.co.ixvano.mydocomo.MyDocomoApplication

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Backup Restore Helper Class
 */
object CloudStorageHelper {
    private val logTag: String = CloudStorageHelper::class.java.simpleName
    /**
     * Single shared slot: enqueueBackupWithReceiver fills it, and the backup worker that runs next
     * takes it and clears it. A second call before a worker runs replaces the earlier receiver.
     */
    private var pendingReceiver: CallbackResultReceiver? = null
    /**
     * Starts at 0 and is overwritten each time a RestoreWorker run reaches RestoreClient.restore;
     * a run that skips the restore leaves the previous value.
     */
    private var lastRestoreId = 0

    /**
     * Both workers build their foreground notification here, so backup and restore share
     * notification id 11000 and the same channel, text and tap action.
     */
    private fun createForegroundInfo(context: Context): ForegroundInfo {
        // Channels are created first so that the channel id the builder refers to exists when the
        // notification is posted.
        NotificationUtil.createChannels(context)
        // APP設定画面と紐付けるためのPendingIntent
        val settings = PendingIntent.getActivity(
                context,
                0,
                Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.ixvano.android.mydocomo")
                ),
                PendingIntent.FLAG_IMMUTABLE
        )

        // The tap intent built above opens the system app-details settings for the package rather
        // than an app screen.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "service_notification_channel_id").apply {
            // The let block only returns the resource string, so the title and ticker use the same
            // text.
            setContentTitle(this@CloudStorageHelper.let {
                context.resources.getString(R.string.foreground_service_notification_title)
            })
            setContentText(context.resources.getString(R.string.foreground_service_notification_text))
            setSmallIcon(R.drawable.push_icon)
            setTicker(context.resources.getString(R.string.foreground_service_notification_title))
            setContentIntent(settings)
            // An ongoing notification cannot be swiped away while the worker runs in the
            // foreground.
            setOngoing(true)
        }
        val notification: Notification = notificationBuilder.build()
        // The id is fixed, so a second worker replaces the notification rather than adding another
        // one.
        return ForegroundInfo(11000, notification)
    }

    /**
     * backup
     * @param context MyDocomo application context
     * @param resultReceiver ResultReceiver
     */
    private fun uploadCloudData(context: Context, id:Long, userId:String, resultReceiver: CallbackResultReceiver?) {
        val application = context.applicationContext as MyDocomoApplication
        val mContext = application.getSettings()

        //バックアップ対象を取得する
        // アプリ設定
        val channel = NotificationHelper.findNotificationChannel(
                context,
                "push_setting_channel_id"
        )
        // With no channel found, the stored light and vibration settings keep their previous
        // values.
        if (channel != null) {
            // ライト設定を取得する
            val disableLight = channel.shouldShowLights()
            // バイブ設定を取得する
            val disableVib = channel.shouldVibrate()
            // The channel's current light and vibration choices are copied into the app settings
            // on every backup, before the upload body is built.
            mContext.setNewNoticeByLight(disableLight)
            mContext.setNewNoticeByVibration(disableVib)
        }

        // Credentials are read from string resources; RestoreWorker builds the same AccessParam
        // the same way.
        val accessParam = AccessParam(
                context.getString(R.string.owner_ap_code),
                context.getString(R.string.service_key_token),
                context.getString(R.string.service_key_onetime)
        )
        val appPreferences = (context.applicationContext as MyDocomoApplication).getSettings()
        // Nullable so that the catch block can mark the body as failed and choose the failure
        // branch below.
        var requestBodyJson: JSONObject? = JSONObject()
        try {
            // 利用規約同意日
            requestBodyJson?.put("TermsDate",
                    JSONObject().put("acceptTermsDate", appPreferences.acceptTermsDate))
            // アプリ設定
            requestBodyJson?.put("ApplicationSettings",
                    JSONObject().put("pushSetting", appPreferences.pushEnabled))

            //データ使用量  はJSONArray として取得可能
            val pastTwelveMonthData: JSONArray? = TrafficDataProvider.getMonthDataList(context, userId)
            //データ使用量計  はJSONArray として取得可能
            val pastTwelveMonthDataTotal: JSONArray? = TrafficDataProvider.getMonthDataTotalList(context,userId)
            //子回線データ使用量  はJSONArray として取得可能
            val pastTwelveMonthDataChildLine: JSONArray? = TrafficDataProvider.getMonthDataChildLineList(context,userId)
            //データ使用量詳細  はString として取得可能
            val pastTrafficDetailData: String? = TrafficDataProvider.getPastTrafficDetailList(context,userId)
            //上記のようにnullかどうかのチェックを入れる必要あり
            if (pastTwelveMonthData != null) {
                // Each traffic item is added only when its provider returns non-null, so missing
                // data leaves its key out of the body instead of storing null.
                requestBodyJson?.put("MonthDataList", pastTwelveMonthData)
            }
            if (pastTwelveMonthDataTotal != null) {
                requestBodyJson?.put("MonthDataTotalList", pastTwelveMonthDataTotal)
            }
            if (pastTwelveMonthDataChildLine != null) {
                requestBodyJson?.put("MonthDataChildLineList", pastTwelveMonthDataChildLine)
            }
            if (pastTrafficDetailData != null) {
                requestBodyJson?.put("PastTrafficDetailList", pastTrafficDetailData)
            }
        } catch (e: JSONException) {
            // Any JSONException drops the partly built body, even if some keys were already added.
            requestBodyJson = null
        }

        if (requestBodyJson != null) {
            // The upload runs later on the main looper, after this method returns; it receives the
            // same id and optional receiver, so results are reported from that task.
            Handler(Looper.getMainLooper()).post(
                BackupUploadTask(
                    context,
                    accessParam,
                    requestBodyJson,
                    id,
                    resultReceiver
                )
            )
        } else {
            // On a JSON failure, result code 0 goes to the notifier with the id and to the
            // receiver with a null bundle, if a receiver was taken.
            BackupNotifier.notifyBackupResult(context, 0,id)
            resultReceiver?.send(0, null)
        }
    }

    /**
     * A plain backup always uses id 0, the same value the worker falls back to when the input has
     * no id.
     */
    fun enqueueBackup(context: Context) {
        enqueueBackupWork(context,0)
    }


    fun enqueueBackupWork(context: Context,id:Long) {
        // The request is expedited while quota lasts and otherwise runs as ordinary work rather
        // than failing.
        val backupRequest = OneTimeWorkRequestBuilder<BackupWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(workDataOf("id" to id))
            .build()

        // No unique work name is used, so repeated calls queue separate backup requests that each
        // run.
        WorkManager.getInstance(context).enqueue(backupRequest)
    }

    fun enqueueBackupWithReceiver(context: Context, receiver: CallbackResultReceiver.Receiver) {
        // The caller's listener is wrapped in a CallbackResultReceiver built with a main-looper
        // Handler.
        val newReceiver = CallbackResultReceiver(Handler(context.mainLooper)).apply { this.receiver = receiver }
        // Locked on the object, like the take in doWork, so a concurrent set and take cannot
        // interleave.
        synchronized(CloudStorageHelper) { pendingReceiver = newReceiver }

        // The receiver is stored before the request is queued, so the worker that runs next finds
        // it.
        enqueueBackup(context)
    }

    class BackupWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        // ForegroundServiceで実行するための情報
        @SuppressLint("RestrictedApi")
        override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
            // SettableFuture is a restricted WorkManager API, which is why the lint check is
            // suppressed; the future is completed at once.
            val future = SettableFuture.create<ForegroundInfo>()
            val foregroundInfo = createForegroundInfo(applicationContext)
            future.set(foregroundInfo)
            return future
        }

        override fun doWork(): ListenableWorker.Result {
            val id = inputData.getLong("id", 0L)
            // Taken and cleared in one step, so the upload reports to the receiver that was
            // pending when this worker started.
            val receiver = synchronized(CloudStorageHelper) {
                pendingReceiver.also { pendingReceiver = null }
            }

            // ユーザーIDを取得してからバックアップする
            UserIdResolver.resolve(applicationContext as MyDocomoApplication) { userId ->
                uploadCloudData(applicationContext, id, userId, receiver)
            }

            // Success is returned whatever the upload's outcome, because that outcome is delivered
            // through the notifier and receiver after this method returns.
            return ListenableWorker.Result.success()
        }
    }

    /**
     * Mirrors enqueueBackupWork, with the id passed to RestoreWorker under the same "id" key.
     */
    fun enqueueRestoreWork(context: Context,id:Long) {
        val restoreRequest = OneTimeWorkRequestBuilder<RestoreWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(workDataOf("id" to id))
            .build()

        WorkManager.getInstance(context).enqueue(restoreRequest)
    }

    class RestoreWorker(appContext: Context, workerParams: WorkerParameters) :
            Worker(appContext, workerParams) {

        /**
         * Same immediate future as in BackupWorker, sharing createForegroundInfo.
         */
        @SuppressLint("RestrictedApi")
        override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
            val future = SettableFuture.create<ForegroundInfo>()
            val foregroundInfo = createForegroundInfo(applicationContext)
            future.set(foregroundInfo)
            return future
        }

        override fun doWork(): ListenableWorker.Result {
            val id = inputData.getLong("id", 0L)
            // Restore leaves the shared receiver to the backup worker it was set for.
            val receiver: CallbackResultReceiver? = null
            // Cast so the worker can read the app settings that both the status check and
            // RestoreCallback use.
            val application = applicationContext.applicationContext as MyDocomoApplication
            val mContext = application.getSettings()
            // アプリ状態を確認してからリストアを要求する
            if (!AppStatusUtil.isAppStatus(mContext, "APP_STATUS_NORMAL")) {
                // Reached only when AppStatusUtil does not report APP_STATUS_NORMAL; otherwise no
                // restore is requested.
                val apParam = AccessParam(
                        applicationContext.getString(R.string.owner_ap_code),
                        applicationContext.getString(R.string.service_key_token),
                        applicationContext.getString(R.string.service_key_onetime)
                )
                // The receiver passed is always null, so restore results are handled by
                // RestoreCallback itself on the main looper with the given id.
                val callback = RestoreCallback(mContext, applicationContext, application, id, receiver, Looper.getMainLooper())

                lastRestoreId = RestoreClient.restore(applicationContext.applicationContext, apParam, callback)
            }

            // Returns success whether the restore was requested or skipped by the status check.
            return ListenableWorker.Result.success()
        }
    }
}
