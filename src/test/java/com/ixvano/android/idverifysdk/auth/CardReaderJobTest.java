/*
 * Opens DimJpkiCardReaderActivity from createIntent and checks its behaviour. With NFC reported
 * present and enabled, delivering a mock tag as a new intent starts a read that ends the screen
 * with a "result" extra. Without a tag, the screen shows its default card-position icon. The read
 * does not finish within a single looper pass, so the first test sleeps and advances the looper
 * until the screen is finishing.
 */
package com.ixvano.android.idverifysdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
 * Reading the ID card over NFC (job 46): the reader screen the app opens with createIntent takes
 * the tag the system dispatches to it, reads it through the e-Ninsho agent and answers the outcome
 * through the "result" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReaderJobTest {

    @Test
    public void aFourDigitPinEndsTheReadWithTheAgentsInputError() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // Marks the device as having NFC, the hardware as present and the default adapter as
        // enabled, so the reader screen finds a usable adapter.
        shadowOf(caller.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(caller)).setEnabled(true);
        // "1234" is the four-digit PIN that the agent rejects.
        Intent start = DimJpkiCardReaderActivity.createIntent(caller, 0, null, null, "1234", "a");
        ActivityController<DimJpkiCardReaderActivity> controller =
                Robolectric.buildActivity(DimJpkiCardReaderActivity.class, start).setup();

        // createMockTag is not public API, so it is reached by reflection; the tag gets a
        // four-byte id and two technologies, each with an empty extras bundle.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {2, 3}, new Bundle[] {new Bundle(), new Bundle()}, 0L);
        // Delivers the tag the way the system dispatches a discovered tag to a running screen.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Runs up to 50 rounds of a 100 ms sleep plus two seconds of main-looper time, stopping as
        // soon as the screen is finishing.
        for (int i = 0; i < 50 && !controller.get().isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        DimJpkiCardReaderActivity reader = controller.get();
        assertTrue(reader.isFinishing());
        // the agent refuses a PIN shorter than six digits (AW030005), which the screen reports as -3000
        assertEquals(-3000, shadowOf(reader).getResultIntent().getIntExtra("result", 0));
    }

    @Test
    public void theReaderOpensWithTheDefaultIconWhenNoPositionIsGiven() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The last argument, the reading position, is null here.
        Intent start = DimJpkiCardReaderActivity.createIntent(caller, 0, null, null, "123456", null);

        DimJpkiCardReaderActivity reader = Robolectric.buildActivity(DimJpkiCardReaderActivity.class, start).setup().get();
        ImageView icon = reader.findViewById(R.id.nfc_tag_icon);
        // The icon is created from b_icon_nfctag, the default picture.
        assertEquals(R.drawable.b_icon_nfctag, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
