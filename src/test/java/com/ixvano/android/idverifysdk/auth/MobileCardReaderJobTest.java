package com.ixvano.android.idverifysdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.idverifysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The mobile card reader screen (job 46) as the password step opens it: the tag the system
 * dispatches starts the agent's basic-data read, and the outcome comes back in the "result" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileCardReaderJobTest {

    @Test
    public void theReaderThePasswordStepOpensAnswersTheAgentsVerdictOnTheTag() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(caller.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(caller)).setEnabled(true);
        // the intent PasswordFragment.launchCardReader sends after the password step
        Intent start = new Intent(caller, DimJpkiMobileCardReaderActivity.class)
                .putExtra("ACTIVITY_INTENT_KEY_PASSWORD", "123456").putExtra("ACTIVITY_INTENT_NFC_READING_POSITION", "b");

        ActivityController<DimJpkiMobileCardReaderActivity> controller =
                Robolectric.buildActivity(DimJpkiMobileCardReaderActivity.class, start).setup();
        // position "b" shows its card-position picture
        ImageView position = controller.get().findViewById(R.id.text_card_model);
        assertEquals(R.drawable.b_icon_nfctag, shadowOf(position.getDrawable()).getCreatedFromResId());
        assertTrue("picture height " + position.getHeight(), position.getHeight() >= 48);
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {2, 3}, new Bundle[] {new Bundle(), new Bundle()}, 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        for (int i = 0; i < 50 && !controller.get().isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        DimJpkiMobileCardReaderActivity reader = controller.get();
        assertTrue(reader.isFinishing());
        Intent result = shadowOf(reader).getResultIntent();
        // the agent's PIN pattern is hidden in the code (empty), so even a six-digit PIN is refused
        // before the card is touched (AW030006), which the screen reports as -3000
        assertEquals(-3000, result.getIntExtra("result", 0));
        assertEquals("AW030006", result.getStringExtra("result_error_code"));
    }

    @Test
    public void theReaderOpensWithTheDefaultPictureWhenNoPositionIsGiven() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent start = new Intent(caller, DimJpkiMobileCardReaderActivity.class).putExtra("ACTIVITY_INTENT_KEY_PASSWORD", "123456");

        DimJpkiMobileCardReaderActivity reader = Robolectric.buildActivity(DimJpkiMobileCardReaderActivity.class, start).setup().get();
        ImageView position = reader.findViewById(R.id.text_card_model);
        assertEquals(R.drawable.b_icon_nfctag, shadowOf(position.getDrawable()).getCreatedFromResId());
    }
}
