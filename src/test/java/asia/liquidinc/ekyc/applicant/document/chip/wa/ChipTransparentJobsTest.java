package asia.liquidinc.ekyc.applicant.document.chip.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor2;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.ReadStatus;
import asia.liquidinc.ekyc.repackage.TransparentFragment;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 54 (non-interactive form): the transparent signing screen, started with the SDK's request arguments. */
@RunWith(RobolectricTestRunner.class)
public class ChipTransparentJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    private Intent request() {
        IdentifyIdChipNonInteractiveParameters parameters = new IdentifyIdChipNonInteractiveParameters.Builder("123456")
                .setBase64TargetData("dGFyZ2V0").build();
        return new Intent(context, ChipIdentificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromNonInteractiveChipParameters(parameters).toBundle());
    }

    private void nfcOn() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    private static TransparentFragment screen(ChipIdentificationTransparentActivity activity) {
        return (TransparentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);
    }

    @Test
    public void withNfcOnTheSheetAsksForTheCardThenShowsTheRead() throws Exception {
        nfcOn();
        ActivityController<ChipIdentificationTransparentActivity> controller =
                Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup();
        ShadowLooper.idleMainLooper();
        TransparentFragment screen = screen(controller.get());
        assertFalse(controller.get().isFinishing());
        assertTrue(screen.bottomSheet.isShown());
        assertEquals(ReadStatus.READY, screen.bottomSheet.viewState);

        // The card touches the phone: the tag reaches the reader and the sheet shows the read.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        shadowOf(((HandlerThreadExecutor2) screen.presenter.scheduler).handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(ReadStatus.READING, screen.bottomSheet.viewState);
    }

    @Test
    public void theSheetsCloseButtonEndsWithCancel() {
        nfcOn();
        ChipIdentificationTransparentActivity activity = Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup().get();
        ShadowLooper.idleMainLooper();
        screen(activity).bottomSheet.findViewById(R.id.liq_chip_reading_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
        assertEquals(ReadStatus.FAILURE, screen(activity).bottomSheet.viewState);
    }

    @Test
    public void withoutNfcTheTransparentScreenEndsWithCancel() {
        ChipIdentificationTransparentActivity activity = Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }
}
