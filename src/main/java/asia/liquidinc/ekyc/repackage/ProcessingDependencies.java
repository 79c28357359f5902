/*
 * Bundles the services that a processing flow needs into one object whose fields are fixed at
 * construction. Its static helper turns a throwable into a LiquidProcessingResult: it picks a
 * status and an error code from the exception type, and for maintenance errors it also copies
 * detail and extra text.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

public final class ProcessingDependencies {
    public final VerificationStore detector;
    public final CameraSession cameraSession;
    public final VerificationResultSource scanner;
    public final OutputHolder validator;
    public final ChipReaderListener networkClient;
    public final ResultListener6 resultStore;
    public final ResultProcessor processor;
    public final SessionTimer timer;
    public final ViewHolder dispatcher;
    public final ResponseHolder settings;
    public final EventLogger logger;
    public final ErrorReporter reporter;
    public final AuthUtils clock;
    public final AuthProvider auth;
    public final EnvironmentCheck settingsChecker;
    public final CaptureCallback mainHandler;
    public final CaptureCallback ioHandler;
    public final CaptureCallback workerHandler;
    public final ProcessingMarker repository;

    /**
     * Some parameters have concrete types (DeveloperSettingsHandler, HandlerThreadExecutor) but
     * are stored under interface-typed fields.
     */
    public ProcessingDependencies(VerificationStore detector, CameraSession cameraSession, VerificationResultSource scanner,
                                  OutputHolder validator, ChipReaderListener networkClient, ResultListener6 resultStore,
                                  ResultProcessor processor, SessionTimer timer,
                                  ViewHolder dispatcher, ResponseHolder settings,
                                  EventLogger logger, ErrorReporter reporter,
                                  AuthUtils clock, AuthProvider auth, DeveloperSettingsHandler settingsChecker,
                                  HandlerThreadExecutor mainHandler, HandlerThreadExecutor ioHandler, HandlerThreadExecutor workerHandler,  ProcessingMarker repository) {
        this.detector = detector;
        this.cameraSession = cameraSession;
        this.scanner = scanner;
        this.validator = validator;
        this.networkClient = networkClient;
        this.resultStore = resultStore;
        this.processor = processor;
        this.timer = timer;
        this.dispatcher = dispatcher;
        this.settings = settings;
        this.logger = logger;
        this.reporter = reporter;
        this.clock = clock;
        this.auth = auth;
        this.settingsChecker = settingsChecker;
        this.mainHandler = mainHandler;
        this.ioHandler = ioHandler;
        this.workerHandler = workerHandler;
        this.repository = repository;
    }

    /**
     * Checks the types in a fixed order and the first match wins, so put a subclass before its
     * parent here. An unmatched or null throwable gives ERROR with "SE90000".
     */
    public static LiquidProcessingResult toProcessingResult(ProcessingDependencies instance, Throwable throwable) {
        LiquidProcessingResultStatus status = LiquidProcessingResultStatus.ERROR;
        String message = "SE90000";
        String platformErrorDetail = null;
        String security = null;
        // Each branch below sets only the code and status it needs; fields it leaves alone keep
        // their defaults.
        if (throwable instanceof Se94002Exception) {
            message = "SE94002";
        } else if (throwable instanceof Se90002Exception) {
            message = "SE90002";
        } else if (throwable instanceof MaintenanceException) {
            status = LiquidProcessingResultStatus.MAINTENANCE;
            message = "SE10002";
            // Only a maintenance error fills the two extra fields; for every other type they stay
            // null.
            MaintenanceException maintenance = (MaintenanceException) throwable;
            platformErrorDetail = maintenance.detail();
            security = maintenance.extra();
        } else if (throwable instanceof ChipReadException) {
            message = "SE90001";
        } else if (throwable instanceof Se94003Exception) {
            message = "SE94003";
        } else if (throwable instanceof TermsNotAgreedException) {
            status = LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE;
            message = "SE60001";
        } else if (throwable instanceof CommunicationException) {
            status = LiquidProcessingResultStatus.COMMUNICATION_FAILURE;
            message = "SE05001";
        }
        return new LiquidProcessingResult(status, message, platformErrorDetail, security);

    }
}
