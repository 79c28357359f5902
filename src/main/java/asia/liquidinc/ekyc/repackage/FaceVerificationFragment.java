/*
 * Runs the face-capture screen. It inflates the layout, binds the views and passes lifecycle,
 * permission, review and window-error events to a FaceVerificationPresenter and a camera
 * controller, both built only while presenter is null in onAttach. Android calls onAttach before
 * onCreate, onViewCreated and onResume, so those methods can use presenter without a null check.
 * onResume checks multi-window mode and camera permission, installs a CrashHandler and restarts
 * the preview; onPause stops the controller and restores the previous default handler. The preview
 * starts in stages: startPreviewWhenReady posts a task, onPreviewSizeChosen either resizes the
 * texture or reopens the camera, and onFinish starts the preview on the texture's SurfaceTexture.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bridge.TaskRunnable;

import app.bridge.ActivityDelegate;
import app.bridge.ActivityRouter;
import app.bridge.BitmapActivityDispatcher;
import app.bridge.FaceDialogRouter;

import text.StringHasher;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidVectorDrawableCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.face.FaceVerificationActivity;
import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;
import asia.liquidinc.ekyc.applicant.face.ui.FaceHeaderView;
import asia.liquidinc.ekyc.applicant.face.ui.FlashView;

import java.io.Serializable;

public class FaceVerificationFragment extends Fragment implements CaptureView, ViewCallbacks, WindowErrorListener, ChipListener, ConfirmCallbacks, ScreenCallbacks, LifecycleAware {
    /**
     * Stays null until bindViews runs. onPreviewSizeChosen, onFinish and startPreviewWhenReady use
     * it without a null check, so they depend on onViewCreated having bound the views;
     * configurePreviewSize and checkPreviewRotation check for null.
     */
    public FullWidthTextureView previewTexture = null;
    public FlashView flashView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView messageText;
    public FaceFrameView frameView;
    public FaceHeaderView headerView;
    public ProgressOverlayView progressOverlay;
    public LiquidVectorDrawableCroppedOverlayView ovalOverlay;
    public View containerView;
    /**
     * Built once in onAttach and kept for the life of this instance, because the wiring block runs
     * only while it is null.
     */
    public FaceVerificationPresenter presenter;
    /**
     * Registered on the host activity's back-press dispatcher in onActivityCreated and removed in
     * onDestroy.
     */
    public BackPressCallback backPressCallback;
    /**
     * Created alongside presenter in onAttach. onPause sets its stopped flag and cancels its
     * threads; onPreviewSizeChosen clears the flag and finishes them before reopening the camera.
     */
    public InternalValue cameraController;
    public final EmptyGuard eventLogger = ScopeFactory.create();
    /**
     * Captured at construction and again in every onResume just before CrashHandler is installed;
     * onPause puts it back as the default handler.
     */
    public Thread.UncaughtExceptionHandler previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public final TextViewUpdater faceState = new TextViewUpdater();
    public final CameraState cameraState = new CameraState();
    public final FrameUpdateTask screenState = new FrameUpdateTask();
    public final VisibilityUpdater frameState = new VisibilityUpdater();
    /**
     * Set when onPreviewSizeChosen has to resize the texture instead of opening the camera.
     */
    public boolean previewSizeChanged = false;
    /**
     * Kept as a copy so the next onConfigurationChanged diffs against the values as they were, not
     * against the object passed in later.
     */
    public Configuration lastConfiguration = new Configuration();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.liquid_ekyc_applicant_fragment_face_verification, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is initialised for the face screen before sendAttachEvent runs, so the
        // dialog request is made with that session in place.
        SessionFacade.initialize(SessionScreen.FACE_VERIFICATION, getContext());
        sendAttachEvent();
        lastConfiguration = new Configuration(getResources().getConfiguration());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the activity is recreated, any earlier callback is removed first so that two
        // registrations never handle the same back press.
        if (backPressCallback != null) {
            backPressCallback.remove();
        }
        backPressCallback = new BackPressCallback(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(backPressCallback);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Configuration previous = lastConfiguration;
        // Configuration.diff returns a bitmask of the fields that changed since the stored copy,
        // for example the orientation bit after a rotation.
        int diff = configuration.diff(previous);
        ConfigurationDiff.describe(diff);
        lastConfiguration = new Configuration(configuration);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionFacade.resume();
        // Both checks run before any branch, so each branch sees the same snapshot of window mode
        // and permission.
        boolean inMultiWindow = MultiWindowChecker.isInMultiWindowMode(getActivity());
        boolean permissionDenied = CameraPermissionChecker.isCameraPermissionDenied(requireContext());
        FaceVerificationPresenter p = presenter;
        // ReportState is shared through the reporter with the presenter's flows;
        // onRequestPermissionsResult and onReviewResult write flags here, and onWindowError
        // replaces the whole object.
        ReportState state = p.flowComponent.flowHolder.reporter.state;

        // Multi-window mode ends the method early: the flag is recorded and the error dialog
        // shown, and no crash handler is installed and no preview starts.
        if (inMultiWindow) {
            state.multiWindow = true;
            ((FaceVerificationFragment) p.view).showMultiWindowError();
            return;
        }

        // permissionDenied is set only after a refusal with "don't ask again", so this is the
        // return from the settings screen. If the camera is still refused the blocking dialog is
        // shown again; otherwise the flag is cleared and capture starts.
        if (state.permissionDenied) {
            if (permissionDenied) {
                ((FaceVerificationFragment) p.view).showBlockingDialog();
            } else {
                state.permissionDenied = false;
                ((FaceVerificationFragment) p.view).dismissBlockingDialog();
                ((FaceVerificationFragment) p.view).refreshPreviewUi();
                p.flowComponent.captureController.start();
            }
        }

        FaceVerificationFragment view = (FaceVerificationFragment) p.view;
        // The current default handler is saved before it is replaced so that onPause can restore
        // it; the same CrashHandler also covers the processing threads in group 2.
        view.previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler handler = new CrashHandler(view);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessingThreads.setUncaughtExceptionHandler(2, handler);

        // The preview is restarted only when the camera is usable. The phase check skips the
        // restart for one phase.
        if (!permissionDenied) {
            FlowState phase = state.phase;
            // Compares against FlowState declaration order, so reordering that enum changes which
            // phase skips the preview restart.
            if (phase.ordinal() != 4) {
                ((FaceVerificationFragment) p.view).startPreviewWhenReady();
            }
        }
    }

    /**
     * Teardown mirrors onPreviewSizeChosen: the controller is stopped and marked paused, and focus and
     * zoom are released. onPreviewSizeChosen later resets them and resumes.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SessionFacade.pause();
        FaceVerificationPresenter p = presenter;
        // The presenter is detached before the camera session is closed. The stopped flag and the
        // cancelled threads are undone in the same order by onPreviewSizeChosen.
        p.detach();
        InternalValue cam = ((FaceVerificationFragment) p.view).cameraController;
        cam.closeSession();
        cam.stopped = true;
        cam.captureThread.onCancel();
        cam.processingScheduler.onCancel();
        FaceVerificationFragment view = (FaceVerificationFragment) p.view;
        Thread.UncaughtExceptionHandler handler = view.previousExceptionHandler;
        // A null saved handler is not restored, so in that case the CrashHandler stays the
        // default.
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Clears the handler installed on processing-thread group 2 in onResume.
        ProcessingThreads.clearUncaughtExceptionHandler(2);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean permissionDenied = CameraPermissionChecker.isCameraPermissionDenied(requireContext());
        FaceVerificationPresenter p = presenter;
        FaceVerificationFragment fv = (FaceVerificationFragment) p.view;
        // Views are bound on every creation, including after a restore, because later callbacks
        // dereference them.
        fv.bindViews();
        // After a restore from saved state, the timestamp, the permission prompt and the capture
        // start are all skipped.
        if (savedInstanceState != null) return;
        TimestampStore timestamps = p.timestampStore;
        ViewType type = ViewType.FACE;
        ExpiryChecker checker = (ExpiryChecker) timestamps;
        long now = SystemClock.elapsedRealtime();
        // Records when the FACE screen started, using elapsedRealtime, which is monotonic and
        // unaffected by changes to the wall clock.
        checker.timestamps.put(type, now);
        // With the camera refused, a permission-request dialog is shown and capture waits for
        // onRequestPermissionsResult.
        if (permissionDenied) {
            FaceVerificationFragment fragmentView = (FaceVerificationFragment) p.view;
            FragmentHelper.showDialog(fragmentView, new PermissionRequestAction());
            return;
        }
        FaceVerificationFragment fv2 = (FaceVerificationFragment) p.view;
        fv2.refreshPreviewUi();
        p.flowComponent.captureController.start();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android returns false from shouldShowRequestPermissionRationale after the user picks
        // "don't ask again", so a false value here marks a permanent refusal.
        boolean neverAskAgain = !shouldShowRequestPermissionRationale("android.permission.CAMERA");
        FaceVerificationPresenter cp = presenter;
        // 200 is the request code sent by requestCameraPermission; results for other codes are
        // ignored.
        if (requestCode == 200) {
            // On grant, the UI is refreshed, an event is logged and capture starts.
            if (PermissionChecker.isGranted(grantResults)) {
                ((FaceVerificationFragment) cp.view).refreshPreviewUi();
                ProcessingMarker session = cp.session;
                FaceSessionConfig flowConfig = cp.flowConfig;
                EventAttributes payload = new EventAttributes(null, null);
                // The event id joins the session mode's eventIdPrefix with "12".
                EventRecord event = new EventRecord("eventId",
                        StringHasher.join(new StringBuilder(), flowConfig.sessionMode.eventIdPrefix, "12"), payload);
                ((LocalProcessingMarker) session).log(event);
                cp.flowComponent.captureController.start();
            } else if (neverAskAgain) {
                // Setting this flag makes onResume check the permission again when the user comes
                // back from the settings screen.
                cp.flowComponent.flowHolder.reporter.state.permissionDenied = true;
                ((FaceVerificationFragment) cp.view).showBlockingDialog();
            } else {
                // A plain refusal, where the system may still ask again, ends the flow with
                // finish(false).
                cp.finish(false);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FaceVerificationPresenter p = presenter;
        // The whole object graph below is built only on the first attach; a re-attach reuses the
        // existing presenter and only runs the wiring at the end.
        if (p == null) {
            Bundle args = getArguments();
            Serializable sessionModeArg = args.getSerializable(FragmentArgument.FACE_VERIFICATION_TYPE.key);
            // A missing or wrongly typed argument falls back to ACTIVE; the next two arguments
            // fall back to NORMAL and false in the same way.
            SessionMode sessionMode = (sessionModeArg instanceof SessionMode) ? (SessionMode) sessionModeArg : SessionMode.ACTIVE;
            Serializable customerTypeArg = args.getSerializable(FragmentArgument.SPECIAL_CUSTOMER_TYPE.key);
            CustomerType customerType = (customerTypeArg instanceof CustomerType) ? (CustomerType) customerTypeArg : CustomerType.NORMAL;
            boolean isShowReview = args.getBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key, false);

            FaceSessionConfig flowConfig = new FaceSessionConfig(isShowReview, sessionMode, customerType);
            Context appCtx = context.getApplicationContext();

            PermissionChecker permHolder = new PermissionChecker();

            Context appCtx2 = appCtx.getApplicationContext();
            // Each holder's static instance is created on first use and reused afterwards, so
            // these objects are shared by every fragment in the process.
            if (StatusHolder.instance == null) {
                StatusHolder.instance = new FlowStatusReporter(new EmptyGuard(), ChipSessionProvider.get());
            }
            FlowStatusReporter statusReporter = StatusHolder.instance;

            if (StaticHolder2.instance == null) {
                StaticHolder2.instance = new ProcessorHolder(ReaderProvider.getInstance(appCtx2));
            }
            ProcessorHolder sessionId = StaticHolder2.instance;

            RequestContext requestContext = RequestContextFactory.create(appCtx2);

            if (StaticHolder2.instance == null) {
                StaticHolder2.instance = new ProcessorHolder(ReaderProvider.getInstance(appCtx2));
            }
            ProcessorHolder cacheHolder = StaticHolder2.instance;

            LoadCallback sessionContext = new LoadCallback();
            ChipReader reader = new ChipReader(appCtx2, sessionContext);

            if (ClientHolder.instance == null) {
                ClientHolder.instance = new ApiClient();
            }
            ApiClient connectionHolder = ClientHolder.instance;

            BitmapProcessor blurDetector = ReaderProvider.getInstance(appCtx);

            // The PhotoProcessor is built only when ApiHolder is empty, so it keeps the flowConfig
            // of the attach that created it.
            if (ApiHolder.instance == null) {
                EmptyGuard emptyGuard = new EmptyGuard();
                RequestFactory reqFactory = RequestFactories.create();
                if (ServiceHolder4.sharedInstance == null) {
                    ServiceHolder4.sharedInstance = new ApiUrls();
                }
                ApiUrls envConfig = ServiceHolder4.sharedInstance;
                if (GatewayHolder.instance == null) {
                    GatewayHolder.instance = new EkycClient(emptyGuard, reqFactory, envConfig);
                }
                EkycClient apiClient = GatewayHolder.instance;
                BitmapConverter bitmapConverter = new BitmapConverter(appCtx2);
                if (CryptoHolder.instance == null) {
                    CryptoHolder.instance = new CryptoHelper();
                }
                CryptoHelper cryptoHelper = CryptoHolder.instance;
                if (HasherHolder.instance == null) {
                    HasherHolder.instance = new ResponseCache();
                }
                ResponseCache responseCache = HasherHolder.instance;
                AppClock clock = new AppClock();
                ErrorBodyParser errorHandler = new ErrorBodyParser();
                Context appContext = appCtx2.getApplicationContext();
                DateRangeMessageFormatter messageFormatter = new DateRangeMessageFormatter(appContext);
                Context ctx = appCtx2.getApplicationContext();
                ApiErrorInfo apiErrorInfo = new ApiErrorInfo(ctx);
                SessionState keyStoreState = KeyStoreProvider.get();
                ApiHolder.instance = new PhotoProcessor(flowConfig, apiClient, bitmapConverter, cryptoHelper, responseCache, clock, errorHandler, messageFormatter, apiErrorInfo, keyStoreState);
            }
            PhotoProcessor photoProcessor = ApiHolder.instance;

            ViewHolder tokenProvider = AuthFragment.get();

            // Each thread getter takes group 2, the same group used for the crash handler in
            // onResume and onPause and for CaptureControllerFactory.
            SchedulerImpl networkMainThread = ProcessingThreads.getNetworkMainThread(2);
            SchedulerImpl networkSub1Thread = ProcessingThreads.getNetworkSub1Thread(2);
            SchedulerImpl networkSub2Thread = ProcessingThreads.getNetworkSub2Thread(2);
            SchedulerImpl imageProcessingThread = ProcessingThreads.getImageProcessingThread(2);

            if (StateHolderCache.instance == null) {
                StateHolderCache.instance = new StateHolder();
            }
            StateHolder processingController = StateHolderCache.instance;

            if (processingController == null) {
                StateHolderCache.instance = new StateHolder();
            }
            StateHolder timeoutController = StateHolderCache.instance;

            if (ConfigCache.instance == null) {
                ConfigCache.instance = new ConfigStore();
            }
            ConfigStore configStore = ConfigCache.instance;

            Resources resources = appCtx.getResources();
            if (ResourcesHolder.instance == null) {
                if (StaticHolder.sharedEngine == null) {
                    StaticHolder.sharedEngine = new ResourceEngine(resources);
                }
                ResourceEngine engine = StaticHolder.sharedEngine;
                ResourcesHolder.instance = new ResourcesProvider(engine);
            }
            ResourcesProvider resourceCache = ResourcesHolder.instance;

            if (TimerHolder.instance == null) {
                TimerHolder.instance = new TimerImpl();
            }
            TimerImpl timer = TimerHolder.instance;
            TimestampStore timestampStore = TimestampStoreProvider.get();

            if (FaceHolder.instance == null) {
                PrefsStorage prefsStorage = new PrefsStorage();
                SettingsSource settingsSource = new SettingsSource();
                FaceHolder.instance = new FaceStore(prefsStorage, settingsSource);
            }
            FaceStore faceStore = FaceHolder.instance;

            if (RetryStateHolder.instance == null) {
                SettingsSource settingsSource = new SettingsSource();
                PrefsStorage prefsStorage = new PrefsStorage();
                RetryStateHolder.instance = new RetryState(prefsStorage, settingsSource);
            }
            RetryState retryState = RetryStateHolder.instance;

            SessionState sessionState = KeyStoreProvider.get();
            ProcessingMarker eventSink = ChipSessionProvider.get();

            // Every flow receives the same statusReporter. State that one flow writes through it,
            // such as reporter.state, is therefore seen by the others and by onResume.
            SessionBuilder sessionBuilder = new SessionBuilder(requestContext, statusReporter, sessionId, reader);
            SessionPair flowHolder = new SessionPair(statusReporter, faceStore);
            EventReporter eventReporter = new EventReporter(flowConfig, statusReporter, eventSink);
            ChipFlow chipFlow = new ChipFlow(flowConfig, statusReporter, requestContext, photoProcessor, tokenProvider, networkMainThread, imageProcessingThread, eventSink);
            PhotoFlow photoFlow = new PhotoFlow(requestContext, cacheHolder, statusReporter, reader);
            DocumentFlow documentFlow = new DocumentFlow(requestContext, statusReporter, cacheHolder, configStore, resourceCache, reader);
            ConfigFlow configFlow = new ConfigFlow(blurDetector, sessionId, statusReporter);
            FaceFlow faceFlow = new FaceFlow(statusReporter, sessionId, connectionHolder, processingController, sessionState);
            ReviewFlow reviewFlow = new ReviewFlow(flowConfig, statusReporter, photoProcessor, sessionId, networkMainThread, networkSub1Thread, networkSub2Thread, imageProcessingThread, processingController, timer, eventSink);
            ScreenFlow screenFlow = new ScreenFlow(flowConfig, statusReporter, eventSink);
            MessageFlow messageFlow = new MessageFlow(flowConfig, statusReporter, configStore, resourceCache, eventSink);
            SensorFlow sensorFlow = new SensorFlow(statusReporter);
            FaceFlowHelper flowHelper = new FaceFlowHelper(flowConfig, connectionHolder, statusReporter, eventSink);
            VerifierFlow verifierFlow = new VerifierFlow(connectionHolder);
            PresenterState presenterState = new PresenterState(statusReporter, cacheHolder, timeoutController, requestContext, retryState);
            SensorCollectorFlow sensorCollector = new SensorCollectorFlow(statusReporter);
            SensorRegistry sensorRegistry = new SensorRegistry(statusReporter);
            ServicePair servicePair = new ServicePair(statusReporter, timestampStore);
            WrapperHolder wrapperHolder = new WrapperHolder(statusReporter);
            ImageSaver imageSaver = new ImageSaver(requestContext, cacheHolder, statusReporter);
            ImageLoader imageLoader = new ImageLoader(requestContext, cacheHolder, statusReporter);
            FrameSettings frameSettings = new FrameSettings(statusReporter, retryState);
            FrameFactory frameFactory = new FrameFactory(statusReporter, retryState);
            ImageStore imageStore = new ImageStore(statusReporter);

            // The presenter reaches these flows through this component, for example
            // captureController, flowHolder, presenterState and resultState in the callbacks
            // below.
            FaceFlowComponent flowComponent = new FaceFlowComponent(sessionBuilder, flowHolder, eventReporter, chipFlow, photoFlow, documentFlow, configFlow, faceFlow, reviewFlow, screenFlow, messageFlow, sensorFlow, flowHelper, verifierFlow, presenterState, sensorCollector, sensorRegistry, servicePair, wrapperHolder, imageSaver, imageLoader, frameSettings, frameFactory, imageStore);
            EmptyGuard guard = new EmptyGuard();
            ProcessingMarker errorSender = ChipSessionProvider.get();
            RequestContext stateChecker = RequestContextFactory.create(appCtx);
            SchedulerImpl scheduler = ProcessingThreads.getImageProcessingThread(2);
            Resources stringService2 = context.getResources();
            if (ResourcesHolder.instance == null) {
                if (StaticHolder.sharedEngine == null) {
                    StaticHolder.sharedEngine = new ResourceEngine(stringService2);
                }
                ResourceEngine engine2 = StaticHolder.sharedEngine;
                ResourcesHolder.instance = new ResourcesProvider(engine2);
            }
            ResourcesProvider resourcesProvider = ResourcesHolder.instance;
            TimestampStore behaviorStore = TimestampStoreProvider.get();

            if (StaticHolder2.instance == null) {
                StaticHolder2.instance = new ProcessorHolder(ReaderProvider.getInstance(appCtx));
            }
            ProcessorHolder stateRepository = StaticHolder2.instance;

            this.presenter = new FaceVerificationPresenter(flowConfig, permHolder, flowComponent, guard, errorSender, stateChecker, scheduler, resourcesProvider, behaviorStore, stateRepository);
            // The controller receives this fragment and the presenter twice, once for each of the
            // two callback roles it takes.
            InternalValue controller = CaptureControllerFactory.create(this, this.presenter, this.presenter, 2);
            this.cameraController = controller;
        }

        // This wiring runs on every attach, so after a re-attach the presenter's view points to
        // this instance.
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof FaceVerificationView) {
                FaceVerificationPresenter cp = presenter;
                FaceVerificationView captureView = (FaceVerificationView) activity;
                // The host is also cast to Token, so it must implement both FaceVerificationView
                // and Token.
                Token viewModel = (Token) activity;
                cp.view = FaceVerificationFragment.this;
                cp.faceVerificationView = captureView;
                cp.token = viewModel;
            } else {
                FaceVerificationPresenter cp = presenter;
                // If the host does not implement FaceVerificationView, the presenter's view fields
                // stay unset and the problem is logged as an error.
                cp.setErrorType(ErrorType.ERROR);
                ((LocalProcessingMarker) cp.session).log("OnAttachError", "");
            }
        }
    }

    @Override
    public final void onDestroy() {
        // This depends on onActivityCreated having registered the callback.
        backPressCallback.remove();
        super.onDestroy();
    }

    public final void showProgressOverlay() {
        // VISIBLE and GONE are used so that the hidden overlay takes no layout space.
        progressOverlay.setVisibility(View.VISIBLE);
    }

    public final void hideProgressOverlay() {
        progressOverlay.setVisibility(View.GONE);
    }

    @Override
    public final void onConfirm() {
        presenter.finish(true);
    }

    @Override
    public final void requestCameraPermission() {
        ((FaceVerificationFragment) presenter.view).requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
    }

    public final void showReviewScreen(Activity activity, FragmentManager fragmentManager) {
        // The result listener is registered on the given manager, with this fragment wrapped in an
        // ActivityDelegate.
        ReviewScreenFragment.registerResultListener(fragmentManager, this, new ActivityDelegate(this));
    }

    public final void onReviewResult(ReviewResult result) {
        int ordinal = result.ordinal();
        // Only ordinals 0 and 1 have an effect; both set restartRequested and restart the preview,
        // but store different result codes.
        if (ordinal != 0) {
            if (ordinal == 1) {
                FaceVerificationPresenter cp = presenter;
                cp.flowComponent.resultState.setResult(2);
                cp.flowComponent.flowHolder.reporter.state.restartRequested = true;
                ((FaceVerificationFragment) cp.view).startPreviewWhenReady();
            }
        } else {
            FaceVerificationPresenter cp = presenter;
            // Only result 0 stops the sensor timer and records a SensorEvent, and only when a
            // session logger exists.
            SensorLogger tracker = SessionFacade.session;
            if (tracker != null) {
                SensorEvent event = new SensorEvent(null, 9);
                tracker.cancelTimer();
                tracker.record(event);
            }
            cp.flowComponent.resultState.setResult(1);
            cp.flowComponent.flowHolder.reporter.state.restartRequested = true;
            ((FaceVerificationFragment) cp.view).startPreviewWhenReady();
        }
    }

    @Override
    public final void onPreviewSizeChosen(int width, int height) {
        // Reconfigure only when the preview does not already match the size in either orientation
        if ((previewTexture.getPreviewWidth() != width && previewTexture.getPreviewWidth() != height) || (previewTexture.getPreviewHeight() != height && previewTexture.getPreviewHeight() != width)) {
            // For example, with a 1280x720 texture, a chosen size of 720x1280 matches with width
            // and height swapped and goes on to open the camera, while 1920x1080 takes this
            // branch, resizes the texture and returns without opening it.
            previewSizeChanged = true;
            configurePreviewSize(width, height);
            return;
        }
        Context context = getContext();
        // Without a context, for example when the fragment is detached, the camera is not opened.
        if (context == null) return;
        InternalValue cam = cameraController;
        // This reverses onPause: the stopped flag is cleared and the threads are finished before
        // the camera is opened.
        cam.stopped = false;
        cam.captureThread.onFinish();
        cam.processingScheduler.onFinish();
        cam.open(context, 1);
    }

    @Override
    public final void onFinish() throws FlowException {
        // A FlowException from startPreview is passed to the caller, not handled here.
        cameraController.startPreview(previewTexture.getSurfaceTexture());
    }

    /**
     * Only ordinal 0 acts. It resets all capture state: a new ReportState clears the multiWindow,
     * permissionDenied and restartRequested flags that onResume and onReviewResult read.
     */
    @Override
    public final void onWindowError(WindowErrorType state) {
        FaceVerificationPresenter cp = presenter;
        if (state.ordinal() == 0) {
            // After the UI state is set and the timer reset, each piece of PresenterState is
            // replaced or zeroed.
            cp.flowComponent.uiState.setState(7);
            cp.flowComponent.timer.reset();
            PresenterState sessions = cp.flowComponent.presenterState;
            FlowStatusReporter sessionStore = sessions.reporter;
            sessionStore.state = new ReportState();
            // Fresh bundle and holder objects drop any images and state captured so far.
            sessions.processorHolder.bundle = new ImageBundle();
            sessions.stateHolder.state = new HolderWithState();
            FaceAttemptCounters config = sessions.counters;
            config.primaryCount = 0;
            config.primaryFlag = false;
            config.secondaryCount = 0;
            config.secondaryFlag = false;
            // -1 marks that no time has been seen yet.
            sessions.timeHolder.lastSeenTime = -1L;
            FaceVerificationActivity activity = (FaceVerificationActivity) cp.faceVerificationView;
            // Finishing the activity is posted through runOnUiThread so that it runs on the main
            // thread.
            activity.runOnUiThread(new ActivityFinisher(activity, 2));
        }
    }

    public final void sendAttachEvent() {
        // Shows a dialog through FragmentHelper with this fragment wrapped in an ActivityDelegate.
        FragmentHelper.showDialog(this, new ActivityDelegate(this));
    }

    public final void bindViews() {
        View root = getView();
        // Without a root view nothing is bound and the fields keep their old values.
        if (root == null) return;
        previewTexture = root.findViewById(R.id.ekyc_applicant_preview_view);
        // A global-layout listener is added for each of several views so that they are handled
        // after layout has measured them.
        previewTexture.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        headerView = root.findViewById(R.id.view_header);
        headerView.setBackButtonListener(new BackButtonListener(this));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        frameView = root.findViewById(R.id.view_frame);
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(this));
        ovalOverlay = root.findViewById(R.id.oval_cropping_overlay);
        messageText = root.findViewById(R.id.text_message);
        flashView = root.findViewById(R.id.flash_view);
        containerView = root.findViewById(R.id.fragment_review_screen_container);
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
        titleText = root.findViewById(R.id.text_face_verification_title);
        subtitleText = root.findViewById(R.id.text_face_verification_subtitle);
        progressOverlay = root.findViewById(R.id.view_progress_overlay);
    }

    public final void configurePreviewSize(int w, int h) {
        FragmentActivity act = getActivity();
        if (previewTexture == null || act == null) return;

        getActivity().getWindowManager().getDefaultDisplay().getRotation();

        // The current orientation is passed along with the chosen size.
        int orientation = getResources().getConfiguration().orientation;
        FullWidthTextureView tv = previewTexture;
        try {
            tv.setPreviewSize(w, h, orientation);
        } catch (PreviewSizeException e) {
            FaceVerificationPresenter cp = presenter;
            cp.setErrorType(ErrorType.ERROR);
            ((LocalProcessingMarker) cp.session).log("ConfigurePreviewSizeError", e);
        }
    }

    public final void startPreviewWhenReady() {
        // The listener is set on every call, so a surface that is not yet available is handled
        // later through it.
        previewTexture.setSurfaceTextureListener(new PreviewTextureListener(this));
        // If the surface already exists, a task is posted to the main looper after 500 ms; with no
        // activity nothing is posted.
        if (previewTexture.isAvailable()) {
            TaskRunnable task = new TaskRunnable(this, 1);
            Context activity = getActivity();
            if (activity != null) {
                new Handler(activity.getMainLooper()).postDelayed(task, 500);
            }
        }
    }

    public final void showMultiWindowError() {
        FragmentHelper.showDialog(this, new ActivityRouter(WindowErrorType.MULTI_WINDOW_UNSUPPORTED, 2));
    }

    public final void postUiAction() {
        TaskRunnable task = new TaskRunnable(this, 0);
        Activity activity = getActivity();
        if (activity != null) {
            // Runs the task on the main thread; if the activity is gone the task is dropped.
            activity.runOnUiThread(task);
        }
    }

    public final void showBlockingDialog() {
        FragmentHelper.showDialog(this, new FaceDialogRouter(23));
    }

    public final void dismissBlockingDialog() {
        FragmentHelper.showDialog(this, new FaceDialogRouter(22));
    }

    public final void postReviewAction() {
        FragmentHelper.showDialog(this, new FaceDialogRouter(24));
    }

    public final void refreshPreviewUi() {
        TaskRunnable task = new TaskRunnable(this, 2);
        Activity activity = getActivity();
        if (activity != null) {
            // Same rule as postUiAction: no activity, no refresh.
            activity.runOnUiThread(task);
        }
    }

    public final void enableCameraUpdates() {
        InternalValue cam = cameraController;
        // Synchronising on the controller makes this write visible to any thread that locks the
        // same object.
        synchronized (cam) {
            cam.busy = false;
        }
    }

    public final void startCamera() {
        Context context = getContext();
        // Without a context, for example when the fragment is detached, no camera is selected.
        if (context == null) return;
        cameraController.selectCamera(context, 1);
    }

    public static void notifyReviewScreen(Activity activity, FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag("common.ui.ReviewScreenFragment");
        // A missing fragment, or one of another type under that tag, leaves nothing to dismiss.
        ReviewScreenFragment reviewFragment = fragment instanceof ReviewScreenFragment ? (ReviewScreenFragment) fragment : null;
        if (reviewFragment != null) {
            reviewFragment.dismissReview();
        }
    }

    public static void showMessage(WindowErrorType state, Activity activity, FragmentManager fm) {
        // The dialog is chosen by the error type and shown on the given manager.
        WindowErrorDialogFactory.create(state).show(fm);
    }

    public final void onBitmapCaptured(Bitmap bitmap) {
        FragmentHelper.showDialog(this, new BitmapActivityDispatcher(bitmap, 1));
    }

    @Override
    public final void onShown() {
        Fragment fragment = (FaceVerificationFragment) presenter.view;
        String packageName = fragment.requireContext().getPackageName();
        // Opens the system details screen for this app, where the user can grant the camera
        // permission; onResume then checks it again.
        fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null)));
    }

    @Override
    public final void onDismissed() {
        // Dismissing the dialog ends the flow the same way as a permission refusal.
        presenter.finish(false);
    }

    @Override
    public final void onDismiss() {
        presenter.finish(false);
    }

    public static void showPermissionDialog(Activity activity, FragmentManager fm) {
        // If the dialog is already in the manager it is not added again, so repeated calls show
        // only one.
        if (CameraPermissionRefusedDialogFragment.findIn(fm) != null) return;
        new CameraPermissionRefusedDialogFragment().show(fm);
    }

    public static void dismissPermissionDialog(Activity activity, FragmentManager fm) {
        CameraPermissionRefusedDialogFragment dialog = CameraPermissionRefusedDialogFragment.findIn(fm);
        if (dialog == null) return;
        // The dialog is dismissed only while it is still attached to a fragment manager.
        if (dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    public static void checkPreviewRotation(FaceVerificationFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Returns early when the view is not bound or the fragment has no activity.
        if (fragment.previewTexture == null || activity == null) return;
        fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
    }

    public static void showReviewFragment(Bitmap bitmap, Activity activity, FragmentManager fm) {
        ReviewScreenFragment fragment = new ScreenLayoutIds();
        // The photo is set before the fragment is added to the review container.
        fragment.photo = bitmap;
        fragment.showFragment(R.id.fragment_review_screen_container, fm);
    }
}
