package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

/**
 * Presenter of ManualDocumentFragment, the document capture with a shutter button. The fragment
 * builds it once in onAttach from the capture services and its use cases, assigns its view and
 * host, and forwards camera, permission and dialog events to it. Work runs on the slot-1 image
 * thread, the one the fragment's camera controller uses.
 */
public final class ManualDocumentPresenter implements CaptureConfig, StatusCallback {
    public final AppEnvironment environment;
    public final CaptureSettings settings;
    public final ProductMetadata productMetadata;
    public final PermissionChecker permissionResults;
    public final ManualDocumentUseCases useCases;
    public final EmptyGuard logger;
    public final ProcessingMarker eventLogger;
    public final SchedulerImpl executor = ProcessingThreads.getImageProcessingThread(1);
    /** The document type and method the capture's events are sent for, and whether they were. */
    public final CaptureProgress progress = new CaptureProgress();
    /** The header's bottom edge and the frame view's height, from their last layouts. */
    public int headerBottom;
    public int frameHeight;
    /** The frame rectangle SizeUpdateTask replaces after the bottom bar's layout. */
    public final FrameHolder frameHolder = new FrameHolder();
    /** The crop overlay's bounds (in the frame's parent), from ImageSizeTask after each layout. */
    public IntRect cropRect;
    public PlaceholderInterface view;
    public VerificationHost host;

    public ManualDocumentPresenter(AppEnvironment environment, CaptureSettings settings, ProductMetadata productMetadata,
            PermissionChecker permissionResults, ManualDocumentUseCases useCases, EmptyGuard logger,
            ProcessingMarker eventLogger) {
        this.environment = environment;
        this.settings = settings;
        this.productMetadata = productMetadata;
        this.permissionResults = permissionResults;
        this.useCases = useCases;
        this.logger = logger;
        this.eventLogger = eventLogger;
    }

    /**
     * Resets the preview on the UI thread, then starts the capture again on the presenter's
     * thread.
     */
    public final void restartCapture() {
        ((ManualDocumentFragment) this.view).resetPreviewOnUi();
        this.executor.onEvent(new RestartTask(this));
    }

    /**
     * The camera permission is refused for good, from the refused dialog (true) or the prompt
     * (false): the shared state is cleared and the screen ends with CANCEL.
     */
    public final void onPermissionDenied(boolean fromDialog) {
        this.useCases.clearSession.execute();
        this.host.finishVerification(VerificationOutcome.CANCEL);
    }

    /**
     * A failure nothing else caught (UncaughtExceptionLogger): the flow ends with that error
     * kind, as finishWith ends it.
     */
    public final void handleError(ErrorKind kind) {
        finishWith(kind);
    }

    /**
     * Records the flow's result in the shared state. It may run before the view and host are
     * assigned (a failed attach); once they are, the screen ends.
     */
    public final void finishWith(FlowStatus status) {
        this.useCases.captureState.store.reportStatus(status);
        if (this.host == null) {
            return;
        }
        // The screen ends with the error it reported (the first commit's finishWith(current.result)),
        // left for the SDK's handler with the status's name as its code; it is no cancel.
        LiquidSdk.documentVerificationResult = new LiquidDocumentVerificationResult(DocumentVerificationResultStatus.ERROR, String.valueOf(status));
        this.host.finishVerification(VerificationOutcome.CANCEL);
    }

    /** The camera controller's outcomes are logged under the camera error's name. */
    @Override
    public final void onCancel(int status) {
        this.logger.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), "");
    }

    @Override
    public final void onFailure(int status, Exception e) {
        this.logger.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), e);
    }

    @Override
    public final void onSuccess(int status) {
        this.logger.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), "");
    }

    /**
     * A camera frame reaches the session's sensor log as a plain round (no id, no step code), the
     * way the screens record theirs; frames arrive on the capture thread.
     */
    @Override
    public final void onFrame(CameraFrame frame) {
        SensorLogger sensorLogger = SessionFacade.session;
        if (sensorLogger != null) {
            sensorLogger.cancelTimer();
            sensorLogger.record(new SensorEvent(null, 0));
        }
    }
}
