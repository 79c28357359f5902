package asia.liquidinc.ekyc.applicant.document.chip.wa;

// Pending: ChipIdentificationTransparentActivity is on waiting-list.txt (TransparentFragment, the non-interactive read screen, is not written; ChipResult.code).

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void withoutNfcTheTransparentScreenEndsWithCancel() {
        IdentifyIdChipNonInteractiveParameters parameters = new IdentifyIdChipNonInteractiveParameters.Builder("123456")
                .setBase64TargetData("dGFyZ2V0").build();
        Intent intent = new Intent(context, ChipIdentificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromNonInteractiveChipParameters(parameters).toBundle());
        ChipIdentificationTransparentActivity activity = Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }
}
