/*
 * Exercises the SDK singleton against a local EkycServer created for each test with the key
 * "api-key". startVerify points the SDK at that server with an applicant's id and token; activate
 * and getOcrResults then answer through callbacks. The await helper waits on each callback's
 * AtomicReference while idling the main looper, so results queued there can reach the test. The
 * tests cover activation success and its refusals, OCR pending, done and expired, and the document
 * screen launch with a cancelled return.
 */
package asia.liquidinc.ekyc.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyIdDocumentParameters;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.FragmentArgument;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;

import ekycserver.EkycServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 50 (applicant session: startVerify, activate) and 57 (getOcrResults) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiquidSdkTest {
    private EkycServer server;
    private LiquidSdk sdk;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, which tearDown stops. Each test calls startVerify before
        // anything else, so the SDK uses this server's URL and tokens.
        server = new EkycServer("api-key");
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits at most 500 × 10 ms = 5 s. Each round sleeps so background work can move on, then runs
     * whatever is queued on the Robolectric main looper. On timeout it returns null, and the
     * caller's next dereference or assertion fails.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    /**
     * Uses a fresh reference for each call, so the value read belongs to that activate call only.
     */
    private LiquidProcessingResult activate() throws InterruptedException {
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        sdk.activate(result::set);
        return await(result);
    }

    @Test
    public void activateConfirmsTheApplicant() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("A-1");
        // With termsAgreed set, activation succeeds with code SE00000 and the server marks the
        // applicant confirmed.
        applicant.termsAgreed = true;
        sdk.startVerify(server.baseUrl(), "api-key", "A-1", applicant.token);
        LiquidProcessingResult result = activate();
        assertEquals(LiquidProcessingResultStatus.SUCCESS, result.getResult());
        assertEquals("SE00000", result.getErrorCode());
        assertTrue(applicant.confirmed);
    }

    @Test
    public void activateReportsRefusals() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("A-2");
        sdk.startVerify(server.baseUrl(), "api-key", "A-2", applicant.token);
        // This applicant never had termsAgreed set, so activation reports TERMS_DO_NOT_AGREE.
        assertEquals(LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE, activate().getResult());
        // A token the server does not know turns activation into SESSION_TIMEOUT.
        sdk.startVerify(server.baseUrl(), "api-key", "A-2", "stale-token");
        assertEquals(LiquidProcessingResultStatus.SESSION_TIMEOUT, activate().getResult());
        // The session still holds "stale-token" here, yet the result is MAINTENANCE, so the
        // maintenance answer wins over the token check. The second string comes back as the
        // additional data message.
        server.maintenance = new String[]{"Maintenance", "Back at 6:00"};
        LiquidProcessingResult result = activate();
        assertEquals(LiquidProcessingResultStatus.MAINTENANCE, result.getResult());
        assertEquals("Back at 6:00", result.getAdditionalDataMessage());
        // With the server stopped, the same call reports COMMUNICATION_FAILURE. tearDown later
        // calls stop on it again.
        server.stop();
        assertEquals(LiquidProcessingResultStatus.COMMUNICATION_FAILURE, activate().getResult());
    }

    @Test
    public void getOcrResultsReadsTheDocumentFields() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("A-3");
        sdk.startVerify(server.baseUrl(), "api-key", "A-3", applicant.token);
        AtomicReference<LiquidOcrResults> pending = new AtomicReference<>();
        sdk.getOcrResults(pending::set);
        // Before the server has OCR data, the SDK reports OCR_IN_PROGRESS with no OCR object.
        assertEquals(LiquidOcrResultStatus.OCR_IN_PROGRESS, await(pending).getResultStatus());
        assertNull(pending.get().getOcr());

        // Only name, birthday and address are set, so fields the server omits, such as idNumber,
        // come back as null.
        applicant.ocr = new JSONObject().put("name", "山田 太郎").put("birthday", "1990-04-01")
                .put("address", "東京都千代田区1-1");
        AtomicReference<LiquidOcrResults> done = new AtomicReference<>();
        sdk.getOcrResults(done::set);
        LiquidOcrResults results = await(done);
        assertEquals(LiquidOcrResultStatus.SUCCESS, results.getResultStatus());
        assertEquals("山田 太郎", results.getOcr().getName());
        assertEquals("1990-04-01", results.getOcr().getBirthday());
        assertNull(results.getOcr().getIdNumber());

        // Switching the session to an unknown token makes the same query report SESSION_TIMEOUT
        // with SE10022.
        sdk.startVerify(server.baseUrl(), "api-key", "A-3", "stale-token");
        AtomicReference<LiquidOcrResults> expired = new AtomicReference<>();
        sdk.getOcrResults(expired::set);
        assertEquals(LiquidOcrResultStatus.SESSION_TIMEOUT, await(expired).getResultStatus());
        assertEquals("SE10022", expired.get().getErrorCode());
    }

    @Test
    public void verifyIdDocumentStartsTheDocumentScreenAndALeftScreenIsUserCancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.verifyIdDocument(new VerifyIdDocumentParameters.Builder(LiquidDocumentType.DRIVER_LICENSE, VerificationMethod.COMPLY_HO)
                .setShowReviewScreen(true).build(), host);
        // Robolectric records the activity started for a result instead of launching it, so the
        // request code, target class and extras are read from that record.
        ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LiquidSdk.REQUEST_CODE_ID_DOCUMENT_VERIFICATION, started.requestCode);
        assertEquals("asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity", started.intent.getComponent().getClassName());
        Bundle arguments = started.intent.getBundleExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS);
        // The chosen verification method reaches the screen as the int 5 in the arguments bundle.
        assertEquals(5, arguments.getInt(FragmentArgument.VERIFICATION_METHOD.key));
        assertTrue(arguments.getBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key));

        AtomicReference<LiquidDocumentVerificationResult> result = new AtomicReference<>();
        // The result is read right after the call without await, so the callback must run before
        // handleIdDocumentVerificationResult returns. RESULT_CANCELED with null data maps to
        // USER_CANCEL with SE80001.
        sdk.handleIdDocumentVerificationResult(LiquidSdk.REQUEST_CODE_ID_DOCUMENT_VERIFICATION, Activity.RESULT_CANCELED, null, result::set);
        assertEquals(DocumentVerificationResultStatus.USER_CANCEL, result.get().getResultStatus());
        assertEquals("SE80001", result.get().getErrorCode());
    }
}
