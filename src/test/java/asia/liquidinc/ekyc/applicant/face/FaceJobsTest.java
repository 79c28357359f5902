/*
 * Checks how the face screen ends when it cannot capture: the user declines the camera, refuses it
 * for good, or runs the app in multi-window. Each test adds an applicant to a local EkycServer,
 * opens an SDK session, calls LiquidVerifier.verifyFace on a host activity and builds
 * FaceVerificationActivity from the intent that call records. The test then finds the dialog the
 * screen shows as a child fragment by its tag, presses one of its buttons and checks that the
 * activity finishes and which result code it sets; the first test also passes that code through
 * handleFaceVerificationResult to get USER_CANCEL.
 */
package asia.liquidinc.ekyc.applicant.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 52: the app's verifyFace (LiquidVerifier) starts the face screen; without the camera it asks for
 * it (refused for good: settings or close), and in a multi-window it refuses to run.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        // Clears the cached preferences singleton so each test builds fresh preferences.
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
    }

    @After
    public void tearDown() throws Exception {
        // Runs before server.stop so client logs sent during the test are handled while the server
        // is still up.
        StartSupport.drainClientLogs();
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void withoutTheCameraTheScreenAsksAndLeavingItIsUserCancel() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("F-1");
        // No CAMERA permission is granted here, so the screen asks for it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        LiquidVerifier.getInstance(host).verifyFace(FaceVerificationMode.ACTIVE, host);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The intent is started for a result under the SDK's face request code, which the handler
        // call below reuses.
        assertEquals(LiquidSdk.REQUEST_CODE_FACE_VERIFICATION, started.requestCode);
        ActivityController<FaceVerificationActivity> controller =
                Robolectric.buildActivity(FaceVerificationActivity.class, started.intent).setup();
        FaceVerificationActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_face_verification);
        // The permission dialog is a child fragment of the screen, found by its tag.
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment");
        // The negative button declines the camera, and the screen finishes with a code the handler
        // maps to USER_CANCEL.
        dialog.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        AtomicReference<LiquidFaceVerificationResult> result = new AtomicReference<>();
        LiquidSdk.getInstance(context).handleFaceVerificationResult(started.requestCode,
                shadowOf(activity).getResultCode(), null, result::set);
        assertEquals(FaceVerificationResultStatus.USER_CANCEL, result.get().getResultStatus());
    }

    @Test
    public void inMultiWindowTheScreenRefusesAndItsButtonEndsTheFlow() throws Exception {
        // CAMERA is granted so the multi-window check is the only reason the screen refuses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        EkycServer.Applicant applicant = server.addApplicant("F-3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        LiquidVerifier.getInstance(host).verifyFace(FaceVerificationMode.ACTIVE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<FaceVerificationActivity> controller =
                Robolectric.buildActivity(FaceVerificationActivity.class, started.intent).create().start();
        FaceVerificationActivity activity = controller.get();
        shadowOf(activity).setInMultiWindowMode(true);
        controller.resume();
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_face_verification);
        // The refusal is shown as a window-error dialog, found by its tag.
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("common.ui.WindowErrorDialogFragment");
        // The dialog's single button ends the flow with RESULT_CANCELED.
        dialog.getDialog().findViewById(R.id.ekyc_message_dialog_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedForGoodTheScreenPointsToTheSettingsOrEnds() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("F-4");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        LiquidVerifier.getInstance(host).verifyFace(FaceVerificationMode.ACTIVE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // No CAMERA permission is granted, so the screen's request goes through the permission
        // callback.
        FaceVerificationActivity activity = Robolectric.buildActivity(FaceVerificationActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_face_verification);
        // The callback is called directly with CAMERA denied, as if the user refused for good.
        screen.onRequestPermissionsResult(200, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        DialogFragment refused = (DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionRefusedDialogFragment");
        // In this dialog the negative button opens the app's details settings without finishing
        // the screen.
        refused.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_negative).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // The positive button closes the screen with RESULT_CANCELED.
        refused.getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
