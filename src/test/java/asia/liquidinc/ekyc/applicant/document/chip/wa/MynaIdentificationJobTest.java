/*
 * setUp opens an SDK verify session against a local EkycServer and makes an RSA key and a
 * self-signed certificate for the `portal` object. That object turns an intent the screen sends
 * into the result code and answer intent the screen then receives. The tests read the
 * started-for-result intent through ShadowActivity and feed an answer back with receiveResult.
 * installPortalApp must run before start(), otherwise nothing is launched. The failure test reads
 * the outcome code from the shared ServiceHolder2 singleton after each of its three starts.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdMynaParameters;
import asia.liquidinc.ekyc.applicant.external.VerificationMethodJpki;
import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.ReadRequest;
import asia.liquidinc.ekyc.repackage.ServiceHolder2;

import ekycserver.EkycServer;

import idverify.portal.MynaPortalStandIn;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

import jp.co.cybertrust.itrust.identification.activity.MynaPortalAppClientActivity;
import jp.co.ixvano.mydocomo.StartSupport;

import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 55: MynaIdentificationActivity with the SDK's My Number portal request. Its AppController
 * launches the signing client for the government ID portal app (mode 02, the request's target data
 * and the session token as tbsData), takes the portal app's answer and, once it checks out, keeps
 * the signed read as the session's result and closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class MynaIdentificationJobTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;
    private EkycServer.Applicant applicant;
    private MynaPortalStandIn portal;
    private byte[] certificate;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
        applicant = server.addApplicant("C-1");
        // The applicant's token passed here is the one expected later inside the signed JSON.
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        X500Principal name = new X500Principal("CN=Holder");
        // Serial number 1, with the same name as subject and issuer, signed with SHA256withRSA by
        // its own key.
        certificate = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0L), new Date(4102444800000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
        portal = new MynaPortalStandIn("", "", "", "", keys.getPrivate(), certificate, "1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void thePortalAppSignsTheTargetDataAndTokenAndTheScreenClosesWithTheSignedRead() throws Exception {
        installPortalApp();
        MynaIdentificationActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // The screen launches the portal client while it starts, so the intent is already recorded
        // when start() returns.
        Intent sent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MynaPortalAppClientActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("02", sent.getStringExtra("mode"));
        assertEquals("SHA-256", sent.getStringExtra("hashAlgorithm"));
        // The first tbsData element is the base64 JSON that gets signed.
        String tbsData = sent.getStringArrayExtra("tbsData")[0];
        byte[] signed = Base64.decode(tbsData, 0);
        JSONObject request = new JSONObject(new String(signed, StandardCharsets.UTF_8));
        assertEquals("dGFyZ2V0", request.getString("data"));
        assertEquals(applicant.token, request.getString("token"));
        // Without a face hash none is sent.
        assertFalse(request.has("face_front_photo_hash"));

        // Hands the portal's result code and answer to the screen's activity-result handling.
        shadow.receiveResult(sent, portal.activityResult(), portal.answer(sent));
        ReadRequest read = (ReadRequest) screen(activity).screenState.components.result;
        // The first field is 4 here, while the transparent card read records 1.
        assertEquals(4, read.first);
        // The second field keeps the tbsData string exactly as it was sent.
        assertEquals(tbsData, read.second);
        // The standard object identifier for SHA-256.
        assertEquals("2.16.840.1.101.3.4.2.1", read.third);
        // The fourth field is the NO_WRAP base64 SHA-256 digest of the signed bytes.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signed), 2), read.fourth);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        // The sixth field carries the certificate, whose public key must verify the fifth field's
        // signature over the signed bytes.
        verifier.initVerify(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(read.sixth, 0))));
        verifier.update(signed);
        assertTrue(verifier.verify(Base64.decode(read.fifth, 0)));

        // The close is delayed; only after the clock advances one second does the activity finish,
        // with RESULT_OK.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    /** No portal app: 38; an answer without data: 59; a certificate that is no X.509: 22005. */
    @Test
    public void failuresEndWithTheirCodeAndNoResult() throws Exception {
        MynaIdentificationActivity activity = start();
        // With no portal app installed, nothing is launched.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(38, recordedCode());

        installPortalApp();
        activity = start();
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data intent is recorded as 59.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals(59, recordedCode());

        activity = start();
        sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The certificate extra is overwritten with two bytes that do not parse as a certificate.
        Intent answer = portal.answer(sent).putExtra("certificate", Base64.encodeToString(new byte[] {0x30, 0x01}, 2));
        shadowOf(activity).receiveResult(sent, portal.activityResult(), answer);
        assertEquals(22005, recordedCode());
        // This failure keeps no result, and the screen does not close even after a second passes.
        assertNull(screen(activity).screenState.components.result);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
    }

    private MynaIdentificationActivity start() {
        IdentifyIdMynaParameters parameters = new IdentifyIdMynaParameters.Builder()
                .setVerificationMethodJpki(VerificationMethodJpki.COMPLY_WA).setBase64TargetData("dGFyZ2V0").build();
        Intent request = new Intent(context, MynaIdentificationActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromMynaParameters(parameters).toBundle());
        MynaIdentificationActivity activity = Robolectric.buildActivity(MynaIdentificationActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static AppController screen(MynaIdentificationActivity activity) {
        return (AppController) activity.getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);
    }

    /** The status the read's outcome was recorded with (its code). */
    private static int recordedCode() {
        // The code is the ordinal of the recorded status, so it depends on the order of the status
        // constants; the singleton holds the latest start's outcome.
        return ServiceHolder2.getInstance().chipReadRequest.result.status.ordinal();
    }

    /** The government ID portal app is on the device (its launcher activity is what MynaLauncher looks for). */
    private void installPortalApp() {
        // The launcher entry is registered under the portal package with a ".Launch" activity
        // name.
        ComponentName portalApp = new ComponentName(MynaPortalStandIn.PACKAGE, MynaPortalStandIn.PACKAGE + ".Launch");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(portalApp);
        // A MAIN action with the LAUNCHER category makes the activity visible to launcher queries.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(portalApp, launcher);
    }
}
