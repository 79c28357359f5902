/*
 * Covers the error side of cloud backup and restore. The first test sends a restore-all request to
 * the cloud settings receiver when no backup exists, then polls broadcasts until the response
 * shows up. It checks that the response carries the request id and a failed result, and that no
 * restore date is stored. The second test writes the error text into a screen file, builds the
 * cloud error screen with no intent, and checks its text, which buttons are shown and what closing
 * does. Finished work is pruned and WorkManager reset after each test.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.ixvano.android.mydocomo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.receiver.CloudSettingAppReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cloud backup and restore (job 41), error side: a restore the cloud SDK answers with no backup,
 * and the cloud error screen (started by nothing in the app; built as is).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudErrorJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        // The finished restore would otherwise still be listed for the next test's WorkManager.
        WorkManager.getInstance(context).pruneWork().getResult().get();
        StartSupport.resetWorkManager();
    }

    @Test
    public void restoreWithNoBackupStoredAnswersFailedToTheCloudSettingsApp() throws Exception {
        // The app status is set to first run before the request is sent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("appStatus", "app_status_first_run").commit();
        // An explicit broadcast to the receiver class, carrying id 42, which the answer should
        // echo.
        context.sendBroadcast(new Intent("com.ixvano.android.cloudset.intent.action.REQUEST_RESTORE_ALL")
                .setClass(context, CloudSettingAppReceiver.class).putExtra("id", 42L));
        // The restore completes off the main thread, so the loop idles the main looper and sleeps
        // 50 ms, up to 100 times (about 5 seconds), until a response broadcast appears.
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Every broadcast sent so far is scanned each pass; the last one with the response
            // action is taken.
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.ixvano.android.cloudset.intent.action.RESPONSE_RESTORE_ALL".equals(sent.getAction())) {
                    answer = sent;
                }
            }
            Thread.sleep(50);
        }
        assertEquals(42L, answer.getLongExtra("id", -1L));
        // Result 0 is the failed answer expected when no backup exists, and the success date stays
        // at its -1 default.
        assertEquals(0, answer.getIntExtra("result", -1));
        assertEquals(-1L, PreferenceManager.getDefaultSharedPreferences(context).getLong("restoreSucceededDate", -1L));
    }

    @Test
    public void errorScreenShowsTheStoredTextAndItsCloseButtonEndsIt() throws Exception {
        // The error text is read from sc_daccount_login in the ScreenNew folder, under
        // daccount_login.docomo_cloud_error.text.
        File folder = new File(context.getApplicationInfo().dataDir, "files/ScreenNew");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "sc_daccount_login"))) {
            out.write("{\"daccount_login\":{\"docomo_cloud_error\":{\"text\":\"Cloud is full.\"}}}".getBytes(StandardCharsets.UTF_8));
        }
        // Built without any intent extras, since nothing in the app starts this screen.
        DocomoCloudErrorActivity screen = Robolectric.buildActivity(DocomoCloudErrorActivity.class).setup().get();
        assertEquals("Cloud is full.", ((TextView) screen.findViewById(R.id.docomo_cloud_error_description)).getText().toString());
        assertTrue(screen.findViewById(R.id.docomo_cloud_error_description).getHeight() > 0);
        assertTrue(screen.closeButton.getHeight() > 0);
        // Only the close button is laid out; the cloud and extra-traffic buttons stay hidden.
        assertEquals(View.GONE, screen.goToDocomoCloudButton.getVisibility());
        assertEquals(View.GONE, screen.appendTrafficButton.getVisibility());
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
        // After closing, the settings status is expected to read 1.
        assertEquals(1, ((MyDocomoApplication) context).getSettings().status);
    }
}
