package asia.liquidinc.ekyc.applicant.document.chip.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdMynaParameters;
import asia.liquidinc.ekyc.applicant.external.VerificationMethodJpki;
import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.AuthFragment;
import asia.liquidinc.ekyc.repackage.ChipResultHandler;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.MainThreadDispatcher;
import asia.liquidinc.ekyc.repackage.MynaLauncher;
import asia.liquidinc.ekyc.repackage.SessionData;

import ekycserver.EkycServer;

import idverify.portal.MynaPortalStandIn;

import java.nio.charset.StandardCharsets;

import jp.co.cybertrust.itrust.identification.activity.MynaPortalAppClientActivity;
import jp.co.ixvano.mydocomo.StartSupport;

import nfccard.NfcCardReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 55: MynaIdentificationActivity with the SDK's My Number portal request. The screen's own
 * AppController body is not in the tree; the launch below is the one its waiting DelayedUpdateTask
 * makes (MynaLauncher.launch with the request's target data, the session, no face hash).
 */
@RunWith(RobolectricTestRunner.class)
public class MynaIdentificationJobTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;
    private EkycServer.Applicant applicant;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
        applicant = server.addApplicant("C-1");
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void theScreenSendsTheTargetDataAndTokenToTheSigningClientForThePortalApp() throws Exception {
        // The government ID portal app is on the device (its launcher activity is what MynaLauncher looks for).
        ComponentName portal = new ComponentName(MynaPortalStandIn.PACKAGE, MynaPortalStandIn.PACKAGE + ".Launch");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(portal);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(portal, launcher);

        IdentifyIdMynaParameters parameters = new IdentifyIdMynaParameters.Builder()
                .setVerificationMethodJpki(VerificationMethodJpki.COMPLY_WA).setBase64TargetData("dGFyZ2V0").build();
        Intent request = new Intent(context, MynaIdentificationActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromMynaParameters(parameters).toBundle());
        MynaIdentificationActivity activity = Robolectric.buildActivity(MynaIdentificationActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        AppController screen = (AppController) activity.getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);

        ActivityResultLauncher<Intent> results = activity.getActivityResultRegistry()
                .register("portal", new ActivityResultContracts.StartActivityForResult(), result -> { });
        MynaLauncher portalLaunch = new MynaLauncher(new MainThreadDispatcher(), new NfcCardReader(activity),
                new ChipResultHandler(screen), new SessionData(), AuthFragment.getInstance(), new EmptyGuard());
        portalLaunch.launch(activity, results,
                IdentifyIdRequestMapper.fromBundle(screen.requireArguments()).targetData, null);

        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MynaPortalAppClientActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("02", sent.getStringExtra("mode"));
        assertEquals("SHA-256", sent.getStringExtra("hashAlgorithm"));
        String[] tbsData = sent.getStringArrayExtra("tbsData");
        JSONObject signed = new JSONObject(new String(Base64.decode(tbsData[0], 0), StandardCharsets.UTF_8));
        assertEquals("dGFyZ2V0", signed.getString("data"));
        assertEquals(applicant.token, signed.getString("token"));
        // Without a face hash none is sent; the signing client gets the data itself, not a DigestInfo "hash".
        assertFalse(signed.has("face_front_photo_hash"));
        assertNull(sent.getStringExtra("hash"));
    }
}
