/*
 * Feeds FCM data messages straight to the listener service's onMessageReceived and inspects what
 * the application's NotificationManager holds afterwards, including the intent saved in each
 * notification's content PendingIntent. A message with myd set to 1 becomes a notification opening
 * SplashActivity whose extras carry the alert, message id and URL. A message with myd 0 is
 * dropped, and a missing title yields an empty PushMessage extra.
 */
package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push (job 34): a message from FCM becomes a notification that opens SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyDocomoFcmListenerServiceTest {

    @org.junit.Before
    public void startSupport() {
        jp.co.ixvano.mydocomo.StartSupport.firebase(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @org.junit.After
    public void workManager() throws Exception {
        jp.co.ixvano.mydocomo.StartSupport.resetWorkManager();
        app.prefs.AppPreferences.instance = null;
    }
    private final Context context = RuntimeEnvironment.getApplication();

    private NotificationManager deliver(RemoteMessage message) {
        // setupService creates the service, so onMessageReceived runs on a created instance and no
        // FCM connection is involved.
        MyDocomoFcmListenerService service = Robolectric.setupService(MyDocomoFcmListenerService.class);
        service.onMessageReceived(message);
        // The manager belongs to the application, so notifications from several deliver calls in
        // one test accumulate in it.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessageShowsANotificationOpeningSplash() {
        NotificationManager manager = deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("myd", "1").addData("title", "T").addData("alert", "Your bill is ready")
                .addData("url", "https://example.invalid/bill").addData("xAPL_msg_id", "0123456789").build());

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent returns the Intent wrapped by the PendingIntent, which is what a tap on
        // the notification would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The alert text, not the title, travels as PushMessage; the URL and the ten-digit
        // xAPL_msg_id travel as PushURL and PushMessageID.
        assertEquals("Your bill is ready", opened.getStringExtra("PushMessage"));
        assertEquals("0123456789", opened.getStringExtra("PushMessageID"));
        assertEquals("https://example.invalid/bill", opened.getStringExtra("PushURL"));
    }

    @Test
    public void messagesNotMarkedForTheAppAreIgnoredAndNoTitleBlanksTheBody() {
        NotificationManager manager = deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("myd", "0").addData("title", "T").addData("alert", "x").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("myd", "1").addData("alert", "body without title").build());
        // Index 0 is this second message's notification, because the first delivery with myd 0
        // added none.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Even with an alert present, the missing title makes the PushMessage extra empty.
        assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("PushMessage"));
    }
}
