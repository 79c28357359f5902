package asia.liquidinc.ekyc.applicant.document.chip.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.BirthYearCalendarType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardPassword;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ReadStatus;
import asia.liquidinc.ekyc.repackage.VerifyIdChipRequestFactory;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 53 (non-interactive form): the transparent chip screen's reading sheet (ChipReadingFragment). */
@RunWith(RobolectricTestRunner.class)
public class ChipReadingSheetJobsTest {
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

    private ChipVerificationTransparentActivity activity;

    private ChipReadingFragment startWithNfc() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        VerifyIdChipNonInteractiveParameters parameters = new VerifyIdChipNonInteractiveParameters.Builder(
                new MyNumberCardPassword("1234", BirthYearCalendarType.GREGORIAN)).build();
        Intent intent = new Intent(context, ChipVerificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                VerifyIdChipRequestFactory.fromNonInteractive(parameters).toBundle());
        activity = Robolectric.buildActivity(ChipVerificationTransparentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (ChipReadingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.liquid_fragment_container);
    }

    @Test
    public void withNfcTheSheetWaitsForTheCardAndItsCloseButtonCancels() {
        ChipReadingFragment screen = startWithNfc();
        assertTrue(screen.bottomSheet.visible);
        assertEquals(ReadStatus.READY, screen.bottomSheet.viewState);
        assertTrue(screen.reader.polling);

        screen.bottomSheet.findViewById(R.id.liq_chip_reading_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }

    /** A touched card becomes the card being read (the read itself is not wired, see ChipReadingFlow). */
    @Test
    public void aTouchedCardTurnsTheSheetToReading() throws Exception {
        ChipReadingFragment screen = startWithNfc();
        Intent touch = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        screen.accept(touch);
        for (int i = 0; i < 50 && screen.presenter.tagState.current() == null; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(touch, screen.presenter.tagState.current());
        assertEquals(ReadStatus.READING, screen.bottomSheet.viewState);
    }
}
