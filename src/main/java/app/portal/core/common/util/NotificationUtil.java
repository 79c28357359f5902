package app.portal.core.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixvano.android.mydocomo.R;

/**
 * Channels the background work posts on.
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    /**
     * Creates the channel of the foreground-service notification (backup and restore workers) when
     * it does not exist yet; channels exist only from Android O.
     */
    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel("service_notification_channel_id") == null) {
            NotificationChannel channel = new NotificationChannel("service_notification_channel_id",
                    context.getString(R.string.foreground_service_notification_title), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }
}
