/*
 * Sends the cloud settings app's backup and restore actions to CloudSettingAppReceiver and checks
 * WorkManager for work tagged with the worker's class name. The restore case switches the stored
 * appStatus between a normal state and the first-run state; only the first run gets a
 * RestoreWorker. WorkManager is reset after each test so queued work does not carry over.
 */
package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.helper.CloudStorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cloud backup and restore (job 41): the cloud settings app's broadcasts queue the backup or
 * restore worker; a restore is only taken before the first account is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    private List<WorkInfo> queued(Class<?> worker) throws Exception {
        // Work is looked up by the worker's class name as its tag, and get() blocks on the
        // returned future until the list is ready.
        return WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
    }

    private void receive(String action) {
        // setClass makes the broadcast explicit to this receiver, and each action carries an id
        // extra.
        context.sendBroadcast(new Intent(action).setClass(context, CloudSettingAppReceiver.class).putExtra("id", 42L));
        // Broadcasts are delivered on the main looper, so idling runs onReceive before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupRequestQueuesTheBackupWorker() throws Exception {
        receive("com.ixvano.android.cloudset.intent.action.REQUEST_BACKUP_ALL");
        assertEquals(1, queued(CloudStorageHelper.BackupWorker.class).size());
    }

    @Test
    public void restoreIsQueuedOnlyBeforeTheAppIsSetUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("appStatus", "APP_STATUS_NORMAL").commit();
        receive("com.ixvano.android.cloudset.intent.action.REQUEST_RESTORE_ALL");
        // With a normal app status, the restore action queues nothing.
        assertTrue(queued(CloudStorageHelper.RestoreWorker.class).isEmpty());

        // Back in the first-run state, the same action now queues exactly one restore.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("appStatus", "app_status_first_run").commit();
        receive("com.ixvano.android.cloudset.intent.action.REQUEST_RESTORE_ALL");
        assertEquals(1, queued(CloudStorageHelper.RestoreWorker.class).size());
    }
}
