/*
 * Drives the document photo screen end to end under Robolectric. setUp registers an applicant on a
 * local EkycServer, opens an SDK session for it, puts the driver-licence pair in
 * DocumentTypeResolver.table and grants CAMERA. Each test launches DocumentVerificationActivity
 * through start or startWithSurface, then inspects the ManualDocumentFragment's presenter, capture
 * state and camera controller. Background work is advanced by hand: declared pumps the
 * start-capture thread, and idle pumps the camera thread and the main looper in turn. The resolver
 * table, CameraSensor.scene and VerificationType.apiValues are static and shared between tests, so
 * tearDown resets them.
 */
package asia.liquidinc.ekyc.applicant.document.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Size;
import android.view.TextureView;

import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.CameraSensorImageShadow;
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
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor2;
import asia.liquidinc.ekyc.repackage.InternalValue;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.NamedPayload;
import asia.liquidinc.ekyc.repackage.SessionFacade;
import asia.liquidinc.ekyc.repackage.StateStore;
import asia.liquidinc.ekyc.repackage.StateStoreHolder;
import asia.liquidinc.ekyc.repackage.VerificationType;

import camerasensor.CameraSensor;

import ekycserver.EkycServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Job 51 with the camera granted: the manual photo screen declares the document to the eKYC server
 * stand-in (POST /documents), which makes the capture flow's first step ready, and opens the back camera
 * (stand-in: Robolectric's camera2 shadows, frames from stubs/camerasensor). The photo itself is not taken:
 * the step after the first is not known (no step order in the app). A refused declaration fails the
 * capture state; a screen that ends with an error leaves ERROR for the SDK's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraSensorImageShadow.class)
public class DocumentCaptureJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Local eKYC server, one per test; tests read the documents and client logs it received, and
     * tearDown stops it.
     */
    private EkycServer server;
    private FragmentActivity host;
    /**
     * Set by start; tests use it to pause, resume or save the activity and to read whether it is
     * finishing and which result code it set.
     */
    private ActivityController<DocumentVerificationActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSupport.drainClientLogs();
        StartSupport.firebase(context);
        // Clears the cached preferences singleton so each test builds fresh preferences.
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
        EkycServer.Applicant applicant = server.addApplicant("D-2");
        // Opens the session with the applicant's own token;
        // aRefusedDeclarationFailsTheCaptureWithANetworkError replaces it with a stale one.
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pair COMPLY_HO step 1 and driver licence is registered under the name
        // driver_license, which the declaration sends as idDocType; a test that clears the table
        // gets INVALID_FUNCTION_ARGUMENT instead.
        DocumentType type = DocumentType.fromProcess(VerificationMethod.COMPLY_HO, 1);
        DocumentTypeResolver.table.put(type, Collections.singletonMap(
                ChipCardKind.fromDocumentType(LiquidDocumentType.DRIVER_LICENSE), new NamedPayload("driver_license", type)));
        // With CAMERA already granted the screen shows no permission dialog, so tests can reach
        // the camera directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The server's idDocVerificationType values are not in the app; the test supplies two labels.
        VerificationType.apiValues = new String[]{"type-1", "type-2"};
    }

    @After
    public void tearDown() throws Exception {
        // These static values outlive one test in the same JVM, so they are put back before the
        // next test runs.
        DocumentTypeResolver.table.clear();
        CameraSensor.scene = null;
        VerificationType.apiValues = new String[0];
        server.stop();
        StartSupport.resetWorkManager();
    }

    /**
     * Registers a camera2 device with the shadow CameraManager: the given lens facing, sensor
     * orientation 90 and two YUV_420_888 sizes, 320x240 and 640x480, so the screen has a largest
     * size to pick.
     */
    private void addCamera(String id, int facing) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera(id, camera);
    }

    /** Starts the screen as the app does (LiquidSdk.verifyIdDocument, the intent it sends). */
    private ManualDocumentFragment start() {
        LiquidSdk.getInstance(context).verifyIdDocument(new VerifyIdDocumentParameters.Builder(
                LiquidDocumentType.DRIVER_LICENSE, VerificationMethod.COMPLY_HO).setShowReviewScreen(true).build(), host);
        // verifyIdDocument only records a started intent on the host; the activity is built from
        // that intent by hand.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(DocumentVerificationActivity.class, started.intent).setup();
        // Runs the work the fragment posted during setup before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        return (ManualDocumentFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_document_verification);
    }

    /** Starts the screen and gives it the preview surface the display would, at 1080x1920. */
    private ManualDocumentFragment startWithSurface() {
        ManualDocumentFragment screen = start();
        SurfaceTexture texture = new SurfaceTexture(false);
        // The listener is called by hand with 1080x1920, the size the display would report when
        // the surface becomes available.
        screen.textureView.setSurfaceTexture(texture);
        screen.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1080, 1920);
        return screen;
    }

    /** Lets the screen's network thread send the document declaration; returns the capture state. */
    private static StateStore declared(ManualDocumentFragment screen) throws InterruptedException {
        // Polls the capture state until the camera becomes ready (declaration accepted), a status
        // is set (declaration failed) or five seconds pass; callers assert on whichever outcome
        // they expect.
        StateStore store = screen.presenter.useCases.captureState.store;
        long end = System.currentTimeMillis() + 5000;
        while (!store.state.cameraReady && store.status == null && System.currentTimeMillis() < end) {
            // The start-capture executor runs on its own HandlerThread, whose looper Robolectric
            // does not run by itself, so it is idled each round; the sleep gives the network call
            // time to answer.
            shadowOf(((HandlerThreadExecutor2) screen.presenter.useCases.startCapture.executor).handlerThread.getLooper()).idle();
            Thread.sleep(20);
        }
        return store;
    }

    private static void idle(InternalValue camera) {
        // Three rounds alternating the camera thread and the main looper, so callbacks that one
        // thread posts to the other also run.
        for (int i = 0; i < 3; i++) {
            shadowOf(camera.captureThread.handlerThread.getLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theScreenDeclaresTheDocumentAndItsCameraFramesArriveAsNv21() throws Exception {
        // The front camera is added first, so picking id 1 shows the back camera is chosen by
        // facing and not by order.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        CameraSensor.scene = 0xFF0000FF;
        ManualDocumentFragment screen = startWithSurface();
        // The document goes to the server with the type's name and (no ID-document check asked) the second type.
        StateStore store = declared(screen);
        assertEquals("driver_license", server.applicants.get("D-2").document.getString("idDocType"));
        assertEquals("type-2", server.applicants.get("D-2").document.getString("idDocVerificationType"));
        assertTrue(store.state.isViewReady && store.state.cameraReady);
        assertEquals(1, store.state.verificationFlow);
        InternalValue camera = screen.cameraController;
        // The preview takes the back camera's largest size, turned to portrait; once laid out, the camera opens.
        assertEquals("1", camera.cameraId);
        // Worked size: the largest output, 640x480, is swapped because of the 90-degree sensor
        // orientation, giving width 480 and height 640.
        assertEquals(480, screen.textureView.getPreviewWidth());
        assertEquals(640, screen.textureView.getPreviewHeight());
        TextureView.SurfaceTextureListener listener = screen.textureView.getSurfaceTextureListener();
        // 1080x1440 has the same 3:4 ratio as the 480x640 preview; the resize is what lets the
        // camera device and capture session open.
        listener.onSurfaceTextureSizeChanged(screen.textureView.getSurfaceTexture(), 1080, 1440);
        idle(camera);
        assertNotNull(camera.cameraDevice);
        assertNotNull(camera.captureSession);

        // Pushes one frame of CameraSensor.scene into the ImageReader's surface; idling then
        // delivers it to the controller, which fills nv21Bytes.
        CameraSensor.expose(camera.imageReader.getSurface());
        idle(camera);
        // Blue (BT.601): Y 29, then V 107 and U 255 interleaved (NV21).
        int ySize = 640 * 480;
        // Worked size: the Y plane is 640*480 = 307200 bytes and the interleaved VU plane half
        // that, 460800 bytes in all.
        assertEquals(ySize * 3 / 2, camera.nv21Bytes.length);
        // Index ySize - 1 is the last luma byte, ySize the first chroma byte (V in NV21), and the
        // final byte the last U.
        assertEquals(29, camera.nv21Bytes[ySize - 1] & 0xff);
        assertEquals(107, camera.nv21Bytes[ySize] & 0xff);
        assertEquals(255, camera.nv21Bytes[camera.nv21Bytes.length - 1] & 0xff);

        // Leaving the screen lets the camera go; coming back opens it again (the surface is kept).
        controller.pause();
        // The device is already released when pause returns, without any idling.
        assertNull(camera.cameraDevice);
        controller.resume();
        // Advances the main clock by 500 ms so delayed reopen work is due before the camera thread
        // is pumped.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        idle(camera);
        assertNotNull(camera.captureSession);
    }

    @Test
    public void theSensorLogRunsWhileTheScreenShowsAndStopsWhenItPauses() {
        // The sensor log is on while the screen is resumed and off once it pauses.
        start();
        assertTrue(SessionFacade.session.enabled);
        controller.pause();
        assertFalse(SessionFacade.session.enabled);
    }

    @Test
    public void aScreenRestoredInANewProcessStartsItsCaptureAfresh() {
        start();
        Bundle saved = new Bundle();
        // Pause, save and stop follow the order the system uses before a process is killed in the
        // background.
        controller.pause().saveInstanceState(saved).stop();
        // A new process builds the shared capture state again, empty.
        StateStoreHolder.instance = null;
        ActivityController<DocumentVerificationActivity> restored =
                Robolectric.buildActivity(DocumentVerificationActivity.class, controller.getIntent()).setup(saved);
        ShadowLooper.idleMainLooper();
        ManualDocumentFragment screen = (ManualDocumentFragment) restored.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_document_verification);
        // The restored screen must not give up on the empty store; a non-null flowController shows
        // its capture was started again.
        assertFalse(restored.get().isFinishing());
        assertNotNull(screen.presenter.useCases.captureState.store.state.flowController);
    }

    @Test
    public void aScreenEndingWithAnErrorGivesTheHandlerErrorNotUserCancel() {
        // Emptying the table removes the only supported pair that setUp added.
        DocumentTypeResolver.table.clear();
        start();
        // The pair is not supported: the screen ends at once with INVALID_FUNCTION_ARGUMENT.
        assertTrue(controller.get().isFinishing());
        AtomicReference<LiquidDocumentVerificationResult> result = new AtomicReference<>();
        // Passes the activity's result code to the SDK's handler with no data intent, as the app
        // would on return.
        LiquidSdk.getInstance(context).handleIdDocumentVerificationResult(LiquidSdk.REQUEST_CODE_ID_DOCUMENT_VERIFICATION,
                shadowOf(controller.get()).getResultCode(), null, result::set);
        assertEquals(DocumentVerificationResultStatus.ERROR, result.get().getResultStatus());
        assertEquals("INVALID_FUNCTION_ARGUMENT", result.get().getErrorCode());
    }

    @Test
    public void aRefusedDeclarationFailsTheCaptureWithANetworkError() throws Exception {
        // Restarting the session with a wrong token makes the server refuse the document POST.
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", "D-2", "stale-token");
        StateStore store = declared(start());
        // The refusal is stored as NETWORK_ERROR, the camera never becomes ready, and the server
        // keeps no document.
        assertEquals(ErrorCode.NETWORK_ERROR, store.status);
        assertFalse(store.state.cameraReady);
        assertNull(server.applicants.get("D-2").document);
    }

    @Test
    public void withoutABackCameraTheScreenSendsNoDeviceToTheClientLog() throws Exception {
        // Only a front camera exists, so no back camera can be picked and cameraId stays null.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        ManualDocumentFragment screen = startWithSurface();
        ShadowLooper.idleMainLooper();
        assertNull(screen.cameraController.cameraId);
        // The client log reaches the server asynchronously, so its log is polled for up to five
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!server.logs.toString().contains("NO_DEVICE") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Checks for a /client_logs post whose JSON name is NO_DEVICE; the whole log is the
        // failure message.
        assertTrue(server.logs.toString(), server.logs.toString().contains("/client_logs {\"name\":\"NO_DEVICE\""));
    }
}
