/*
 * Runs the manual document-photo capture screen as a fragment that owns its views, a camera
 * controller and a presenter, and passes most lifecycle, permission, dialog and camera callbacks
 * on to that presenter and its bundle of use cases. onAttach builds the presenter once and wires
 * every use case to stores held in static holders, so capture state outlives view recreation.
 * onViewCreated then either resumes that stored state or sets up a fresh capture flow. onResume
 * and onPause work as a pair: onResume installs a logging uncaught-exception handler and starts
 * the preview, and onPause closes the camera session and puts the earlier handler back. Most
 * dialogs and screen changes go through FragmentHelper.showDialog, while the static methods near
 * the end find, show or dismiss dialog fragments directly through a FragmentManager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.CapturedImageView;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidGuidanceToastView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidReclinableCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.utils.OnDestroyDetector;
import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.document.photo.manual.ui.ManualDocumentFrameView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements several callback interfaces so that dialogs, the camera controller and the review
 * screen can call back into this fragment. Nearly every callback body reads this.presenter and
 * acts through it, so onAttach must have set the presenter before any callback fires.
 */
public class ManualDocumentFragment extends Fragment implements PlaceholderInterface,
        CameraCallbacks,
        ViewCallbacks,
        ChipListener,
        ConfirmCallbacks,
        ScreenCallbacks,
        ReaderCallback,
        WindowErrorListener {

    /**
     * Created once in onAttach and kept across re-attachment. Its view and host fields point back
     * at this fragment and the hosting activity, and many methods here cast presenter.view back to
     * ManualDocumentFragment.
     */
    public ManualDocumentPresenter presenter;
    /**
     * Built in onAttach next to the presenter. onPause closes it and onPreviewSizeChosen reopens
     * it, and its stopped flag records which of the two happened last.
     */
    public InternalValue cameraController;
    public FullWidthTextureView textureView = null;
    public final EmptyGuard logger = ScopeFactory.create();
    /**
     * Holds the default handler that was in place before onResume installed the logging handler.
     * onPause puts it back, so the override lasts only while the screen is resumed.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public LiquidReclinableCroppedOverlayView croppedOverlay;
    public DocumentHeaderView headerView;
    public ManualDocumentFrameView frameView;
    public LiquidGuidanceToastView guidanceToast;
    public CapturedImageView capturedImage;
    public AppCompatImageButton nextButton;
    public ProgressOverlayView progressOverlay;
    public final StateHolder stateHolder = new StateHolder();
    public final OverlayHolder overlayHolder = new OverlayHolder();
    public final VisibilityUpdater visibilityUpdater = new VisibilityUpdater();
    public final ImageUpdater imageUpdater = new ImageUpdater();
    public BackPressCallback backPressCallback;
    /**
     * Set when onPreviewSizeChosen has to resize the views instead of opening the camera straight
     * away.
     */
    public boolean needsPreviewUpdate = false;
    /**
     * Snapshot of the last configuration seen. onConfigurationChanged diffs each new configuration
     * against it and then replaces it with a copy.
     */
    public Configuration lastConfiguration = new Configuration();
    /** The root view's last measured size (LayoutHeightUpdater), as the automatic screen keeps it. */
    public final ViewLayoutInfo layoutInfo = new ViewLayoutInfo();

    /**
     * The surface listener is registered first, so a surface that becomes available later still
     * reaches it. A TextureView does not report an already-available surface to a newly set
     * listener, so in that case a task with code 2 is posted to the main looper after 500 ms
     * instead. Nothing is posted once the fragment is detached from its activity.
     */
    public final void startPreviewWhenReady() {
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
        if (textureView.isAvailable()) {
            app.bridge.TaskRunner task = new app.bridge.TaskRunner(this, 2);
            int delay = FullWidthTextureView.START_DELAY;
            Context activity = getActivity();
            if (activity != null) {
                new Handler(activity.getMainLooper()).postDelayed(task, 500);
            }
        }
    }

    /**
     * Looks up each child view and attaches global-layout listeners, so sizes and positions are
     * handled after every layout pass rather than at inflation. Returns early when onCreateView
     * has not produced a view. The texture view and the captured image are both observed by a
     * TextureLayoutListener, so a layout change in either one runs the same handling.
     */
    public final void bindViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightUpdater(this, view));
        textureView = (FullWidthTextureView) view.findViewById(R.id.textureView);
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new TextureLayoutListener(this));
        croppedOverlay = (LiquidReclinableCroppedOverlayView) view.findViewById(R.id.croppedOverlayView);
        headerView = (DocumentHeaderView) view.findViewById(R.id.headerView);
        headerView.setBackButtonListener(new BackButtonListener(this));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        frameView = (ManualDocumentFrameView) view.findViewById(R.id.frameView);
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(this));
        ImageView overlayView = (ImageView) view.findViewById(R.id.overlayView);
        overlayView.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayPositionListener(this, overlayView));
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.llBottomBar);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, root));
        guidanceToast = (LiquidGuidanceToastView) view.findViewById(R.id.view_guidance_toast);
        nextButton = (AppCompatImageButton) view.findViewById(R.id.next_btn);
        SessionFacade.attachView(nextButton);
        nextButton.setOnClickListener(new ShutterClickListener(this));
        capturedImage = (CapturedImageView) view.findViewById(R.id.image_view);
        capturedImage.getViewTreeObserver().addOnGlobalLayoutListener(new TextureLayoutListener(this));
        progressOverlay = (ProgressOverlayView) view.findViewById(R.id.progressOverlayView);
    }

    /**
     * Called when the permission is permanently refused, and again from onResume while the user
     * has come back from settings without granting it.
     */
    public final void showPermissionDialog() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(27));
    }

    /**
     * Called from onResume whenever the activity is in multi-window mode. In that case onResume
     * does not start the camera.
     */
    public final void showMultiWindowError() {
        WindowErrorType type = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
        FragmentHelper.showDialog(this, new app.bridge.ActivityRouter(type, 5));
    }

    /**
     * Posts the task with code 1 to the UI thread, so callers on other threads can use it. It runs
     * before each capture start or restart in this file, and does nothing once the fragment is
     * detached.
     */
    public final void resetPreviewOnUi() {
        app.bridge.TaskRunner task = new app.bridge.TaskRunner(this, 1);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before binding so that the fresh-start branch below can choose between asking for
        // permission and starting capture.
        boolean permissionMissing = CameraPermissionChecker.isCameraPermissionDenied(requireContext());
        ManualDocumentPresenter presenter = this.presenter;
        ((ManualDocumentFragment) presenter.view).bindViews();

        // Recreated view: state lives in the shared repository, so only a capture that was running
        // at the time is reset. A repository rebuilt empty (a new process) starts afresh.
        if (savedInstanceState != null && presenter.useCases.captureState.store.state.flowController != null) {
            VerificationState state = presenter.useCases.captureState.store.state;
            int phaseNum = AuthStateStore.ordinal(state.verificationFlow);
            // Interrupt a capture step that was in progress when the view was recreated
            if (phaseNum == 2 || phaseNum == 6 || phaseNum == 10) {
                // The phase ordinals map to progress fields as follows: 2 to frontProgress, 6 to
                // diagonalProgress and 10 to backProgress. For ordinal 6, diagonalProgress.value
                // becomes 1 and tryAdvanceFlow is asked to move the flow on. Any other phase
                // leaves the state untouched.
                int next = AuthStateStore.ordinal(state.verificationFlow);
                if (next != 2) {
                    if (next != 6) {
                        if (next == 10) {
                            state.backProgress.value = 1;
                        }
                    } else {
                        state.diagonalProgress.value = 1;
                    }
                } else {
                    state.frontProgress.value = 1;
                }
                state.tryAdvanceFlow();
            }
        } else {
            // Fresh start. The shared store is reset first, so anything left by an earlier capture
            // in this process is dropped before the document type, method and flow are written.
            InitializeCaptureUseCase initialize = presenter.useCases.initializeCapture;
            initialize.store.reset();
            StateStore repository = initialize.store;
            CaptureArgs parameters = initialize.parameters;
            VerificationState state = repository.state;
            state.flowState = parameters.documentType();
            state.verificationMethod = parameters.verificationMethod();
            VerificationMethod method = parameters.verificationMethod();
            ChipCardKind documentType = parameters.documentType();
            boolean showReviewScreen = parameters.showReviewScreen;
            FlowController flow;
            // The flow is chosen by checking these cases in order. A category-3 document with
            // method ordinal 6 or 7 gets the photo flow. ChipCardKind.other gets the single-side
            // flow. A method using both thickness and document images gets the tilt flow, a
            // document image alone gets the photo flow, and neither gets the single-side flow.
            // Each flow has a review variant, used when showReviewScreen is set. For example, a
            // non-other document with a method using both images and showReviewScreen true gets
            // TILT_REVIEW.
            selectFlow: {
                if (documentType.category == 3) {
                    int ordinal = method.ordinal();
                    if (ordinal == 6 || ordinal == 7) {
                        flow = showReviewScreen ? CaptureFlow.PHOTO_REVIEW : CaptureFlow.PHOTO;
                        break selectFlow;
                    }
                }
                if (documentType == ChipCardKind.other) {
                    flow = showReviewScreen ? CaptureFlow.SINGLE_SIDE_REVIEW : CaptureFlow.SINGLE_SIDE;
                } else if (method.usesThicknessImage() && method.usesDocumentImage()) {
                    flow = showReviewScreen ? CaptureFlow.TILT_REVIEW : CaptureFlow.TILT;
                } else if (!method.usesThicknessImage() && method.usesDocumentImage()) {
                    flow = showReviewScreen ? CaptureFlow.PHOTO_REVIEW : CaptureFlow.PHOTO;
                } else {
                    // Only a method that uses the thickness image without the document image
                    // reaches a true check here. No flow exists for that case, so it is rejected
                    // with the method in the message.
                    if (method.usesThicknessImage() || method.usesDocumentImage()) {
                        throw new UnsupportedOperationException("VerificationMethod : '" + method + "'");
                    }
                    flow = showReviewScreen ? CaptureFlow.SINGLE_SIDE_REVIEW : CaptureFlow.SINGLE_SIDE;
                }
            }
            state.flowController = flow;
            // Marks the view as ready in the shared state once the flow has been stored.
            initialize.store.state.isViewReady = true;
            CaptureImageStore imageStore = initialize.imageStore;
            // A new list on every fresh start, so images from a previous run are not carried over.
            imageStore.images = new ArrayList<>();
            CaptureArgs parameters2 = initialize.parameters;
            DocumentType mode = DocumentType.fromProcess(parameters2.verificationMethod(), 1);
            ChipCardKind documentType2 = parameters2.documentType();
            NamedPayload support = null;
            // An IllegalArgumentException from the resolver is treated like a null result, so both
            // kinds of failure end in the same error report below.
            try {
                support = DocumentTypeResolver.resolve(mode, documentType2);
            } catch (IllegalArgumentException e) {
                // unsupported combinations are reported below
            }
            // Any result whose payload code is not 1 counts as unsupported. In that case the store
            // records INVALID_FUNCTION_ARGUMENT and a progress event with code 3 is logged.
            // Otherwise the current elapsedRealtime, a boot-relative clock unaffected by
            // wall-clock changes, is stored under ViewType.DOCUMENT in the shared timestamp map.
            if (support == null || support.payload.code != 1) {
                initialize.store.reportError(ErrorCode.INVALID_FUNCTION_ARGUMENT);
                ChipCardKind eventDocumentType = initialize.parameters.documentType();
                VerificationMethod eventMethod = initialize.parameters.verificationMethod();
                ProgressEvent event = new ProgressEvent(3, eventDocumentType, eventMethod);
                ProcessingMarker eventLogger = initialize.eventLogger;
                EventAttributes payload = event.toPayload(null);
                EventRecord record = new EventRecord("eventId", event.eventName(), payload);
                ((LocalProcessingMarker) eventLogger).log(record);
            } else {
                TimestampStore timers = initialize.timerRepository;
                ViewType key = ViewType.DOCUMENT;
                ExpiryChecker timerImpl = (ExpiryChecker) timers;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                timerImpl.timestamps.put(key, elapsedRealtime);
            }
            VerificationState current = presenter.useCases.captureState.store.state;
            // If the state is already finished at this point, the screen ends with the stored
            // status and the camera is never started.
            if (current.finished) {
                presenter.finishWith(presenter.useCases.captureState.store.status);
            } else {
                CaptureProgress progress = presenter.progress;
                ChipCardKind currentType = current.flowState;
                VerificationMethod currentMethod = current.verificationMethod;
                progress.documentType = currentType;
                progress.verificationMethod = currentMethod;
                progress.submitted = false;
                // Without camera permission, the request dialog is shown and capture waits for the
                // answer. With permission, the preview is reset and capture starts at once.
                if (permissionMissing) {
                    ManualDocumentFragment fragment = (ManualDocumentFragment) presenter.view;
                    FragmentHelper.showDialog(fragment, new PermissionRequestAction());
                } else {
                    ((ManualDocumentFragment) presenter.view).resetPreviewOnUi();
                    presenter.useCases.startCapture.execute();
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.presenter == null) {
            BaseBundle args = this.requireArguments();

            // The arguments are read as raw int and boolean values and CaptureArgs is built from
            // them. Later code reads typed values back through documentType() and
            // verificationMethod().
            int documentType = args.getInt(FragmentArgument.DOCUMENT_TYPE.key);
            int verificationMethod = args.getInt(FragmentArgument.VERIFICATION_METHOD.key);
            boolean showReviewScreen = args.getBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key);
            boolean isUseIdDocumentVerification = args.getBoolean(
                    FragmentArgument.IS_USE_ID_DOCUMENT_VERIFICATION.key);

            CaptureArgs parameters = new CaptureArgs(
                    documentType, verificationMethod,
                    showReviewScreen, isUseIdDocumentVerification
            );

            Context ctx = context.getApplicationContext();
            AppEnvironment environment = AppEnvironments.get();
            // Each holder is filled lazily on first use and reused afterwards, so every screen
            // built in this process shares the same settings, image store, state store and config
            // repository. onViewCreated relies on that shared state store to resume after the view
            // is recreated.
            if (CaptureSettingsHolder.instance == null) {
                CaptureSettingsHolder.instance = new CaptureSettings();
            }
            CaptureSettings settings = CaptureSettingsHolder.instance;
            ProductMetadata productMetadata = ProductMetadataProvider.get();
            PermissionChecker permissionChecker = new PermissionChecker();
            Context appContext = ctx.getApplicationContext();
            ViewHolder mediaRepository = AuthFragment.getInstance();
            HttpClientFactory httpClientFactory = HttpClientFactories.get(appContext);
            ApiClient apiClient = ApiClients.get();
            if (CaptureImageStoreHolder.instance == null) {
                CaptureImageStoreHolder.instance = new CaptureImageStore();
            }
            CaptureImageStore imageStore = CaptureImageStoreHolder.instance;
            EmptyGuard cropLogger = new EmptyGuard();
            TimestampStore timestampStore = TimestampStoreProvider.get();
            OrientationProvider orientationProvider = OrientationProviders.get();
            // The state store gets an event logger only when it is first created. Later attaches
            // reuse it with whatever logger it already holds.
            if (StateStoreHolder.instance == null) {
                ProcessingMarker stateEventLogger = ChipSessionProvider.get();
                StateStoreHolder.instance = new StateStore(stateEventLogger);
            }
            StateStore stateRepository = StateStoreHolder.instance;
            if (ConfigRepositoryHolder.instance == null) {
                ConfigRepositoryHolder.instance = new ConfigRepository();
            }
            ConfigRepository configRepository = ConfigRepositoryHolder.instance;
            ProductMetadata productMetadata2 = ProductMetadataProvider.get();
            AppEnvironment environment2 = AppEnvironments.get();
            BitmapDecoder decoder = new BitmapDecoder();
            ImageProcessor imageProcessor = new ImageProcessor(appContext, decoder);
            InstallInfo installInfo = InstallInfoProvider.get(appContext);
            ApiClient apiClient2 = ApiClients.get();
            ProcessingMarker eventLogger = ChipSessionProvider.get();
            // Each use case is handed the shared stores it needs, plus schedulers fetched from
            // ProcessingThreads by name, and several also get the same event logger.
            InitializeCaptureUseCase initializeCapture = new InitializeCaptureUseCase(parameters, stateRepository,
                    imageStore, timestampStore, eventLogger);
            SchedulerImpl scheduler = ProcessingThreads.getNetworkMainThread(1);
            ApiRequestDispatcher startCapture = new ApiRequestDispatcher(parameters, stateRepository, mediaRepository,
                    httpClientFactory, scheduler, eventLogger);
            StateUseCase captureState = new StateUseCase(stateRepository);
            LoadConfigUseCase loadConfig = new LoadConfigUseCase(configRepository, stateRepository, eventLogger);
            ClearSessionUseCase clearSession = new ClearSessionUseCase(productMetadata2, stateRepository, environment2);
            StopTimersUseCase stopTimers = new StopTimersUseCase(configRepository, stateRepository, eventLogger);
            if (UploadSettingsHolder.instance == null) {
                UploadSettingsHolder.instance = new UploadSettings();
            }
            UploadSettings uploadSettings = UploadSettingsHolder.instance;
            if (CaptureSettingsHolder.instance == null) {
                CaptureSettingsHolder.instance = new CaptureSettings();
            }
            CaptureSettings captureSettings = CaptureSettingsHolder.instance;
            CropUseCase crop = new CropUseCase(uploadSettings, captureSettings, stateRepository, cropLogger);
            SaveImageUseCase saveImage = new SaveImageUseCase(stateRepository);
            SchedulerImpl scheduler4 = ProcessingThreads.getNetworkMainThread(1);
            CaptureImageUseCase captureImage = new CaptureImageUseCase(parameters, stateRepository, httpClientFactory,
                    mediaRepository, scheduler4, productMetadata2, orientationProvider, eventLogger);
            StepLogUseCase trackScreen = new StepLogUseCase(stateRepository);
            UploadUseCase upload = new UploadUseCase(parameters, configRepository, productMetadata2, apiClient,
                    eventLogger);
            ClearImagesUseCase clearImages = new ClearImagesUseCase(stateRepository);
            MeasureDurationUseCase measureDuration = new MeasureDurationUseCase(timestampStore, stateRepository);
            ProcessImageUseCase processImage = new ProcessImageUseCase(stateRepository, imageProcessor,
                    orientationProvider, eventLogger);
            GetFlowUseCase getFlow = new GetFlowUseCase(stateRepository);
            LogEventUseCase logEvent = new LogEventUseCase(stateRepository, eventLogger);
            UpdatePhaseUseCase updatePhase = new UpdatePhaseUseCase(stateRepository);
            CollectDeviceInfoUseCase collectDeviceInfo = new CollectDeviceInfoUseCase(installInfo, environment2,
                    productMetadata2, stateRepository);
            ResetStateUseCase resetState = new ResetStateUseCase(stateRepository);
            BuildRequestUseCase buildRequest = new BuildRequestUseCase(parameters, stateRepository, productMetadata2);
            SchedulerImpl scheduler2 = ProcessingThreads.getNetworkMainThread(1);
            SchedulerImpl scheduler3 = ProcessingThreads.getNetworkSub1Thread(1);
            SchedulerImpl scheduler5 = ProcessingThreads.getImageProcessingThread(1);
            SchedulerImpl scheduler6 = ProcessingThreads.getNetworkSub2Thread(1);
            DetectDocumentUseCase detectDocument = new DetectDocumentUseCase(stateRepository, productMetadata2,
                    scheduler2, scheduler3, scheduler5, scheduler6, httpClientFactory, imageStore);
            SchedulerImpl scheduler7 = ProcessingThreads.getNetworkMainThread(1);
            SchedulerImpl scheduler8 = ProcessingThreads.getNetworkSub1Thread(1);
            SchedulerImpl scheduler9 = ProcessingThreads.getImageProcessingThread(1);
            SchedulerImpl scheduler10 = ProcessingThreads.getNetworkSub2Thread(1);
            DetectTiltUseCase detectTilt = new DetectTiltUseCase(scheduler7, scheduler8, scheduler9, scheduler10,
                    httpClientFactory, stateRepository, imageStore, productMetadata2, eventLogger);
            SchedulerImpl scheduler11 = ProcessingThreads.getNetworkMainThread(1);
            SchedulerImpl scheduler12 = ProcessingThreads.getNetworkSub2Thread(1);
            AnalyzeFrameUseCase analyzeFrame = new AnalyzeFrameUseCase(scheduler11, scheduler12, httpClientFactory,
                    apiClient2, stateRepository, eventLogger);
            CheckProductUseCase checkProduct = new CheckProductUseCase(productMetadata2);
            ReviewChoiceUseCase trackReview = new ReviewChoiceUseCase(stateRepository);
            // The use cases are passed by position, so this order must match the order of the
            // ManualDocumentUseCases constructor's parameters.
            ManualDocumentUseCases useCases = new ManualDocumentUseCases(
                    initializeCapture,
                    startCapture,
                    captureState,
                    loadConfig,
                    clearSession,
                    stopTimers,
                    crop,
                    saveImage,
                    captureImage,
                    trackScreen,
                    upload,
                    clearImages,
                    measureDuration,
                    processImage,
                    getFlow,
                    logEvent,
                    updatePhase,
                    collectDeviceInfo,
                    resetState,
                    buildRequest,
                    detectDocument,
                    detectTilt,
                    analyzeFrame,
                    checkProduct,
                    trackReview
            );
            EmptyGuard presenterLogger = new EmptyGuard();
            ProcessingMarker presenterEventLogger = ChipSessionProvider.get();
            ManualDocumentPresenter presenter = new ManualDocumentPresenter(environment, settings, productMetadata,
                    permissionChecker, useCases, presenterLogger, presenterEventLogger);
            this.presenter = presenter;
            cameraController = CaptureControllerFactory.create(this, presenter, presenter, 1);
        }
        // The presenter is wired to this fragment and the activity only when the activity is a
        // VerificationHost. Otherwise the attach is logged as OnAttachError and the flow ends with
        // ERROR.
        FragmentActivity host = this.getActivity();
        if (host != null) {
            if (host instanceof VerificationHost) {
                ManualDocumentPresenter presenter = this.presenter;
                VerificationHost host2 = (VerificationHost) host;

                presenter.view = this;
                presenter.host = host2;
            } else {
                ManualDocumentPresenter presenter = this.presenter;
                ((LocalProcessingMarker) presenter.eventLogger).log("OnAttachError", "");
                presenter.finishWith(ErrorCode.ERROR);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Relies on onActivityCreated having registered the callback before the fragment is
        // destroyed.
        backPressCallback.remove();
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removing any earlier callback first keeps only one callback registered with the
        // dispatcher when the activity is recreated around this fragment.
        if (this.backPressCallback != null) {
            this.backPressCallback.remove();
        }
        this.backPressCallback = new BackPressCallback(this);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.backPressCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionFacade.initialize(SessionScreen.DOCUMENT_MANUAL_VERIFICATION, this.getContext());

        this.requestCapture();
        // Stores a copy rather than a reference, so later changes to the resources' configuration
        // do not alter the baseline that onConfigurationChanged diffs against.
        this.lastConfiguration = new Configuration(this.getResources().getConfiguration());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ManualDocumentPresenter presenter = this.presenter;
        int diff = newConfig.diff(this.lastConfiguration);
        ConfigurationDiff.describe(diff);
        VerificationState currentState;
        // 1024 and 2048 are Configuration.CONFIG_SCREEN_SIZE and CONFIG_SMALLEST_SCREEN_SIZE. Only
        // a difference touching screen size interrupts the capture step; any other difference just
        // updates the stored snapshot below.
        if ((diff & 1024) != 0 || (diff & 2048) != 0) {
            currentState = presenter.useCases.captureState.store.state;
            int status = AuthStateStore.ordinal(currentState.verificationFlow);
            // Interrupt a capture step that was in progress when the screen size changed
            if (status == 2 || status == 6 || status == 10) {
                // Uses the same mapping as onViewCreated: phase 2 completes frontProgress, 6
                // diagonalProgress and 10 backProgress, and then the flow is asked to advance.
                int nextStatus = AuthStateStore.ordinal(currentState.verificationFlow);
                if (nextStatus != 2) {
                    if (nextStatus != 6) {
                        if (nextStatus == 10) {
                            currentState.backProgress.value = 1;
                        }
                    } else {
                        currentState.diagonalProgress.value = 1;
                    }
                } else {
                    currentState.frontProgress.value = 1;
                }
                currentState.tryAdvanceFlow();
            }
        }
        this.lastConfiguration = new Configuration(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lf_fragment_liquid_manual_document, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionFacade.resume();

        // Multi-window mode is checked first and takes priority. The state is flagged and the
        // error dialog shown, and then neither the permission re-check, the exception handler nor
        // the preview start runs.
        boolean inMultiWindow = MultiWindowChecker.isInMultiWindowMode(getActivity());
        boolean perm = CameraPermissionChecker.isCameraPermissionDenied(requireContext());
        ManualDocumentPresenter presenterImpl = this.presenter;

        VerificationState currentState = presenterImpl.useCases.captureState.store.state;
        if (inMultiWindow) {
            currentState.multiWindow = true;
            ((ManualDocumentFragment) presenterImpl.view).showMultiWindowError();
        } else {
            // onRequestPermissionsResult sets this flag after a permanent refusal, once the user
            // has been sent towards settings. On return, a permission that is still denied shows
            // the dialog again. A granted one clears the flag, dismisses the dialog, resets the
            // preview and starts capture.
            if (currentState.awaitingPermissionSettings) {
                if (perm) {
                    ((ManualDocumentFragment) presenterImpl.view).showPermissionDialog();
                } else {
                    currentState.awaitingPermissionSettings = false;
                    ((ManualDocumentFragment) presenterImpl.view).dismissPermissionDialog();
                    ((ManualDocumentFragment) presenterImpl.view).resetPreviewOnUi();
                    presenterImpl.useCases.startCapture.execute();
                }
            }

            ManualDocumentFragment host = (ManualDocumentFragment) presenterImpl.view;

            // The current default handler is saved before it is replaced, so onPause can restore
            // it. The same logging handler is also given to ProcessingThreads with argument 1,
            // which onPause clears with the same argument.
            host.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            UncaughtExceptionLogger handler = new UncaughtExceptionLogger(host);
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ProcessingThreads.setUncaughtExceptionHandler(1, handler);

            // The preview starts only when permission is granted and the flow is not in a terminal
            // state, so a finished capture does not reopen the camera on resume.
            if (!perm && !currentState.flowController.isTerminal(currentState.verificationFlow)) {
                ((ManualDocumentFragment) presenterImpl.view).startPreviewWhenReady();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // shouldShowRequestPermissionRationale returns false once the user has chosen not to be
        // asked again, so false after a denial is treated as permanent. It is also false after a
        // grant, which is why the grant case is checked first below.
        boolean permanentlyDenied = !this.shouldShowRequestPermissionRationale("android.permission.CAMERA");
        ManualDocumentPresenter presenterImpl = this.presenter;
        // 200 is the request code that requestCameraPermission uses. Results for any other code
        // are ignored.
        if (requestCode == 200) {
            if (PermissionChecker.isGranted(grantResults)) {
                ((ManualDocumentFragment) presenterImpl.view).resetPreviewOnUi();
                VerificationState state = presenterImpl.useCases.captureState.store.state;
                ChipCardKind documentType = state.flowState;
                VerificationMethod verificationMethod = state.verificationMethod;
                // The grant event, with progress code 7, is logged only when a document type has
                // already been stored in the state.
                if (documentType != null) {
                    ProgressEvent event = new ProgressEvent(7, documentType, verificationMethod);
                    ProcessingMarker eventLogger = presenterImpl.eventLogger;
                    EventAttributes payload = event.toPayload(null);
                    EventRecord record = new EventRecord("eventId", event.eventName(), payload);
                    ((LocalProcessingMarker) eventLogger).log(record);
                }
                presenterImpl.useCases.startCapture.execute();
            } else if (permanentlyDenied) {
                presenterImpl.useCases.captureState.store.state.awaitingPermissionSettings = true;
                ((ManualDocumentFragment) presenterImpl.view).showPermissionDialog();
            } else {
                // An ordinary, non-permanent denial goes to the presenter with false, the same
                // value onConfirm passes. onDismissed passes true instead.
                presenterImpl.onPermissionDenied(false);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionFacade.pause();

        // Every pause closes the camera session, marks the controller stopped and cancels both of
        // its threads. onPreviewSizeChosen later clears stopped and calls onFinish on the same
        // threads before reopening the camera.
        ManualDocumentPresenter presenterImpl = this.presenter;
        InternalValue cameraController = ((ManualDocumentFragment) presenterImpl.view).cameraController;
        cameraController.closeSession();

        cameraController.stopped = true;
        cameraController.captureThread.onCancel();
        cameraController.processingScheduler.onCancel();

        ManualDocumentFragment fragment2 = (ManualDocumentFragment) presenterImpl.view;

        // Restores the handler saved in onResume. When the saved value is null, the logging
        // handler stays installed as the default.
        Thread.UncaughtExceptionHandler handler = fragment2.defaultExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        ProcessingThreads.clearUncaughtExceptionHandler(1);
    }

    @Override
    public final void onDismissed() {
        this.presenter.onPermissionDenied(true);
    }

    @Override
    public final void requestCameraPermission() {
        ManualDocumentPresenter delegate = this.presenter;
        ManualDocumentFragment fragment = (ManualDocumentFragment) delegate.view;
        // Uses request code 200 so that onRequestPermissionsResult recognises the answer.
        fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    @Override
    public final void onConfirm() {
        this.presenter.onPermissionDenied(false);
    }

    @Override
    public final void onRetry() {
        // Resets the preview on the UI thread, then hands a RestartTask to the presenter's
        // executor, so the restart runs on that scheduler. onRestart below does exactly the same.
        ManualDocumentPresenter delegate = this.presenter;
        ManualDocumentFragment fragment = (ManualDocumentFragment) delegate.view;
        fragment.resetPreviewOnUi();
        SchedulerImpl scheduler = delegate.executor;
        RestartTask task = new RestartTask(delegate);
        scheduler.onEvent(task);
    }

    @Override
    public final void onRestart() {
        ManualDocumentPresenter delegate = this.presenter;
        ManualDocumentFragment fragment = (ManualDocumentFragment) delegate.view;
        fragment.resetPreviewOnUi();
        SchedulerImpl scheduler = delegate.executor;
        RestartTask task = new RestartTask(delegate);
        scheduler.onEvent(task);
    }

    @Override
    public final void onDismiss() {
        // Stops the timers, clears the session and ends the verification as cancelled. The host is
        // cast to DocumentVerificationActivity, so this expects that activity type specifically,
        // not just any VerificationHost.
        ManualDocumentPresenter delegate = this.presenter;
        delegate.useCases.stopTimers.execute();
        delegate.useCases.clearSession.execute();
        VerificationHost delegate2 = delegate.host;
        ((DocumentVerificationActivity) delegate2).finishVerification(VerificationOutcome.CANCEL);
    }

    @Override
    public final void onShown() {
        // Opens the system app-details settings page for this package so the user can grant the
        // camera permission by hand. onResume handles the return through the
        // awaitingPermissionSettings flag.
        Fragment fragment = (ManualDocumentFragment) this.presenter.view;
        String packageName = fragment.requireContext().getPackageName();
        fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null)));
    }

    @Override
    public final void onCaptureStart() {
        // Both camera callbacks, start and reset, lead to the same presenter restart.
        this.presenter.restartCapture();
    }

    @Override
    public final void onCaptureReset() {
        this.presenter.restartCapture();
    }

    public final void requestCapture() {
        // Called from onCreate, before any view exists.
        FragmentHelper.showDialog(this, new app.bridge.ServiceBridge(this));
    }

    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        // Registers this fragment, wrapped in a ServiceBridge, to receive the results that the
        // review screen reports through the given FragmentManager.
        ReviewScreenFragment.registerResultListener(fragmentManager, this, new app.bridge.ServiceBridge(this));
    }

    public final void refreshReviewScreen() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(25));
    }

    public final void dismissPermissionDialog() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(26));
    }

    /**
     * Applies a chosen camera preview size to both the texture view and the captured-image view.
     * Nothing happens when the texture view is not yet bound or the fragment is detached.
     */
    public final void configurePreviewSize(int width, int height) {
        FragmentActivity activity = this.getActivity();
        if (this.textureView != null && activity != null) {
            int rotation = this.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int orientation = this.getResources().getConfiguration().orientation;
            this.capturedImage.applyRotation(width, height, rotation);

            try {
                this.textureView.setPreviewSize(width, height, orientation);
                CapturedImageView capturedImage = this.capturedImage;
                // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape keeps width and height as
                // given, and portrait swaps them. For example, a 1920x1080 size in portrait gives
                // previewWidth 1080 and previewHeight 1920.
                if (orientation == 2) {
                    // A negative dimension raises PreviewSizeException. The catch below turns it
                    // into a logged ConfigurePreviewSizeError and an ERROR finish. Zero is
                    // accepted.
                    if (width < 0 || height < 0) {
                        throw new PreviewSizeException();
                    }

                    capturedImage.previewWidth = width;
                    capturedImage.previewHeight = height;
                    capturedImage.requestLayout();
                } else {
                    if (height < 0 || width < 0) {
                        throw new PreviewSizeException();
                    }

                    capturedImage.previewWidth = height;
                    capturedImage.previewHeight = width;
                    capturedImage.requestLayout();
                }
            } catch (PreviewSizeException ex) {
                ManualDocumentPresenter delegate = this.presenter;
                ((LocalProcessingMarker) delegate.eventLogger).log("ConfigurePreviewSizeError", ex);
                delegate.finishWith(ErrorCode.ERROR);
            }
        }
    }

    @Override
    public final void onPreviewSizeChosen(int previewWidth, int previewHeight) {
        this.textureView.getPreviewWidth();
        this.textureView.getPreviewHeight();
        // True when the texture's width matches neither chosen dimension, or its height matches
        // neither, so the comparison ignores orientation. For example, with a texture of 1920x1080
        // and a choice of 1080x1920, both sides match and the camera opens directly. A choice of
        // 1280x720 is true, so the views are resized first.
        boolean isValidPreview = (this.textureView.getPreviewWidth() != previewWidth && this.textureView.getPreviewWidth() != previewHeight)
                || (this.textureView.getPreviewHeight() != previewHeight && this.textureView.getPreviewHeight() != previewWidth);

        if (isValidPreview) {
            this.needsPreviewUpdate = true;
            this.configurePreviewSize(previewWidth, previewHeight);
        } else {
            // The sizes already match, so the controller is restarted: stopped is cleared, its
            // threads are resumed and the camera is opened with argument 2. This is skipped when
            // the fragment is detached.
            Context context = this.getContext();
            if (context != null) {
                InternalValue controller = this.cameraController;
                controller.stopped = false;
                controller.captureThread.onFinish();
                controller.processingScheduler.onFinish();
                controller.open(context, 2);
            }
        }
    }

    @Override
    public final void onFinish() throws FlowException {
        // Starts the preview on the texture view's current surface texture. TextureView returns
        // null here until its surface is available.
        this.cameraController.startPreview(this.textureView.getSurfaceTexture());
    }

    /**
     * Clears the controller's busy flag while holding the controller's own monitor.
     * showGuidanceToast passes this method as the toast's dismiss callback, so the flag clears
     * when the toast goes away.
     */
    public final void resumeCamera() {
        InternalValue cameraController = this.cameraController;
        synchronized (cameraController) {
            cameraController.busy = false;
        }
    }

    /**
     * Selects the camera with argument 2. Does nothing when detached, because a context is needed.
     */
    public final void startCamera() {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        this.cameraController.selectCamera(context, 2);
    }

    /**
     * Ordinal 0 also records a SensorEvent with code 9 on the active session, after cancelling the
     * session's timer, and tracks choice 1. Ordinal 1 tracks choice 2. Both mark the review as
     * handled and restart the preview, and any other ordinal is ignored.
     */
    public final void onStateChanged(ReviewResult action) {
        int ordinal = action.ordinal();
        ManualDocumentPresenter delegate;
        if (ordinal != 0) {
            if (ordinal == 1) {
                delegate = this.presenter;
                delegate.useCases.trackReview.execute(2);
                delegate.useCases.captureState.store.state.reviewHandled = true;
                ((ManualDocumentFragment) delegate.view).startPreviewWhenReady();
            }
        } else {
            delegate = this.presenter;
            SensorLogger session = SessionFacade.session;
            if (session != null) {
                SensorEvent log = new SensorEvent(null, 9);
                session.cancelTimer();
                session.record(log);
            }

            delegate.useCases.trackReview.execute(1);
            delegate.useCases.captureState.store.state.reviewHandled = true;
            ((ManualDocumentFragment) delegate.view).startPreviewWhenReady();
        }
    }

    public final void onReviewRequested() {
        ManualDocumentPresenter delegate = this.presenter;
        // Hands a ReviewTask to the presenter's executor instead of running the review on the
        // caller's thread.
        SchedulerImpl scheduler = delegate.executor;
        ReviewTask task = new ReviewTask(delegate);
        scheduler.onEvent(task);
    }

    @Override
    public final void onWindowError(WindowErrorType windowErrorType) {
        ManualDocumentPresenter delegate = this.presenter;
        // Only ordinal 0 is acted on. Screen 7 is tracked, then the same stop-timers,
        // clear-session and cancel sequence as onDismiss runs. Other window error types are
        // ignored here.
        if (windowErrorType.ordinal() == 0) {
            delegate.useCases.trackScreen.execute(7);
            delegate.useCases.stopTimers.execute();
            delegate.useCases.clearSession.execute();
            VerificationHost delegate2 = delegate.host;
            ((DocumentVerificationActivity) delegate2).finishVerification(VerificationOutcome.CANCEL);
        }
    }

    public final void showReasons(BackInvokedCallback type, SequenceTracker reasons) {
        FragmentHelper.showDialog(this, new app.bridge.ActivityDispatcher(type, reasons, 1));
    }

    public final void showPhotoPreview(Bitmap bitmap, ChipCardKind documentType) {
        FragmentHelper.showDialog(this, new app.dispatch2.Dispatcher(documentType, 13, bitmap));
    }

    public final void showGuidance(GuidanceEvent guidance) {
        // Runs the guidance task with code 14 on the UI thread through UiTaskRunnable. Calls made
        // after the fragment is detached are dropped.
        app.dispatch2.Dispatcher task = new app.dispatch2.Dispatcher(this, 14, guidance);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiTaskRunnable(task, activity));
        }
    }

    /**
     * Fills the title, text, icon and subtitle from the message, fades the toast in and arms its
     * hide timer. The view must exist, because getViewLifecycleOwner throws before onCreateView
     * and after onDestroyView.
     */
    public final void showGuidanceToast(GuidanceEvent guidance, Context context) {
        LiquidGuidanceToastView toast = this.guidanceToast;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        GuidanceMessage message = guidance.message;
        ToastDismissListener callback = this::resumeCamera;
        toast.setFrameType(message.frameType);
        LiquidGuidanceToastView.setTextValue(toast.titleView, message.title);
        LiquidGuidanceToastView.setTextValue(toast.messageView, message.text);
        LiquidGuidanceToastView.setIconResource(toast.iconView, message.note);
        LiquidGuidanceToastView.setTextValue(toast.subtitleView, message.subText);
        toast.startAnimation(AnimationUtils.loadAnimation(toast.getContext(), android.R.anim.fade_in));
        toast.setVisibility(View.VISIBLE);
        toast.dismissListener = callback;
        toast.destroyDetector = new OnDestroyDetector(viewLifecycleOwner);
        // Removing the pending hide first means each new guidance restarts the full 4000 ms timer,
        // rather than disappearing when the previous toast's time runs out.
        toast.removeCallbacks(toast.hideRunnable);
        toast.postDelayed(toast.hideRunnable, 4000L);
    }

    /**
     * Works on the overlay bound in bindViews, so it is usable only after onViewCreated.
     */
    public final void hideProgress() {
        progressOverlay.setVisibility(View.GONE);
    }

    public final void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }

    public static void showDialogIfAbsent(Activity host, FragmentManager manager) {
        // Looks the dialog up first, so repeated calls never stack a second copy.
        if (CameraPermissionRefusedDialogFragment.findIn(manager) != null) {
            return;
        }

        new CameraPermissionRefusedDialogFragment().show(manager);
    }

    public static void dismissDialog(Activity host, FragmentManager manager) {
        CameraPermissionRefusedDialogFragment dialog = CameraPermissionRefusedDialogFragment.findIn(manager);

        // Dismisses the dialog only when it is found and still attached to a FragmentManager.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    public final void updatePreviewOnUi() {
        // Same UI-thread posting as resetPreviewOnUi, but with task code 0.
        app.bridge.TaskRunner task = new app.bridge.TaskRunner(this, 0);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    /**
     * A lighter update than configurePreviewSize. It only re-applies the display rotation to the
     * captured image and leaves the texture view and the stored preview size unchanged.
     */
    public static void updatePreviewSize(ManualDocumentFragment target, int surfaceWidth, int surfaceHeight) {
        FragmentActivity activity = target.getActivity();

        if (target.textureView != null && activity != null) {
            int displayRotation = target.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            target.capturedImage.applyRotation(surfaceWidth, surfaceHeight, displayRotation);
        }
    }

    public static void notifyReviewScreen(Activity activity, FragmentManager fragmentManager) {
        // Finds the review screen by its tag. When nothing, or a fragment of another type, is
        // registered under that tag, nothing happens.
        Fragment fragment = fragmentManager.findFragmentByTag("common.ui.ReviewScreenFragment");
        ReviewScreenFragment reviewFragment;
        if (fragment instanceof ReviewScreenFragment) {
            reviewFragment = (ReviewScreenFragment) fragment;
        } else {
            reviewFragment = null;
        }

        if (reviewFragment != null) {
            reviewFragment.dismissReview();
        }
    }

    public static void showInfoDialog(WindowErrorType type, Activity activity, FragmentManager fragmentManager) {
        WindowErrorDialogFactory.create(type).show(fragmentManager);
    }

    public static void showErrorDialog(BackInvokedCallback type, SequenceTracker reasons, Activity activity, FragmentManager fragmentManager) {
        // Stores the type's enum name under "name" and, when reasons are given, their keys in
        // iteration order under "reasons". With null reasons the "reasons" key is left out of the
        // arguments.
        Bundle args = new Bundle();
        args.putString("name", type.name());
        if (reasons != null) {
            ArrayList<String> reasonCodes = new ArrayList<>();
            Iterator iterator = reasons.reasons.iterator();

            while (iterator.hasNext()) {
                reasonCodes.add(((OverlayField) iterator.next()).key);
            }

            args.putStringArrayList("reasons", reasonCodes);
        }

        AutoVerificationRestartDialogFragment dialog = new AutoVerificationRestartDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragmentManager);
    }

    public static void showImagePreview(ChipCardKind documentType, Bitmap bitmap, Activity activity, FragmentManager fragmentManager) {
        ReviewScreenFragment fragmentTransaction;

        // Category-3 documents get a ZoomInFragment and all others a DocumentViewIds. Both receive
        // the same bitmap before being shown.
        if (documentType.category == 3) {
            fragmentTransaction = new ZoomInFragment();
            fragmentTransaction.photo = bitmap;
        } else {
            fragmentTransaction = new DocumentViewIds();
            fragmentTransaction.photo = bitmap;
        }

        fragmentTransaction.showFragment(2131363327, fragmentManager);
    }
}
