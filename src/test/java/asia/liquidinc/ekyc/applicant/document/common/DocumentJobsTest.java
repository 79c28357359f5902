/*
 * Checks the two ways the document photo screen stops before any capture: without camera
 * permission it shows the permission dialog, and with an unsupported document/method pair it
 * finishes at once. setUp opens an SDK session against a local EkycServer but grants no camera and
 * leaves DocumentTypeResolver.table empty, so a test that needs the pair adds it before start.
 * start launches DocumentVerificationActivity from the intent verifyIdDocument records on the
 * host, screen finds its ManualDocumentFragment, and resultOf hands the activity's result code to
 * the SDK's handler to get the status the app would see.
 */
package asia.liquidinc.ekyc.applicant.document.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyIdDocumentParameters;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.ChipCardKind;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.DocumentTypeResolver;
import asia.liquidinc.ekyc.repackage.ErrorCode;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.NamedPayload;

import ekycserver.EkycServer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 51: verifyIdDocument with the parameters the app builds (document, method, review screen)
 * starts the photo screen. Which document/method pairs are supported is the SDK wiring's table
 * (DocumentTypeResolver.table, not in the tree); the test supplies the pair it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        // Clears the cached preferences singleton so each test builds fresh preferences.
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
        EkycServer.Applicant applicant = server.addApplicant("D-1");
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The resolver table is static, so a pair added by one test is removed before the next.
        DocumentTypeResolver.table.clear();
        server.stop();
        StartSupport.resetWorkManager();
    }

    /**
     * The main looper is idled after setup so the fragment's posted work, the permission dialog or
     * the early finish, has run before the test looks.
     */
    private DocumentVerificationActivity start() {
        LiquidSdk.getInstance(context).verifyIdDocument(new VerifyIdDocumentParameters.Builder(
                LiquidDocumentType.DRIVER_LICENSE, VerificationMethod.COMPLY_HO).setShowReviewScreen(true).build(), host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<DocumentVerificationActivity> controller =
                Robolectric.buildActivity(DocumentVerificationActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ManualDocumentFragment screen(DocumentVerificationActivity activity) {
        return (ManualDocumentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_document_verification);
    }

    /**
     * Feeds the activity's result code, with no data intent, to the SDK's handler and returns the
     * result it reports through the callback.
     */
    private LiquidDocumentVerificationResult resultOf(DocumentVerificationActivity activity) {
        AtomicReference<LiquidDocumentVerificationResult> result = new AtomicReference<>();
        LiquidSdk.getInstance(context).handleIdDocumentVerificationResult(LiquidSdk.REQUEST_CODE_ID_DOCUMENT_VERIFICATION,
                shadowOf(activity).getResultCode(), null, result::set);
        return result.get();
    }

    @Test
    public void withoutTheCameraTheScreenAsksAndLeavingItIsUserCancel() {
        // Registers the driver-licence pair so the screen gets past the support check and reaches
        // the permission request.
        DocumentType type = DocumentType.fromProcess(VerificationMethod.COMPLY_HO, 1);
        DocumentTypeResolver.table.put(type, Collections.singletonMap(
                ChipCardKind.fromDocumentType(LiquidDocumentType.DRIVER_LICENSE), new NamedPayload("driver_license", type)));
        DocumentVerificationActivity activity = start();
        // The screen stays open while it waits on the permission dialog.
        assertFalse(activity.isFinishing());
        // The dialog is a child fragment of the screen, found by its tag.
        DialogFragment dialog = (DialogFragment) screen(activity).getChildFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment");
        // The negative button declines the camera; the screen then finishes with a result the
        // handler maps to USER_CANCEL.
        dialog.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(DocumentVerificationResultStatus.USER_CANCEL, resultOf(activity).getResultStatus());
    }

    @Test
    public void anUnsupportedDocumentAndMethodEndTheScreenAtOnce() {
        // No pair was added in this test, so the support check fails as soon as the screen starts.
        DocumentVerificationActivity activity = start();
        assertTrue(activity.isFinishing());
        // The failure is recorded in the capture state as INVALID_FUNCTION_ARGUMENT.
        assertEquals(ErrorCode.INVALID_FUNCTION_ARGUMENT, screen(activity).presenter.useCases.captureState.store.status);
    }
}
