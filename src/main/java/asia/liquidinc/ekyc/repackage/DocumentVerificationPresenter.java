package asia.liquidinc.ekyc.repackage;

/**
 * Presenter of DocumentVerificationFragment, the automatic document capture. The fragment builds
 * it once in onAttach from the capture services and the two use-case sets, assigns its view and
 * host, and forwards camera, permission and dialog events to it. Work runs on the slot-1 image
 * thread, the one the fragment's camera controller uses.
 */
public final class DocumentVerificationPresenter implements CaptureConfig, StatusCallback {
    public final AppContext scope;
    public final ProcessorImpl processor;
    public final Clock clock;
    public final ServiceRegistry settings;
    public final CardPositionAnalyzer assetStore;
    public final CaptureCallback scheduler;
    public final PermissionChecker permissionChecker;
    public final DocumentUseCases useCases;
    public final CaptureUseCases captureUseCases;
    public final EmptyGuard guard;
    public final ProcessingMarker eventLogger;
    public final SchedulerImpl executor = ProcessingThreads.getImageProcessingThread(1);
    /** The document type and method the capture's events are sent for, and whether they were. */
    public final CaptureProgress progress = new CaptureProgress();
    /** The frame overlay's bounds, from the last layout of the overlay (ItemOverlayBoundsTask). */
    public IntRect overlayBounds;
    /** The frame image's bounds, from its last layout (ImageLayoutListener). */
    public IntRect frameImageBounds;
    /** The header's bottom edge and the frame view's height, from their last layouts. */
    public int headerBottom;
    public int frameHeight;
    public PlaceholderInterface view;
    public VerificationHost host;

    public DocumentVerificationPresenter(AppContext scope, ProcessorImpl processor, Clock clock, ServiceRegistry settings,
            CardPositionAnalyzer assetStore, CaptureCallback scheduler, PermissionChecker permissionChecker,
            DocumentUseCases useCases, CaptureUseCases captureUseCases, EmptyGuard guard, ProcessingMarker eventLogger) {
        this.scope = scope;
        this.processor = processor;
        this.clock = clock;
        this.settings = settings;
        this.assetStore = assetStore;
        this.scheduler = scheduler;
        this.permissionChecker = permissionChecker;
        this.useCases = useCases;
        this.captureUseCases = captureUseCases;
        this.guard = guard;
        this.eventLogger = eventLogger;
    }

    /**
     * Resets the preview on the UI thread, then runs the capture start on the presenter's thread
     * (what a retry or restart from a dialog does).
     */
    public final void startCapture() {
        ((DocumentVerificationFragment) this.view).postToUiThreadNow();
        this.executor.onEvent(new PresenterTask(this));
    }

    /**
     * The applicant leaves the capture, from a dialog (true) or a refused permission (false):
     * results are cleared before resources are released, then the activity ends with CANCEL.
     */
    public final void finishCapture(boolean byApplicant) {
        this.guard.getClass();
        this.useCases.resultClearUseCase.execute();
        this.useCases.releaseUseCase.execute();
        this.host.finishWithResult(ChipResult.CANCEL);
    }

    /**
     * A back press (or the header's back button) during the capture: the applicant leaves it, as
     * from the quit choice.
     */
    public final void handleBack() {
        finishCapture(true);
    }

    /**
     * Records the flow's status in the shared state. It may run before the view and host are
     * assigned (a failed attach); once they are, the capture's resources are released and the
     * screen ends.
     */
    public final void handleStatus(FlowStatus status) {
        this.useCases.stateUseCase.store.reportStatus(status);
        if (this.host == null) {
            return;
        }
        this.useCases.releaseUseCase.execute();
        this.host.finishWithResult(ChipResult.CANCEL);
    }

    /**
     * Runs a task left pending in the state in place of the normal start; the state no longer
     * holds it afterwards.
     */
    public final void runTask(FragmentAction task) {
        this.useCases.stateUseCase.store.state.uiTask = null;
        FragmentHelper.showDialog((DocumentVerificationFragment) this.view, task);
    }

    /**
     * The fragment pauses during a capture step: the state is marked paused so the step is not
     * taken as running when the fragment comes back.
     */
    public final void suspend(VerificationState state) {
        state.paused = true;
    }

    /**
     * A camera frame reaches the session's sensor log (as on the other capture screens); frames
     * arrive on the capture thread.
     */
    @Override
    public final void onFrame(CameraFrame frame) {
        SensorLogger sensorLogger = SessionFacade.session;
        if (sensorLogger != null) {
            // A plain round (no id, no step code), recorded the way the screens record theirs.
            sensorLogger.cancelTimer();
            sensorLogger.record(new SensorEvent(null, 0));
        }
    }

    /** The camera controller's outcomes are logged under the camera error's name. */
    @Override
    public final void onCancel(int status) {
        this.guard.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), "");
    }

    @Override
    public final void onFailure(int status, Exception e) {
        this.guard.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), e);
    }

    @Override
    public final void onSuccess(int status) {
        this.guard.getClass();
        ((LocalProcessingMarker) this.eventLogger).log(CameraError.nameOf(status), "");
    }
}
