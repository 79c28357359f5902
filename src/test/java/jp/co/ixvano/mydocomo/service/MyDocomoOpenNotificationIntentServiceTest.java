/*
 * Calls the open-notification work handler directly with an intent like the one SplashActivity
 * builds, and checks what the locally started ApiServer records. A ten-character message id yields
 * one report to regist_opening_result carrying the id, platform, package name and a 14-character
 * opened time; a nine-character id sends nothing. The plain Application in @Config runs the
 * service without the app's own application class.
 */
package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;
import jp.co.ixvano.mydocomo.StartSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push (job 34): opening a push queues the opened report, which reaches the push server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyDocomoOpenNotificationIntentServiceTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.close();
        StartSupport.dropSocketFactories();
    }

    /** The intent as SplashActivity builds it for a push it was opened from. */
    private void open(String messageId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDocomoOpenNotificationIntentService.class);
        intent.putExtra("PushMessageID", messageId);
        intent.putExtra("PushReceivedTime", "1700000000000");
        // Both times are epoch milliseconds as strings; the open comes 60 000 ms after receipt.
        intent.putExtra("PushOpenTime", "1700000060000");
        // onHandleWork runs on the test thread, so anything it does synchronously is finished when
        // open returns.
        Robolectric.buildService(MyDocomoOpenNotificationIntentService.class).create().get().onHandleWork(intent);
    }

    @Test
    public void openedReportReachesThePushServer() throws Exception {
        open("0123456789");
        // Polls up to 100 times at 100 ms, about 10 seconds, for the first recorded request.
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
            Thread.sleep(100);
        }
        ApiServer.Request request = server.requests.get(0);
        assertTrue(request.path.endsWith("/regist_opening_result"));
        JSONObject body = new JSONObject(request.body);
        assertEquals("0123456789", body.getString("xAPL_msg_id"));
        assertEquals("02", body.getString("platform"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), body.getString("package_name"));
        // Only the length of opened_time, 14 characters, is checked, not its value.
        assertEquals(14, body.getString("opened_time").length());
    }

    /** The job ends only once its report is sent, so the system can stop the app right after it. */
    @Test
    public void theJobEndsAfterItsReportIsSent() throws Exception {
        open("0123456789");
        // No polling here: the request must already be recorded when onHandleWork returns, and
        // exactly once.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aMessageIdNotTenLongSendsNothing() throws Exception {
        // Nine characters; the one-second sleep gives any background send time to arrive before
        // asserting that none did.
        open("012345678");
        Thread.sleep(1000);
        assertTrue(server.requests.isEmpty());
    }
}
