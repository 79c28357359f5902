/*
 * A plain holder for the pieces of a capture, with no behaviour of its own. The three-argument
 * constructor fills the four final device fields and derives the analyzer from the logger, leaving
 * every other field null. The long constructor fills the document-capture parts and sets the four
 * finals to null. CapturePresenter reaches each part through these public fields, and the
 * non-final ones can be replaced after construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class CaptureComponents {
    /**
     * sensorHub, frameSource and logger are set only by the three-argument form; the long form
     * sets them to null.
     */
    public final SensorHub sensorHub;
    public final FrameSource frameSource;
    public final ProcessingMarker logger;
    /**
     * Built from the logger by the three-argument constructor and null under the other one.
     */
    public final EventSender analyzer;
    // The document capture's parts, in the order DocumentCaptureFragment passes them.
    public CardCaptureSession cardCaptureSession;
    public AuthFlowCallback authState;
    public SessionCoordinator sessionCoordinator;
    /**
     * CapturePresenter uses this part's appContext state and shutter settings to choose the
     * shutter countdown delay on step 11.
     */
    public RequestBuilder chipRequestBuilder;
    public ChipDataLoader chipDataLoader;
    public FrameAnalyzer frameAnalyzer;
    public SideSelector sideSelector;
    public ResultFlow resultFlow;
    public ErrorMapper errorMapper;
    public ProgressMapper progressMapper;
    public ChipEventMapper chipEventMapper;
    public TimeoutPolicy timeoutPolicy;
    public ResultHolder resultHolder;
    public PreviewMapper previewMapper;
    public CaptureSource captureSource;
    public CallbackRelay callbackRelay;
    public SessionWrapper sessionWrapper;
    /**
     * The appContext.state of this part is the capture state CapturePresenter reads at the start
     * of every frame and whose pending error it marks handled.
     */
    public ChipRecorder chipRecorder;
    public ViewStateHolder viewStateHolder;
    /**
     * Records the status code of every finish and cancel in CapturePresenter, so it must be set
     * before any of those can happen.
     */
    public OverlayController overlayController;
    public Task task;
    public ProgressReporter progressReporter;
    public TimeoutWatcher timeoutWatcher;
    public StatusNotifier statusNotifier;
    public ActionCallback actionCallback;
    public CapturePhase capturePhase;
    public SensorDataReader sensorDataReader;
    public SessionResetter sessionResetter;
    public ChipStateListener chipStateListener;
    public ScreenTransition screenTransition;
    /** Stopped once the capture title has faded (StopDelegate); set by whoever builds the parts. */
    public CaptureReader reader;

    /**
     * Leaves every document part null. Code that dereferences those parts, such as
     * CapturePresenter, needs the other constructor.
     */
    public CaptureComponents(SensorHub sensorHub, FrameSource frameSource, ProcessingMarker logger) {
        this.sensorHub = sensorHub;
        this.frameSource = frameSource;
        this.logger = logger;
        // The analyzer is made from the same logger passed in, so it exists only when a logger is
        // given here.
        this.analyzer = EventSenders.create(logger);
    }

    /**
     * The document capture's components. The device pieces of the three-argument form are not
     * part of this capture and stay null.
     */
    public CaptureComponents(
            CardCaptureSession cardCaptureSession,
            AuthFlowCallback authState,
            SessionCoordinator sessionCoordinator,
            RequestBuilder chipRequestBuilder,
            ChipDataLoader chipDataLoader,
            FrameAnalyzer frameAnalyzer,
            SideSelector sideSelector,
            ResultFlow resultFlow,
            ErrorMapper errorMapper,
            ProgressMapper progressMapper,
            ChipEventMapper chipEventMapper,
            TimeoutPolicy timeoutPolicy,
            ResultHolder resultHolder,
            PreviewMapper previewMapper,
            CaptureSource captureSource,
            CallbackRelay callbackRelay,
            SessionWrapper sessionWrapper,
            ChipRecorder chipRecorder,
            ViewStateHolder viewStateHolder,
            OverlayController overlayController,
            Task task,
            ProgressReporter progressReporter,
            TimeoutWatcher timeoutWatcher,
            StatusNotifier statusNotifier,
            ActionCallback actionCallback,
            CapturePhase capturePhase,
            SensorDataReader sensorDataReader,
            SessionResetter sessionResetter,
            ChipStateListener chipStateListener,
            ScreenTransition screenTransition) {
        // Final fields must be assigned in every constructor, so this form sets the four device
        // fields to null explicitly.
        this.sensorHub = null;
        this.frameSource = null;
        this.logger = null;
        this.analyzer = null;
        // Each parameter has its own type, so passing the arguments in the wrong order fails to
        // compile rather than mixing up parts.
        this.cardCaptureSession = cardCaptureSession;
        this.authState = authState;
        this.sessionCoordinator = sessionCoordinator;
        this.chipRequestBuilder = chipRequestBuilder;
        this.chipDataLoader = chipDataLoader;
        this.frameAnalyzer = frameAnalyzer;
        this.sideSelector = sideSelector;
        this.resultFlow = resultFlow;
        this.errorMapper = errorMapper;
        this.progressMapper = progressMapper;
        this.chipEventMapper = chipEventMapper;
        this.timeoutPolicy = timeoutPolicy;
        this.resultHolder = resultHolder;
        this.previewMapper = previewMapper;
        this.captureSource = captureSource;
        this.callbackRelay = callbackRelay;
        this.sessionWrapper = sessionWrapper;
        this.chipRecorder = chipRecorder;
        this.viewStateHolder = viewStateHolder;
        this.overlayController = overlayController;
        this.task = task;
        this.progressReporter = progressReporter;
        this.timeoutWatcher = timeoutWatcher;
        this.statusNotifier = statusNotifier;
        this.actionCallback = actionCallback;
        this.capturePhase = capturePhase;
        this.sensorDataReader = sensorDataReader;
        this.sessionResetter = sessionResetter;
        this.chipStateListener = chipStateListener;
        this.screenTransition = screenTransition;
    }
}
