/*
 * Bundles the manual capture's steps into one holder so that ManualDocumentPresenter reaches each
 * of them through its single useCases field. Every field is final and set once by the constructor,
 * so the set of steps cannot change after the presenter is built. ManualDocumentPresenter calls
 * clearSession when the camera permission is refused for good, and uses captureState's store to
 * record the flow's status when the flow finishes.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's steps its presenter runs.
 */
public final class ManualDocumentUseCases {
    public final InitializeCaptureUseCase initializeCapture;
    public final ApiRequestDispatcher startCapture;
    /**
     * ManualDocumentPresenter.finishWith reports the status to this step's store before it checks
     * the host, so the status is recorded even when the attach failed and no host is assigned.
     */
    public final StateUseCase captureState;
    public final LoadConfigUseCase loadConfig;
    /**
     * ManualDocumentPresenter.onPermissionDenied runs this step first, then ends the screen with
     * CANCEL; the shared state is cleared before the screen ends.
     */
    public final ClearSessionUseCase clearSession;
    public final StopTimersUseCase stopTimers;
    public final CropUseCase crop;
    public final SaveImageUseCase saveImage;
    public final CaptureImageUseCase captureImage;
    public final StepLogUseCase trackScreen;
    public final UploadUseCase upload;
    public final ClearImagesUseCase clearImages;
    public final MeasureDurationUseCase measureDuration;
    public final ProcessImageUseCase processImage;
    public final GetFlowUseCase getFlow;
    public final LogEventUseCase logEvent;
    public final UpdatePhaseUseCase updatePhase;
    public final CollectDeviceInfoUseCase appCheck;
    public final ResetStateUseCase resetState;
    public final BuildRequestUseCase buildRequest;
    public final DetectDocumentUseCase detectDocument;
    public final DetectTiltUseCase detectTilt;
    public final AnalyzeFrameUseCase analyzeFrame;
    public final CheckProductUseCase checkProduct;
    public final ReviewChoiceUseCase trackReview;

    /**
     * Takes the 25 steps in field order and stores each one as given. Nothing is checked for null,
     * so a null step is kept as it is and fails with a NullPointerException only when it is used.
     */
    public ManualDocumentUseCases(InitializeCaptureUseCase initializeCapture, ApiRequestDispatcher startCapture, StateUseCase captureState, LoadConfigUseCase loadConfig, ClearSessionUseCase clearSession, StopTimersUseCase stopTimers, CropUseCase crop, SaveImageUseCase saveImage, CaptureImageUseCase captureImage, StepLogUseCase trackScreen, UploadUseCase upload, ClearImagesUseCase clearImages, MeasureDurationUseCase measureDuration, ProcessImageUseCase processImage, GetFlowUseCase getFlow, LogEventUseCase logEvent, UpdatePhaseUseCase updatePhase, CollectDeviceInfoUseCase appCheck, ResetStateUseCase resetState, BuildRequestUseCase buildRequest, DetectDocumentUseCase detectDocument, DetectTiltUseCase detectTilt, AnalyzeFrameUseCase analyzeFrame, CheckProductUseCase checkProduct, ReviewChoiceUseCase trackReview) {
        this.initializeCapture = initializeCapture;
        this.startCapture = startCapture;
        this.captureState = captureState;
        this.loadConfig = loadConfig;
        this.clearSession = clearSession;
        this.stopTimers = stopTimers;
        this.crop = crop;
        this.saveImage = saveImage;
        this.captureImage = captureImage;
        this.trackScreen = trackScreen;
        this.upload = upload;
        this.clearImages = clearImages;
        this.measureDuration = measureDuration;
        this.processImage = processImage;
        this.getFlow = getFlow;
        this.logEvent = logEvent;
        this.updatePhase = updatePhase;
        this.appCheck = appCheck;
        this.resetState = resetState;
        this.buildRequest = buildRequest;
        this.detectDocument = detectDocument;
        this.detectTilt = detectTilt;
        this.analyzeFrame = analyzeFrame;
        this.checkProduct = checkProduct;
        this.trackReview = trackReview;
    }
}
