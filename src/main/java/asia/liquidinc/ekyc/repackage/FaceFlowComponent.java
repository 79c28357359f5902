/*
 * Collects the face flow's parts, each passed in by the caller and kept unchanged, so a presenter
 * reaches every step through one object. The constructor only stores its arguments, except for the
 * timer. The timer is read from the review flow rather than passed separately, so the review flow
 * must be non-null and have its timer set before this component is built.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Wires the face flow's parts, built once per presenter, and hands them out: the reporter's holder
 * (flowHolder), the capture (captureController), the review answer (resultState), the screen state
 * (uiState), the review step's timer (timer) and the per-capture state (presenterState).
 */
public final class FaceFlowComponent {
    public final SessionBuilder sessionBuilder;
    public final SessionPair flowHolder;
    public final EventReporter eventReporter;
    public final ChipFlow captureController;
    public final PhotoFlow photoFlow;
    public final DocumentFlow documentFlow;
    public final ConfigFlow configFlow;
    public final FaceFlow faceFlow;
    public final ReviewFlow resultState;
    public final ScreenFlow uiState;
    public final MessageFlow messageFlow;
    public final SensorFlow sensorFlow;
    public final FaceFlowHelper helper;
    public final VerifierFlow verifierFlow;
    public final PresenterState presenterState;
    public final SensorCollectorFlow sensorCollector;
    public final SensorRegistry sensorRegistry;
    public final ServicePair servicePair;
    public final WrapperHolder wrapperHolder;
    public final ImageSaver imageSaver;
    public final ImageLoader imageLoader;
    public final FrameSettings frameSettings;
    public final FrameFactory frameFactory;
    public final ImageStore imageStore;
    /**
     * Not a constructor argument: it is taken from resultState at the end of the constructor.
     */
    public final TimerImpl timer;

    /**
     * All 24 parameter types differ, so swapping two arguments fails to compile rather than
     * silently mixing up parts. No argument is checked for null.
     */
    public FaceFlowComponent(SessionBuilder sessionBuilder, SessionPair flowHolder, EventReporter eventReporter, ChipFlow captureController,
                             PhotoFlow photoFlow, DocumentFlow documentFlow, ConfigFlow configFlow, FaceFlow faceFlow,
                             ReviewFlow resultState, ScreenFlow uiState, MessageFlow messageFlow, SensorFlow sensorFlow,
                             FaceFlowHelper helper, VerifierFlow verifierFlow, PresenterState presenterState, SensorCollectorFlow sensorCollector,
                             SensorRegistry sensorRegistry, ServicePair servicePair, WrapperHolder wrapperHolder, ImageSaver imageSaver,
                             ImageLoader imageLoader, FrameSettings frameSettings, FrameFactory frameFactory, ImageStore imageStore) {
        this.sessionBuilder = sessionBuilder;
        this.flowHolder = flowHolder;
        this.eventReporter = eventReporter;
        this.captureController = captureController;
        this.photoFlow = photoFlow;
        this.documentFlow = documentFlow;
        this.configFlow = configFlow;
        this.faceFlow = faceFlow;
        this.resultState = resultState;
        this.uiState = uiState;
        this.messageFlow = messageFlow;
        this.sensorFlow = sensorFlow;
        this.helper = helper;
        this.verifierFlow = verifierFlow;
        this.presenterState = presenterState;
        this.sensorCollector = sensorCollector;
        this.sensorRegistry = sensorRegistry;
        this.servicePair = servicePair;
        this.wrapperHolder = wrapperHolder;
        this.imageSaver = imageSaver;
        this.imageLoader = imageLoader;
        this.frameSettings = frameSettings;
        this.frameFactory = frameFactory;
        this.imageStore = imageStore;
        // Copies the review flow's timer reference once. If the review flow later replaces its
        // timer, this field still holds the old one. A null resultState throws
        // NullPointerException here.
        this.timer = resultState.timer;
    }
}
