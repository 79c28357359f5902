package app.util2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import java.util.Calendar
import java.util.Date
import jp.co.ixvano.mydocomo.MyDocomoApplication

class NotificationHelper {
    companion object {
        @JvmStatic
        fun getInstance(): NotificationHelper {
            return MyDocomoApplication.helper ?: NotificationHelper()
        }

        /**
         * Create a NotificationChannel
         *
         * @param context Application context
         * @param channelId Channel id
         * @param channelName Channel name to display in the settings
         * @param channelDescription Channel description
         * @param importance Importance level of this channel
         */
        fun createNotificationChannel2(
            context: Context?, channelId: String, channelName: String?, channelDescription: String?,
            importance: Int
        ) {
            if (context == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName) || TextUtils.isEmpty(
                    channelDescription
                )
            ) {
                return
            }
            val channel =
                NotificationChannel(channelId, channelName, importance)
            channel.description = channelDescription
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setShowBadge(false)
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        @JvmStatic
        fun calendarFromMillis(millis: Long): Calendar {
            if (millis == 0L) {
                return Calendar.getInstance()
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            return calendar
        }

        @JvmStatic
        fun calendarFromDate(date: Date?): Calendar {
            if (date == null) {
                return Calendar.getInstance()
            }
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        }

        /**
         * Check if a NotificationChannel exists
         *
         * @param context Application context
         * @param channelId Channel id
         * @return Reference to the channel. null if the channel doesn't exist
         */
        fun findNotificationChannel(context: Context?, channelId: String): NotificationChannel? {
            if (context == null) {
                return null
            }
            if (TextUtils.isEmpty(channelId)) {
                return null
            }
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.notificationChannels == null) {
                return null
            }
            val channels = notificationManager.notificationChannels
            if (!channels.isEmpty()) {
                for (channel in notificationManager.notificationChannels) {
                    if (TextUtils.equals(channel.id, channelId)) {
                        return channel
                    }
                }
            }
            return null
        }

        /**
         * Check if a NotificationChannel is absent
         *
         * @param context Application context
         * @param channelId Channel id
         * @return true if channel is absent, false if present
         */
        fun isChannelAbsent(context: Context, channelId: String): Boolean {
            if (TextUtils.isEmpty(channelId)) {
                return false
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return if (notificationManager.notificationChannels == null) {
                false
            } else findNotificationChannel(
                context,
                channelId
            ) == null
        }
    }
}
