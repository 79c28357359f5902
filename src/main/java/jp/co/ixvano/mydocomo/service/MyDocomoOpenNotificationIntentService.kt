/*
 * Reports to the server that a push notification was opened, as queued background work.
 * enqueueWork queues the intent under one fixed job id, and onHandleWork turns its extras into
 * times and a message id. reportNotificationOpen builds a TaskRequest and formats both times. It
 * exits through the callback when the message id or context check fails. Otherwise it fills an
 * OpenedResultRequest from the runner and preferences, and runs the send in place on the job's
 * worker thread.
 */
package jp.co.ixvano.mydocomo.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.push.result.AppContext
import app.push.result.OpenedResultRequest
import androidx.core.app.JobIntentService
import callback.CallbackStub
import jpki.JpkiResultHelper
import prefs.PreferenceUtils
import app.runtime.ActionTask
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.activity.SplashActivity
import app.runtime.ExecutorFuture
import task.TaskRequest
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * プッシュ通知の開封結果をサーバへ送信する.<br></br>
 */
class MyDocomoOpenNotificationIntentService : JobIntentService() {

    /** The queued job: the push's message id with its received and opened times (ms as text). */
    override fun onHandleWork(intent: Intent) {
        // A missing or non-numeric time extra becomes 0, which later leaves that time string null.
        reportNotificationOpen(
            intent.getStringExtra("PushReceivedTime")?.toLongOrNull() ?: 0L,
            intent.getStringExtra("PushOpenTime")?.toLongOrNull() ?: 0L,
            getString(R.string.aplbase_service_id),
            intent.getStringExtra("PushMessageID")
        )
    }

    /**
     * プッシュ通知の開封結果を送信.<br></br>
     * プッシュ通知と引数の情報を設定する.
     * @param notifiedTime  通知時刻(1970/01/01 00:00:00 GMT からの経過時間をミリ秒単位で設定)
     * @param openedTime  開封時刻(1970/01/01 00:00:00 GMT からの経過時間をミリ秒単位で設定)
     * @param serviceId プッシュ通知のサービスID
     * @param messageId プッシュ通知のID
     */
    public fun reportNotificationOpen(notifiedTime: Long, openedTime: Long, serviceId: String?, messageId: String?) {
        var dataId= ""
        try {
            // The decoded value is passed to TaskRequest.create. If the charset lookup throws,
            // dataId stays empty.
            dataId = JpkiResultHelper.decode(0, "et016002007:O5{s8pZB3Uzv".toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            //何もしない
        }

        // タスク実行用のインスタンスを生成
        val runner = TaskRequest.create(this, serviceId, dataId, CallbackStub())

        // Each string stays null unless its time is positive, so a request can carry null times.
        var notifiedTimeStr: String? = null
        var openedTimeStr: String? = null

        // 引数をyyyyMMddHHmmss形式の文字列に変換する
        if (0 < notifiedTime) {
            val date = Date()
            date.time = notifiedTime
            // The result is 14 digits of year, month, day, hour, minute and second. No time zone
            // is set on the formatter, so the device default zone applies.
            notifiedTimeStr = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(date)
        }
        if (0 < openedTime) {
            val date = Date()
            date.time = openedTime
            openedTimeStr = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(date)
        }

        // メッセージIDが未設定または10桁でない場合
        if (TextUtils.isEmpty(messageId) || messageId!!.length != 10) {
            val callback = runner.callback
            callback?.onCompleted()
            return
        }

        // コンテキスト情報が不正
        if (!AppContext(runner.context!!, false, '\u0000').isValid()) {
            val callback = runner.callback
            if (callback != null) {
                TaskRequest.handleError("LIB_ERR800000001")
                callback.onCompleted()
            }
            return
        }

        //プリファレンスの取得
        val sp = PreferenceUtils.getPreferences(runner.context!!)

        //プッシュ通知処理情報登録リクエストEntityの設定
        var pppReq = OpenedResultRequest()
        pppReq.serviceId = runner.serviceId
        pppReq.packageName = runner.context!!.packageName
        pppReq.msgId = messageId
        sp.getString("KEY_APLBASE_DATA_ID", null)
        val aplbaseDataId = sp.getString("KEY_APLBASE_DATA_ID", null)
        // A stored data id is used only when non-empty; otherwise dataId is not assigned here.
        if (!TextUtils.isEmpty(aplbaseDataId)) {
            pppReq.dataId = aplbaseDataId
        }
        // The registration id comes from the runner, not from the push.
        pppReq.registrationId = runner.registrationId
        pppReq.notifiedTime = notifiedTimeStr
        pppReq.openedTime = openedTimeStr

        var actionTask: ActionTask

        // The send runs on the job's own worker thread, so the job ends only after it.
        actionTask = ActionTask(runner, 0, arrayOf(pppReq))
        // run is called directly instead of being submitted, which keeps the send on the calling
        // thread.
        ExecutorFuture(runner, actionTask, 0).run()
    }

    companion object {

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            // JobIntentService requires every enqueue for one service class to use the same job
            // id, so all opens share this one.
            JobIntentService.enqueueWork(context, MyDocomoOpenNotificationIntentService::class.java, SplashActivity.OPEN_NOTIFICATION_JOB_ID, intent)
        }

        public const val DEFAULT_STATUS = 0


        /**Logger*/
        private val LOGGER = MyDocomoOpenNotificationIntentService::class.simpleName
    }

}
