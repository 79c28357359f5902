package asia.liquidinc.ekyc.applicant.document.chip.he;

// Pending: ChipVerificationTransparentActivity is on waiting-list.txt (it hosts ChipReadingFragment, still waiting with the chip-reading family).

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardPassword;
import asia.liquidinc.ekyc.applicant.external.BirthYearCalendarType;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.repackage.ChipResult;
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

/** Job 53 (non-interactive form): the transparent chip screen, started with the SDK's request arguments. */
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

    @Test
    public void withoutNfcTheTransparentScreenEndsWithCancel() {
        VerifyIdChipNonInteractiveParameters parameters = new VerifyIdChipNonInteractiveParameters.Builder(
                new MyNumberCardPassword("1234", BirthYearCalendarType.GREGORIAN)).build();
        Intent intent = new Intent(context, ChipVerificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                VerifyIdChipRequestFactory.fromNonInteractive(parameters).toBundle());
        ChipVerificationTransparentActivity activity = Robolectric.buildActivity(ChipVerificationTransparentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }
}
