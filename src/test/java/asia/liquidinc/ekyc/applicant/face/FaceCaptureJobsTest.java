/*
 * Runs the face screen with camera permission and a single front camera, from
 * LiquidVerifier.verifyFace through to a converted frame. The test builds FaceVerificationActivity
 * from the intent verifyFace records on the host, feeds the preview a surface by calling its
 * listener by hand, then pumps the camera thread and main looper until the capture session exists.
 * One frame of CameraSensor.scene is then pushed into the ImageReader and checked in the
 * controller's nv21Bytes.
 */
package asia.liquidinc.ekyc.applicant.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.TextureView;

import androidx.fragment.app.FragmentActivity;

import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.CameraSensorImageShadow;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.InternalValue;

import camerasensor.CameraSensor;

import ekycserver.EkycServer;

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
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Job 52 with the camera granted: the face screen opens the front camera (stand-in: Robolectric's camera2
 * shadows, frames from stubs/camerasensor) once its preview is resized to the camera's size, and the
 * frames reach the screen. No photo is taken: the screen's presenter only logs the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraSensorImageShadow.class)
public class FaceCaptureJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        server = new EkycServer("api-key");
        // Granting CAMERA in setUp keeps the permission dialog out of this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        CameraSensor.scene = null;
        StartSupport.drainClientLogs();
        server.stop();
        StartSupport.resetWorkManager();
    }

    @Test
    public void theScreenOpensTheFrontCameraOnceItsPreviewIsResizedAndGetsItsFrames() {
        // A front camera with sensor orientation 270 and a single 640x480 YUV output, so the
        // preview has exactly one size to use.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        CameraSensor.scene = 0xFFFFFFFF;
        EkycServer.Applicant applicant = server.addApplicant("F-2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiquidSdk.getInstance(context).startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        // verifyFace only records a started intent on the host; the activity is built from that
        // intent below.
        LiquidVerifier.getInstance(host).verifyFace(FaceVerificationMode.ACTIVE, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        FaceVerificationActivity activity = Robolectric.buildActivity(FaceVerificationActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        FaceVerificationFragment screen = (FaceVerificationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_face_verification);

        // The display gives the preview its surface; the screen sizes the preview for the camera, then
        // the display resizes the surface.
        SurfaceTexture texture = new SurfaceTexture(false);
        screen.previewTexture.setSurfaceTexture(texture);
        TextureView.SurfaceTextureListener listener = screen.previewTexture.getSurfaceTextureListener();
        // Worked size: 640x480 turned to portrait gives a preview height of 640, set as soon as
        // the surface arrives.
        listener.onSurfaceTextureAvailable(texture, 1080, 1920);
        assertEquals(640, screen.previewTexture.getPreviewHeight());
        // 1080x1440 is 3:4, the same ratio as 480x640; the camera opens after this resize.
        listener.onSurfaceTextureSizeChanged(texture, 1080, 1440);
        InternalValue camera = screen.cameraController;
        // Three rounds alternating the camera thread and main looper, so callbacks one thread
        // posts to the other also run.
        for (int i = 0; i < 3; i++) {
            shadowOf(camera.captureThread.handlerThread.getLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1", camera.cameraId);
        assertNotNull(camera.captureSession);

        // One idle of the camera thread delivers the frame and fills nv21Bytes there.
        CameraSensor.expose(camera.imageReader.getSurface());
        shadowOf(camera.captureThread.handlerThread.getLooper()).idle();
        // White: Y 255, V and U 128.
        assertEquals(255, camera.nv21Bytes[0] & 0xff);
        // Index 640*480 is the first byte after the Y plane, the first V value in NV21.
        assertEquals(128, camera.nv21Bytes[640 * 480] & 0xff);
    }
}
