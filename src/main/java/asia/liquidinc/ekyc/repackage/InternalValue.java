package asia.liquidinc.ekyc.repackage;

import android.hardware.camera2.CameraDevice;

import java.util.Timer;

/**
 * The camera controller of a capture screen (CaptureControllerFactory): it hands the preview frames
 * to the screen's frame consumer on its slot's capture thread and reports the camera's outcome to
 * the status callback. busy is set while the consumer works on a frame (frames arriving meanwhile
 * are dropped) and stopped once the capture is over. Its lock object is shared by all controllers.
 */
public final class InternalValue {
    public static final Object lock = new Object();

    public final ChipListener listener;
    public final CaptureConfig frameConsumer;
    public final StatusCallback statusCallback;
    public final ImageThread captureThread;
    public final SchedulerImpl processingScheduler;
    public final EmptyGuard logger;

    public boolean busy;
    public boolean stopped;
    public CameraDevice cameraDevice;
    /** The automatic shutter's timer and the guide animation's timer; both end with the capture. */
    public final Timer captureTimer = new Timer(true);
    public final Timer guideTimer = new Timer(true);

    public InternalValue(ChipListener listener, CaptureConfig frameConsumer, StatusCallback statusCallback,
            ImageThread captureThread, SchedulerImpl processingScheduler, EmptyGuard logger) {
        this.listener = listener;
        this.frameConsumer = frameConsumer;
        this.statusCallback = statusCallback;
        this.captureThread = captureThread;
        this.processingScheduler = processingScheduler;
        this.logger = logger;
    }

    /**
     * Stops the preview: the open camera device is closed and let go.
     */
    public final synchronized void stop() {
        CameraDevice device = this.cameraDevice;
        if (device != null) {
            device.close();
            this.cameraDevice = null;
        }
    }
}
