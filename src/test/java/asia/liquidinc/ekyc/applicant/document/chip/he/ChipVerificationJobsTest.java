/*
 * Follows the app's LiquidVerifier.verifyIdDocument through to the chip screen. Each test switches
 * on NFC, starts a session on a local EkycServer, takes the host FragmentActivity's recorded
 * activity-for-result, builds ChipVerificationActivity from it, and inspects the
 * ChipReadingFragment2 in the fragment container. Document code 2 shows the My Number input view,
 * and quitting through the back button's dialog gives a result the SDK maps to USER_CANCEL. Codes
 * 3 and 5 show the residence and permanent card views. The last test confirms a collation number
 * through the presenter, reads a touched tag, and finds a VerificationStatus kept as the flow's
 * result while the activity stays open.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.nfc.apdu.MyNumberCardUtil;
import app.nfc.card.FakeCardIsoDepShadow;
import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.BirthdayValue;
import asia.liquidinc.ekyc.repackage.CardInputType;
import asia.liquidinc.ekyc.repackage.ChipPermanentView;
import asia.liquidinc.ekyc.repackage.ChipMyNumberInputView;
import asia.liquidinc.ekyc.repackage.CollationNextInfo;
import asia.liquidinc.ekyc.repackage.MyNumberCollationInput;
import asia.liquidinc.ekyc.repackage.ResidenceCardView;
import asia.liquidinc.ekyc.repackage.ResultPair3;
import asia.liquidinc.ekyc.repackage.VerificationStatus;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;

import ekycserver.EkycServer;

import idverify.card.FakeIsoDepCard;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 53: the app's verifyIdDocument (LiquidVerifier) starts the IC chip screen (verifyIdChip). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeCardIsoDepShadow.class)
public class ChipVerificationJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        // A new server for each test; tearDown stops it and resets WorkManager.
        server = new EkycServer("api-key");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void theMyNumberCardScreenAsksForThePinAndQuittingIsUserCancel() {
        // All three NFC switches are set before the screen opens, and each test here repeats them.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        EkycServer.Applicant applicant = server.addApplicant("V-1");
        // The session must exist before verifyIdDocument, which is called on the app side with the
        // host activity.
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app's document code 2 is the My Number card.
        LiquidVerifier.getInstance(host).verifyIdDocument(2, VerificationMethodType.COMPLY_HE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LiquidSdk.REQUEST_CODE_CHIP_VERIFICATION, started.requestCode);
        // Robolectric records the launch instead of performing it, so the test builds the activity
        // from the recorded intent. Idling the looper then lets the fragment attach.
        ChipVerificationActivity activity = Robolectric.buildActivity(ChipVerificationActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ChipReadingFragment2 screen = (ChipReadingFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.liquid_fragment_container);
        // For code 2, the first child of the content container is the My Number input view.
        assertTrue(screen.contentContainer.getChildAt(0) instanceof ChipMyNumberInputView);

        // The back button opens the quit dialog as a child fragment, found by its tag. Its
        // positive button confirms leaving, and each step is idled so queued work runs.
        screen.headerView.backButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment quit = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("document.chip.common.ui.QuitDialogFragment");
        quit.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        AtomicReference<LiquidChipVerificationResult> result = new AtomicReference<>();
        // The activity's result code is passed to the SDK handler with null data, and the callback
        // has run by the time the handler returns.
        LiquidSdk.getInstance(context).handleChipVerificationResult(started.requestCode,
                shadowOf(activity).getResultCode(), null, result::set);
        assertEquals(ChipVerificationResultStatus.USER_CANCEL, result.get().getResultStatus());
    }


    /** Job 53, document codes 3 and 5: the residence card and the special permanent resident certificate screens open. */
    @Test
    public void theResidenceAndPermanentCardScreensOpen() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        EkycServer.Applicant applicant = server.addApplicant("V-3");
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        for (int code : new int[] {3, 5}) {
            // Each code gets a new host, because the launch intent is taken from that host's
            // recorded starts. Both codes share one session.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LiquidVerifier.getInstance(host).verifyIdDocument(code, VerificationMethodType.COMPLY_HE, host);
            Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
            ChipVerificationActivity activity = Robolectric.buildActivity(ChipVerificationActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            View content = ((ChipReadingFragment2) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.liquid_fragment_container)).contentContainer.getChildAt(0);
            // Code 3 must show ResidenceCardView and code 5 ChipPermanentView.
            assertTrue(code == 3 ? content instanceof ResidenceCardView : content instanceof ChipPermanentView);
        }
    }
    /**
     * Job 53, furthest: no step is ever shown (the content stays hidden, the reader idle: the step driver is
     * not in the tree), so the test confirms the collation number B (birth date YYMMDD, expiry year,
     * security code) as the screen's next button does (presenter.advance + confirm); the touched card is
     * read with it (select, VERIFY, basic-items file) and the read's status becomes the flow's result.
     */
    @Test
    public void aConfirmedCollationNumberIsReadFromTheTouchedCard() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        EkycServer.Applicant applicant = server.addApplicant("V-2");
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiquidVerifier.getInstance(host).verifyIdDocument(2, VerificationMethodType.COMPLY_HE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ChipVerificationActivity activity = Robolectric.buildActivity(ChipVerificationActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ChipReadingFragment2 screen = (ChipReadingFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.liquid_fragment_container);
        // Right after opening, the content stays hidden and the controller is not polling.
        assertEquals(View.GONE, screen.contentContainer.getVisibility());
        assertTrue(!screen.controller.polling);

        byte[] ok = {(byte) 0x90, 0x00};
        // Worked PIN: birth date 1980-01-02 gives 800102, the expiry year is 2030 and the security
        // code is 1234, so the concatenation is 80010220301234, which the input built below must
        // reproduce.
        FakeIsoDepCard card = new FakeIsoDepCard("80010220301234", 3);
        FakeCardIsoDepShadow.card = card;
        // The final read is answered with an empty item block (FF 20 00) followed by 90 00.
        card.expect(MyNumberCardUtil.CARD_INFO_APPLICATION_ID, ok).expect(MyNumberCardUtil.CARD_INFO_PIN_IDX, ok)
                .expect(MyNumberCardUtil.CARD_INFO_BASIC_FILE_ID, ok).expect(new byte[] {0x00, (byte) 0xB0, 0, 0, 0}, new byte[] {(byte) 0xFF, 0x20, 0, (byte) 0x90, 0x00});
        CollationNextInfo input = new CollationNextInfo(false);
        // One entry is typed as collation number B and carries the birthday, the 2030 expiry year
        // and the "1234" security code.
        input.entries.add(new ResultPair3(CardInputType.MY_NUMBER_CARD_COLLATION_NUMBER_B,
                new MyNumberCollationInput(new BirthdayValue(null, 0, 1980, 1, 2, false), 2030, "1234")));
        screen.presenter.advance(input);
        screen.presenter.confirm();
        // After advance and confirm, the controller polls for a card, unlike right after opening.
        assertTrue(screen.controller.polling);
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        screen.accept(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Polls for the flow's result for up to 100 × 20 ms = 2 s, then idles the main looper.
        for (int i = 0; i < 100 && screen.presenter.flow.session.holder.args.result == null; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, card.pending());
        // A count still at 3 shows that the VERIFY with the derived PIN did not use up a try.
        assertEquals(3, card.triesLeft());
        // The read's status is kept as the flow's result; nothing moves the flow on (showReadChip is called by nothing).
        assertTrue(screen.presenter.flow.session.holder.args.result instanceof VerificationStatus);
        // The activity is not finishing even though the read produced a status.
        assertTrue(!activity.isFinishing());
    }
}
