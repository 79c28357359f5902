/*
 * Delivers the setup app's push and EULA agreement broadcasts to MyDocomoDownloaderReceiver and
 * checks where they are stored. The push agreement goes into the app's preferences. The EULA
 * agreement date goes both into AppPreferences.lastAgreeTermDate and under "last_agree_term_date".
 * A refusal that follows an agreement leaves the recorded date as it was.
 */
package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceUtils;

/** Setup-app agreements (job 36). */
@RunWith(RobolectricTestRunner.class)
public class MyDocomoDownloaderReceiverTest {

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

    @Test
    public void pushAgreementBroadcastIsStored() {
        new MyDocomoDownloaderReceiver().onReceive(context,
                new Intent("com.ixvano.android.mydocomo.action.PUSH_AGREEMENT").putExtra("push_agreement", true));
        // The lookup defaults to false, so a pass proves the receiver wrote true.
        assertTrue(PreferenceUtils.getPreferences(context).getBoolean("push_agreement", false));
    }

    @Test
    public void eulaAgreementRecordsTodayAndARefusalKeepsIt() {
        // Today's date is built in the same yyyyMMdd form the receiver is expected to store.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        MyDocomoDownloaderReceiver receiver = new MyDocomoDownloaderReceiver();
        receiver.onReceive(context, new Intent("com.ixvano.android.mydocomo.action.EULA_AGREEMENT").putExtra("eula_agreement", true));
        // The refusal comes second; the asserts below show it neither clears nor overwrites the
        // date.
        receiver.onReceive(context, new Intent("com.ixvano.android.mydocomo.action.EULA_AGREEMENT").putExtra("eula_agreement", false));
        assertEquals(today, ((MyDocomoApplication) context).getSettings().lastAgreeTermDate);
        // With a default of "", a match proves the date was written to the preferences as well as
        // to AppPreferences.
        assertEquals(today, PreferenceUtils.getPreferences(context).getString("last_agree_term_date", ""));
    }
}
