package asia.liquidinc.ekyc.applicant.document.chip.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.ChipMyNumberInputView;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;

import ekycserver.EkycServer;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 53: the app's verifyIdDocument (LiquidVerifier) starts the IC chip screen (verifyIdChip). */
@RunWith(RobolectricTestRunner.class)
public class ChipVerificationJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void theMyNumberCardScreenAsksForThePinAndQuittingIsUserCancel() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        EkycServer.Applicant applicant = server.addApplicant("V-1");
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app's document code 2 is the My Number card.
        LiquidVerifier.getInstance(host).verifyIdDocument(2, VerificationMethodType.COMPLY_HE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LiquidSdk.REQUEST_CODE_CHIP_VERIFICATION, started.requestCode);
        ChipVerificationActivity activity = Robolectric.buildActivity(ChipVerificationActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ChipReadingFragment2 screen = (ChipReadingFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.liquid_fragment_container);
        assertTrue(screen.contentContainer.getChildAt(0) instanceof ChipMyNumberInputView);

        screen.headerView.backButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment quit = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("document.chip.common.ui.QuitDialogFragment");
        quit.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        AtomicReference<LiquidChipVerificationResult> result = new AtomicReference<>();
        LiquidSdk.getInstance(context).handleChipVerificationResult(started.requestCode,
                shadowOf(activity).getResultCode(), null, result::set);
        assertEquals(ChipVerificationResultStatus.USER_CANCEL, result.get().getResultStatus());
    }
}
