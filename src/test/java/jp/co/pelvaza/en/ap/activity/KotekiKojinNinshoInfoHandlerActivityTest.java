/*
 * Runs KotekiKojinNinshoInfoHandlerActivity through a signing round, with MynaPortalStandIn
 * answering in place of the portal app. Results are fed back by hand through
 * ShadowActivity.receiveResult, so each request and answer is an explicit step. The tests check
 * the request modes, the hash length, and the returned signature, verified with the test key.
 * Further cases cover recreation while the portal signs, a non-OK portal result code, and no app
 * resolving the portal intent.
 */
package jp.co.pelvaza.en.ap.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import idverify.portal.MynaPortalStandIn;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import jp.co.pelvaza.en.ap.error.ENinshoActivityExceptionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Signing through the government ID portal app, started with the intent the e-Ninsho agent sends
 * (activityMode "01": basic data first, then a signature over JSON built from it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KotekiKojinNinshoInfoHandlerActivityTest {
    private KeyPair keys;
    private MynaPortalStandIn portal;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        portal = new MynaPortalStandIn("山田太郎", "東京都千代田区", "1", "H01.02.03", keys.getPrivate(),
                new byte[] {0x30, 0x01}, "1");
    }

    @Test
    public void basicDataThenSignatureComesBackToTheAgent() throws Exception {
        ActivityController<KotekiKojinNinshoInfoHandlerActivity> controller = start();
        ShadowActivity shadow = shadowOf(controller.get());

        // The basic-data request is already started once create returns; it must target the portal
        // package in mode 04.
        ShadowActivity.IntentForResult basicInfo = shadow.getNextStartedActivityForResult();
        assertEquals(MynaPortalStandIn.PACKAGE, basicInfo.intent.getComponent().getPackageName());
        assertEquals("04", basicInfo.intent.getStringExtra("mode"));
        // portal.answer builds the reply to the given request, and delivering it as that request's
        // result moves the activity on to the sign request.
        shadow.receiveResult(basicInfo.intent, portal.activityResult(), portal.answer(basicInfo.intent));

        ShadowActivity.IntentForResult sign = shadow.getNextStartedActivityForResult();
        assertEquals("02", sign.intent.getStringExtra("mode"));
        // The hash extra is Base64 text. Its 51 bytes are the DER DigestInfo length for a SHA-256
        // digest: a 19-byte algorithm header plus a 32-byte hash.
        byte[] digestInfo = Base64.decode(sign.intent.getStringExtra("hash"), 0);
        assertEquals(51, digestInfo.length);
        Intent answer = portal.answer(sign.intent);
        shadow.receiveResult(sign.intent, portal.activityResult(), answer);

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The signature comes back as the first element of a string-list extra, in Base64.
        byte[] signature = Base64.decode(shadow.getResultIntent().getStringArrayListExtra("signature").get(0), 0);
        // NONEwithRSA pads the given bytes with PKCS#1 v1.5 and does not hash them, so verifying
        // over the DigestInfo itself checks an ordinary SHA-256-with-RSA signature.
        Signature verifier = Signature.getInstance("NONEwithRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(digestInfo);
        assertTrue(verifier.verify(signature));
    }

    @Test
    public void turningTheDeviceWhileThePortalSignsWaitsForItsSignature() throws Exception {
        ActivityController<KotekiKojinNinshoInfoHandlerActivity> controller = start();
        ShadowActivity.IntentForResult basicInfo = shadowOf(controller.get()).getNextStartedActivityForResult();
        shadowOf(controller.get()).receiveResult(basicInfo.intent, portal.activityResult(), portal.answer(basicInfo.intent));
        ShadowActivity.IntentForResult sign = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The JSON to be signed is captured while the sign request is outstanding, for comparison
        // after recreation.
        byte[] signedJson = controller.get().signedDataBytes;
        assertTrue(signedJson.length > 0);

        // recreate destroys the activity and rebuilds it through saved instance state, as a
        // rotation would.
        controller.recreate();
        ShadowActivity shadow = shadowOf(controller.get());
        // A null here means the rebuilt activity did not start the portal again.
        assertEquals(null, shadow.getNextStartedActivityForResult());
        // The result of the request started before recreation is delivered to the new instance,
        // which must still accept it and finish.
        shadow.receiveResult(sign.intent, portal.activityResult(), portal.answer(sign.intent));

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The signed JSON after recreation must be the same bytes as before it.
        assertArrayEquals(signedJson, controller.get().signedDataBytes);
    }

    @Test
    public void aRefusalInThePortalAppIsPassedBackAsItsCode() throws Exception {
        ActivityController<KotekiKojinNinshoInfoHandlerActivity> controller = start();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.IntentForResult basicInfo = shadow.getNextStartedActivityForResult();
        // A non-OK result code from the portal, 5 here, must reach the agent unchanged in
        // mynapoErrorCode, with RESULT_CANCELED.
        portal.resultCode = 5;
        shadow.receiveResult(basicInfo.intent, portal.activityResult(), portal.answer(basicInfo.intent));

        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(5, shadow.getResultIntent().getIntExtra("mynapoErrorCode", 0));
    }

    @Test
    public void withoutThePortalAppTheAgentHearsNotInstalled() {
        // checkActivities(true) makes starting an intent that no activity resolves fail, as when
        // the portal app is absent. The activity then finishes during create with
        // MYNAPOAPP_NOTINSTALLERROR.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityController<KotekiKojinNinshoInfoHandlerActivity> controller = start();
        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR.getErrorCode(),
                shadow.getResultIntent().getStringExtra("ErrorCode"));
    }

    /**
     * Only create is run, without start or resume, which is already enough for the first portal
     * request to be sent.
     */
    private ActivityController<KotekiKojinNinshoInfoHandlerActivity> start() {
        // as NinshoAgentClient starts it for signing with the basic data
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KotekiKojinNinshoInfoHandlerActivity.class);
        intent.putExtra("dataToSignCert", new byte[] {0x0A, (byte) 0xBC});
        intent.putExtra("dataToSignType", "01");
        intent.putExtra("activityMode", "01");
        return Robolectric.buildActivity(KotekiKojinNinshoInfoHandlerActivity.class, intent).create();
    }
}
