package asia.liquidinc.ekyc.repackage;

/**
 * Presenter of the face-capture screen. It holds the flows it was built with (FaceFlowComponent)
 * and the screen's view, host activity and token, which FaceVerificationFragment sets on every
 * attach; the fragment forwards its lifecycle and dialog answers here.
 */
public final class FaceVerificationPresenter implements CaptureConfig, StatusCallback {
    public final FaceSessionConfig flowConfig;
    public final PermissionChecker permissions;
    public final FaceFlowComponent flowComponent;
    public final EmptyGuard logger;
    public final ProcessingMarker session;
    public final RequestContext requestContext;
    public final SchedulerImpl eventDispatcher;
    public final ResourcesProvider resources;
    public final TimestampStore timestampStore;
    public final ProcessorHolder processorHolder;
    public CaptureView view;
    public FaceVerificationView faceVerificationView;
    public Token token;
    public ErrorType errorType;
    public boolean finishedByUser;
    /**
     * The screen's layout as its listeners report it (as the document presenters keep theirs):
     * the header's bottom edge, the frame's height and the review container's size.
     */
    public int headerBottom;
    public int frameHeight;
    public int containerWidth;
    public int containerHeight;

    public FaceVerificationPresenter(FaceSessionConfig flowConfig, PermissionChecker permissions, FaceFlowComponent flowComponent,
                                     EmptyGuard logger, ProcessingMarker session, RequestContext requestContext,
                                     SchedulerImpl eventDispatcher, ResourcesProvider resources, TimestampStore timestampStore,
                                     ProcessorHolder processorHolder) {
        this.flowConfig = flowConfig;
        this.permissions = permissions;
        this.flowComponent = flowComponent;
        this.logger = logger;
        this.session = session;
        this.requestContext = requestContext;
        this.eventDispatcher = eventDispatcher;
        this.resources = resources;
        this.timestampStore = timestampStore;
        this.processorHolder = processorHolder;
    }

    public final void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * The camera failed: logged under the camera error's name, and the screen's error becomes
     * ERROR, as for a preview that cannot be sized.
     */
    @Override
    public final void onFailure(int status, Exception e) {
        ((LocalProcessingMarker) session).log(CameraError.nameOf(status), e);
        setErrorType(ErrorType.ERROR);
    }

    @Override
    public final void onSuccess(int status) {
        ((LocalProcessingMarker) session).log(CameraError.nameOf(status), "");
    }

    /**
     * A camera frame reaches the session's sensor log as a plain round (no id, no step code), as
     * the document screens' presenters record theirs; frames arrive on the capture thread.
     */
    @Override
    public final void onFrame(CameraFrame frame) {
        SensorLogger sensorLogger = SessionFacade.session;
        if (sensorLogger != null) {
            sensorLogger.cancelTimer();
            sensorLogger.record(new SensorEvent(null, 0));
        }
    }

    @Override
    public final void onCancel(int status) {
        ((LocalProcessingMarker) session).log(CameraError.nameOf(status), "");
    }

    /**
     * The screen is pausing: the running capture stops until it is started again.
     */
    public final void detach() {
        flowComponent.captureController.stop();
    }

    /**
     * Ends the face flow before a result: true when the user chose to end it, false when the camera
     * permission was refused. The flow is reported cancelled, the activity releases the session's
     * state and closes.
     */
    public final void finish(boolean byUser) {
        this.finishedByUser = byUser;
        flowComponent.captureController.stop();
        flowComponent.flowHolder.reporter.markCancelled();
        FaceVerificationView host = faceVerificationView;
        if (host == null) {
            return;
        }
        host.releaseResources();
        ((android.app.Activity) host).finish();
    }
}
