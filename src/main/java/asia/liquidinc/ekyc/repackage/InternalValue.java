package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * The camera controller of a capture screen (CaptureControllerFactory). selectCamera picks the front
 * (1) or back (2) camera and tells the screen its preview size (listener.onPreviewSizeChosen); the screen
 * fits its texture, starts the two threads and opens the camera (open); once it is open the screen
 * is told (listener.onFinish, through CameraStateCallback) and starts the preview on its texture
 * (startPreview). Each YUV frame goes through PreviewImageListener to the frame consumer (converter)
 * as NV21; busy is set while the consumer works on a frame (frames arriving meanwhile are dropped)
 * and stopped once the capture is over; closeSession closes the camera. Failures reach the status
 * callback with CameraError's codes; a camera device error goes to onCancel with its native code.
 * The capture thread runs the camera callbacks and frames, the processing scheduler the frame work.
 */
public final class InternalValue {
    public static final Object lock = new Object();

    public final ChipListener listener;
    public final CaptureConfig converter;
    public final StatusCallback statusCallback;
    public final ImageThread captureThread;
    public final SchedulerImpl processingScheduler;
    public final EmptyGuard logger;

    /** Held from openCamera until the device answers (CameraStateCallback releases it). */
    public final Semaphore cameraLock = new Semaphore(1);
    public boolean busy;
    public boolean stopped;
    public String cameraId;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public Size previewSize = new Size(0, 0);
    /** The camera sensor's orientation in degrees, passed on with every frame. */
    public int rotation;
    /** Frame buffers PreviewImageListener reuses: the packed planes, one row, the NV21 copy. */
    public byte[] yuvBytes;
    public byte[] rowBytes;
    public byte[] nv21Bytes;

    public InternalValue(ChipListener listener, CaptureConfig converter, StatusCallback statusCallback,
            ImageThread captureThread, SchedulerImpl processingScheduler, EmptyGuard logger) {
        this.listener = listener;
        this.converter = converter;
        this.statusCallback = statusCallback;
        this.captureThread = captureThread;
        this.processingScheduler = processingScheduler;
        this.logger = logger;
    }

    /**
     * Picks the front (facing 1) or back (facing 2) camera and its largest YUV output size, and
     * tells the screen that size (listener.onPreviewSizeChosen); the screen then fits its texture and
     * opens the camera (open).
     */
    public final void selectCamera(Context context, int facing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (select(manager, facing)) {
                this.listener.onPreviewSizeChosen(this.previewSize.getWidth(), this.previewSize.getHeight());
            }
        } catch (CameraAccessException e) {
            this.statusCallback.onFailure(12, e);
        }
    }

    /**
     * Opens the camera selectCamera picked (picking it first when none is): the frame reader is set
     * up at the preview size and the device is opened; CameraStateCallback reports the outcome.
     */
    public final void open(Context context, int facing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        boolean locked = false;
        try {
            if (this.cameraId == null && !select(manager, facing)) {
                return;
            }
            this.captureThread.onFinish();
            if (this.imageReader != null) {
                this.imageReader.close();
            }
            ImageReader reader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(new PreviewImageListener(this, 0), this.captureThread.handler);
            this.imageReader = reader;
            this.cameraLock.acquire();
            locked = true;
            manager.openCamera(this.cameraId, new CameraStateCallback(this), this.captureThread.handler);
        } catch (CameraAccessException e) {
            if (locked) {
                this.cameraLock.release();
            }
            this.statusCallback.onFailure(12, e);
        } catch (SecurityException e) {
            if (locked) {
                this.cameraLock.release();
            }
            this.statusCallback.onFailure(4, e);
        } catch (InterruptedException e) {
            this.statusCallback.onFailure(16, e);
        }
    }

    /**
     * Keeps the camera of the given facing, its largest YUV size and its sensor orientation;
     * false (after reporting 1 no device, 3 no preview size or 11 no orientation) when it cannot.
     */
    private boolean select(CameraManager manager, int facing) throws CameraAccessException {
        int lensFacing = facing == 1 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        String id = null;
        CameraCharacteristics characteristics = null;
        for (String candidateId : manager.getCameraIdList()) {
            CameraCharacteristics candidate = manager.getCameraCharacteristics(candidateId);
            Integer candidateFacing = candidate.get(CameraCharacteristics.LENS_FACING);
            if (candidateFacing != null && candidateFacing == lensFacing) {
                id = candidateId;
                characteristics = candidate;
                break;
            }
        }
        if (id == null) {
            this.statusCallback.onFailure(1, new CameraAccessException(CameraAccessException.CAMERA_ERROR));
            return false;
        }
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
        if (sizes == null || sizes.length == 0) {
            this.statusCallback.onFailure(3, new CameraAccessException(CameraAccessException.CAMERA_ERROR));
            return false;
        }
        Size size = sizes[0];
        for (Size candidate : sizes) {
            if ((long) candidate.getWidth() * candidate.getHeight() > (long) size.getWidth() * size.getHeight()) {
                size = candidate;
            }
        }
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (orientation == null) {
            this.statusCallback.onFailure(11, new CameraAccessException(CameraAccessException.CAMERA_ERROR));
            return false;
        }
        this.cameraId = id;
        this.rotation = orientation;
        this.previewSize = size;
        return true;
    }

    /**
     * Shows the camera's frames on the screen's texture and on the frame reader. Throws
     * FlowException when the camera is not open.
     */
    public final void startPreview(SurfaceTexture texture) throws FlowException {
        CameraDevice device = this.cameraDevice;
        ImageReader reader = this.imageReader;
        if (device == null || reader == null) {
            throw new FlowException();
        }
        texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
        Surface previewSurface = new Surface(texture);
        Surface readerSurface = reader.getSurface();
        try {
            final CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            builder.addTarget(readerSurface);
            device.createCaptureSession(Arrays.asList(previewSurface, readerSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    InternalValue.this.captureSession = session;
                    try {
                        session.setRepeatingRequest(builder.build(), null, InternalValue.this.captureThread.handler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        InternalValue.this.statusCallback.onFailure(8, e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    InternalValue.this.statusCallback.onFailure(9, new FlowException());
                }
            }, this.captureThread.handler);
        } catch (CameraAccessException e) {
            this.statusCallback.onFailure(9, e);
        }
    }

    /**
     * Stops the preview: the capture session, the camera device and the frame reader are closed
     * and let go.
     */
    public final synchronized void closeSession() {
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }
        if (this.cameraDevice != null) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
    }
}
