/*
 * Turns incoming data-only push messages into a system notification that opens SplashActivity,
 * then tells in-process listeners that a push arrived. Only messages whose data field "myd" is "1"
 * are handled. Blank text fields are made empty strings and packed as extras into an intent. That
 * intent is wrapped in a PendingIntent whose random request code is also the notification id. The
 * notification is posted only when the push channel exists, but the local "broadcastNotice"
 * broadcast is sent either way. onNewToken clears the stored registration id and version once the
 * terms check passes.
 */
package jp.co.ixvano.mydocomo.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.AppPreferences
import app.util2.AppUtils
import app.util2.NotificationHelper.Companion.findNotificationChannel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.activity.SplashActivity
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity

/**
 * Push通知処理を行う.
 */
class MyDocomoFcmListenerService : FirebaseMessagingService() {
    /**
     * {@inheritDoc}
     */
    override fun onMessageReceived(message: RemoteMessage) {

        // Get From
        val dataFrom = message.from
        // Get MessageData
        val messageData = message.data

        // Every value comes from the data map, so a message carrying only a notification payload
        // finds null for each key.
        val title = messageData["title"]
        var alert = messageData["alert"]
        var url = messageData["url"]
        var tranitionFlg = messageData["transition-flag"]
        var screen = messageData["screen"]
        var xapl_msg_id: String? = messageData["xAPL_msg_id"]
        val myd = messageData["myd"]

        // A missing "myd", or any value other than "1", returns before anything is shown or
        // broadcast.
        if (!"1".equals(myd)) {
            return
        }

        // titleが未設定の場合は本文を空にする
        if (title == null || 0 == title.length) {
            // An empty title also empties the body. For example, title "" with alert "Hello" gives
            // empty notification text.
            alert = ""
        }
        if (TextUtils.isEmpty(alert)) {
            alert = ""
        }
        // The url, alert and message id become "" rather than null, but the transition flag and
        // screen extras can still be null.
        if (TextUtils.isEmpty(url)) {
            url = ""
        }
        if (TextUtils.isEmpty(xapl_msg_id)) {
            xapl_msg_id = ""
        }

        // NotificationManagerを取得
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        //プッシュ通知用のチャンネルを作成
        AppUtils.createPushNotificationChannel(this)

        // Notification情報によって遷移先（レイアウト）を情報格納
        val intent = Intent(this.getApplicationContext(), SplashActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra("PushURL", url)
        intent.putExtra("PushTransitionFlag", tranitionFlg)
        intent.putExtra("PushMessage", alert)
        // The time is stored as decimal milliseconds text, the form
        // MyDocomoOpenNotificationIntentService.onHandleWork parses back with toLongOrNull.
        intent.putExtra("PushReceivedTime", System.currentTimeMillis().toString())
        intent.putExtra("PushScreen", screen)
        intent.putExtra("PushMessageID", xapl_msg_id)

        // Math.random is in [0,1), so the code is 0..99999; for example, 0.123456 gives 12345. The
        // same number is the PendingIntent request code and the notify id.
        val code = (Math.random() * 100000).toInt()
        val pIntent =
            PendingIntent.getActivity(this, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The shown title is always the app name; the pushed "title" only decides whether the body
        // is kept.
        val txtTitle = resources.getString(R.string.app_name) //Notificationのタイトル
        @Suppress("DEPRECATION")val typeStyle = Notification.BigTextStyle()
        typeStyle.setBigContentTitle(txtTitle)
        typeStyle.bigText(alert)

        //チャネルIDから生成したチャネルを取得
        if (findNotificationChannel(applicationContext,
                "push_setting_channel_id") != null
        ) {
            //通知ビルダーによって通知を作成
            @Suppress("DEPRECATION")
            val builder: Notification.Builder =
                Notification.Builder(this,
                    "push_setting_channel_id")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(txtTitle)
                    .setContentText(alert)
                    .setStyle(typeStyle)
                    .setContentIntent(pIntent)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setTicker(txtTitle)
                    .setAutoCancel(true)

            //作成したNotificationを通知(引数で渡す)
            notificationManager.notify(code, builder.build())
        }
        // sendBroadcastSync runs the matching registered receivers before it returns, so they have
        // finished when onMessageReceived ends.
        val manager = LocalBroadcastManager.getInstance(this)
        var intent_manager = Intent()
        intent_manager.action="broadcastNotice"
        manager.sendBroadcastSync(intent_manager)
    }

    override fun onNewToken(token: String) {
        // When the terms check returns false, the stored registration values are left untouched.
        if (!TermsOfUseActivity.checkTermsUpdate(applicationContext, false)) {
            return
        }
        val appPreferences = AppPreferences.getInstance(applicationContext)
        // The new token itself is not saved here; only the stored id and version are blanked.
        appPreferences.registrationId = ""
        appPreferences.registrationVersion = ""
    }
}
