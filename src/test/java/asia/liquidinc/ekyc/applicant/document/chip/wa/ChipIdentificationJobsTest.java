/*
 * Robolectric tests for ChipIdentificationActivity and MynaIdentificationActivity, each started
 * with the intent that request() builds. request() maps My Number card, COMPLY_WA and base64
 * target data parameters to a bundle under LiquidSdk.EXTRA_FUNCTION_ARGUMENTS. setUp starts a
 * local EkycServer with one applicant and opens an SDK verify session against it before any screen
 * starts, and tearDown stops that server. Card traffic goes through FakeCardIsoDepShadow, whose
 * static card is set before a tag arrives. Tests that skip nfcOn() see a device without NFC.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipParameters;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentTypeJpki;
import asia.liquidinc.ekyc.applicant.external.VerificationMethodJpki;
import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor2;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;

import app.nfc.card.FakeCardIsoDepShadow;

import ekycserver.EkycServer;

import idverify.card.FakeIsoDepCard;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Jobs 54 and 55: the My Number card signing screens, started with the SDK's request arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeCardIsoDepShadow.class)
public class ChipIdentificationJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        // The API key given here must be the same one passed to startVerify below, together with
        // the applicant's id and token.
        server = new EkycServer("api-key");
        EkycServer.Applicant applicant = server.addApplicant("C-1");
        // The session has to exist before an activity is built, because the screens start from the
        // SDK state that this call sets.
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartSupport.resetWorkManager();
    }

    private static Intent request(Context context, Class<?> screen) {
        IdentifyIdChipParameters parameters = new IdentifyIdChipParameters.Builder()
                .setDocumentTypeJpki(LiquidDocumentTypeJpki.MY_NUMBER_CARD)
                .setVerificationMethodJpki(VerificationMethodJpki.COMPLY_WA)
                .setBase64TargetData("dGFyZ2V0").build();
        return new Intent(context, screen).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromChipParameters(parameters).toBundle());
    }

    /** The device's NFC: present and on. */
    private void nfcOn() {
        // All three layers are set, the package feature, the hardware flag and the adapter state,
        // so the device reports NFC as both present and enabled.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    @Test
    public void theReadingScreenWaitsForTheCardAndBackAsksBeforeQuitting() {
        nfcOn();
        ChipIdentificationActivity activity = Robolectric.buildActivity(ChipIdentificationActivity.class,
                request(context, ChipIdentificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ChipReadingFragment3 screen = (ChipReadingFragment3) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_root_layout);
        assertFalse(activity.isFinishing());
        // A non-null card view shows that the waiting-for-card layout was built.
        assertNotNull(screen.cardView);

        screen.headerView.backButton.performClick();
        ShadowLooper.idleMainLooper();
        // The back click does not close the screen at once; it shows this confirmation dialog in
        // the fragment's child manager under this tag.
        DialogFragment quit = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("document.chip.common.ui.QuitDialogFragment");
        quit.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_positive).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmed quit is recorded on the read request (open point: nothing in the tree reads it yet).
        assertTrue(screen.presenter.session.request.holder.state.quitConfirmed);
    }

    /**
     * Job 54, furthest: the screen polls for the card, but its card view shows no step and has no input
     * panel, so no PIN can be typed; a touched card is read with no signer PIN (12002, the card is never
     * addressed) and the screen ends with CANCEL.
     */
    @Test
    public void aCardTouchedBeforeAnyPinIsTypedEndsWithCancel() throws Exception {
        nfcOn();
        // A card with signer PIN "123456" and 3 tries; its tries count afterwards shows whether
        // any VERIFY used up a try.
        FakeIsoDepCard card = new FakeIsoDepCard("123456", 3);
        // Set before the tag arrives, because the shadow takes its card from this static field
        // when the reader connects.
        FakeCardIsoDepShadow.card = card;
        ActivityController<ChipIdentificationActivity> controller = Robolectric.buildActivity(ChipIdentificationActivity.class,
                request(context, ChipIdentificationActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        ChipReadingFragment3 screen = (ChipReadingFragment3) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.activity_root_layout);
        // The read controller is already polling, even though no PIN has been entered.
        assertTrue(screen.controller.active);
        assertEquals(null, screen.cardView.currentStep);

        // Tag.createMockTag is a hidden static factory, so it is reached through reflection; it is
        // given a four-byte id, one tech entry with an empty extras bundle and a zero cookie.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // The card is read on the presenter's handler thread, so that looper is run first; the
        // main looper then delivers the outcome to the screen.
        shadowOf(((HandlerThreadExecutor2) screen.presenter.scheduler).handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(3, card.triesLeft());
        assertTrue(controller.get().isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void withoutNfcTheReadingScreenEndsAtOnce() {
        // nfcOn() is not called here, so NFC reports as missing and the screen closes during
        // setup.
        ChipIdentificationActivity activity = Robolectric.buildActivity(ChipIdentificationActivity.class,
                request(context, ChipIdentificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }

    @Test
    public void theMynaScreenHostsItsScreenWithTheRequest() {
        MynaIdentificationActivity activity = Robolectric.buildActivity(MynaIdentificationActivity.class,
                request(context, MynaIdentificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);
        // The host fragment is an AppController rather than ChipReadingFragment3.
        assertTrue(screen instanceof AppController);
        // Reading the arguments back through IdentifyIdRequestMapper.fromBundle shows that the
        // activity passed the request bundle to its fragment unchanged.
        assertEquals("dGFyZ2V0", IdentifyIdRequestMapper.fromBundle(screen.requireArguments()).targetData);
        assertFalse(activity.isFinishing());
    }
}
