/*
 * Runs the document capture screen. On first attach the fragment builds a
 * DocumentVerificationPresenter with its document and capture use cases. It then binds the camera
 * texture and overlay views and routes lifecycle events, permission results and dialog callbacks
 * into that presenter. The presenter keeps this fragment as its view and the activity as its host,
 * and calls back into the post and show methods here, which mostly queue work through
 * FragmentHelper.showDialog or the activity's UI thread. Shared progress lives in the
 * VerificationState inside a static StateStore, so onViewCreated either resets it for a fresh
 * start or keeps it after recreation. The lifecycle order matters: onAttach links the presenter,
 * onCreate snapshots the configuration, onViewCreated picks the flow and starts preview or a
 * permission request, and onResume and onPause start and stop the camera and swap the default
 * uncaught exception handler.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidReclinableCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHandToastView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

import app.bridge.ActivityDispatcher;
import app.bridge.ActivityRouter;
import app.bridge.BitmapActivityDispatcher;
import app.bridge.ResourceBridge;
import app.bridge.ResourceRunner;
import uitasks.FragmentTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the callback interfaces used by the dialogs, the camera controller and the review
 * screen. Most callbacks forward to the presenter in controller; a few act directly on the camera
 * in cameraPresenter.
 */
public class DocumentVerificationFragment extends Fragment implements PlaceholderInterface, CameraCallbacks, ViewCallbacks, ChipListener, ConfirmCallbacks, ScreenCallbacks, ReaderCallback, WindowErrorListener {
    public FullWidthTextureView textureView = null;
    public final EmptyGuard guard = ScopeFactory.create();
    public DocumentHeaderView headerView;
    public DocumentFrameView frameView;
    public TextView titleText;
    public TextView subtitleText;
    public ProgressOverlayView progressOverlay;
    public DocumentHandToastView toastView;
    public LiquidReclinableCroppedOverlayView overlayView;
    /**
     * Camera controller created in onAttach alongside the presenter. It holds the capture session,
     * the busy and stopped flags, and the capture thread and processing scheduler that onPause
     * cancels and onPreviewSizeChosen restarts.
     */
    public InternalValue cameraPresenter;
    /**
     * Built once in onAttach and kept across later attaches. Nearly every lifecycle method and
     * callback dereferences it, so it has to exist before onCreate runs.
     */
    public DocumentVerificationPresenter controller;
    /**
     * Registered in onActivityCreated and removed in onDestroy; onActivityCreated drops any
     * earlier instance before registering a new one.
     */
    public BackPressHandler backPressCallback;
    /**
     * Default handler to restore in onPause. It is captured when the fragment is constructed and
     * captured again in onResume just before RecoveringExceptionHandler replaces it.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public final PendingQueue pendingQueue = new PendingQueue();
    public final StateFlags stateFlags = new StateFlags();
    public final TimerHolder timerHolder = new TimerHolder();
    /**
     * Set to true when the texture's preview dimensions match the chosen camera size in neither
     * orientation and configurePreviewSize was asked to resize.
     */
    public boolean previewResizePending = false;
    /**
     * Baseline for the diff in onConfigurationChanged. It is replaced with a copy each time, so
     * later changes to the framework's Configuration object do not alter it.
     */
    public Configuration lastConfiguration = new Configuration();
    public final ViewLayoutInfo layoutInfo = new ViewLayoutInfo();
    public final BackgroundListener layoutListener = new BackgroundListener(this);
    public final ErrorListener errorListener = new ErrorListener(this);

    /**
     * Does nothing unless the texture view is bound and the fragment is attached to an activity.
     */
    public static void checkDisplayRotation(DocumentVerificationFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (fragment.textureView != null && activity != null) {
            fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            fragment.textureView.getClass();
        }
    }

    /**
     * Shows the camera-refused dialog at most once: if findIn already finds one in the fragment
     * manager, the call returns without adding a second.
     */
    public static void showRefusedDialog(Activity activity, FragmentManager fragmentManager) {
        CameraPermissionRefusedDialogFragment dialog = CameraPermissionRefusedDialogFragment.findIn(fragmentManager);
        if (dialog != null) {
            return;
        }
        new CameraPermissionRefusedDialogFragment().show(fragmentManager);
    }

    /**
     * Creates a new review screen on every call, passes the captured bitmap through its photo
     * field and shows it in the container with the given resource id.
     */
    public static void showImagePreview(Bitmap photo, Activity activity, FragmentManager fragmentManager) {
        ReviewScreenFragment reviewScreenFragment = new DocumentViewIds();
        reviewScreenFragment.photo = photo;
        reviewScreenFragment.showFragment(2131363327, fragmentManager);
    }

    /**
     * Registers this fragment with the fragment manager so the review screen's result reaches it
     * through a ResourceBridge bound to this fragment.
     */
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        ReviewScreenFragment.registerResultListener(fragmentManager, this, new ResourceBridge(this));
    }

    /**
     * Looks up the review screen by its tag. A missing fragment, or one of another type, becomes
     * null and the call does nothing.
     */
    public static void dismissReviewScreen(Activity activity, FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("common.ui.ReviewScreenFragment");
        ReviewScreenFragment reviewScreenFragment = (DocumentViewIds) (fragment instanceof ReviewScreenFragment ? (ReviewScreenFragment) fragment : null);

        if (reviewScreenFragment != null) {
            reviewScreenFragment.dismissReview();
        }

    }

    /**
     * Dismisses only a dialog that is still attached to a fragment manager, so a second call, or a
     * call after the dialog has closed, is a no-op.
     */
    public static void dismissRefusedDialog(Activity activity, FragmentManager fragmentManager) {
        CameraPermissionRefusedDialogFragment dialog = CameraPermissionRefusedDialogFragment.findIn(fragmentManager);
        if (dialog == null || dialog.getFragmentManager() == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Puts the warning's enum name under "name" and, when reasons are given, the key of each
     * reason under "reasons", then shows a restart dialog with those arguments. For example, a
     * tracker holding two reasons yields a two-entry list in iteration order, and a null tracker
     * leaves "reasons" out of the bundle.
     */
    public static void showErrorDialog(BackInvokedCallback warningType, SequenceTracker warningReasons, Activity activity, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putString("name", warningType.name());
        if (warningReasons != null) {
            ArrayList<String> reasons = new ArrayList<>();
            Iterator iterator = warningReasons.reasons.iterator();

            while (iterator.hasNext()) {
                // Elements come from a raw iterator and are cast here, so an element that is not
                // an OverlayField throws ClassCastException.
                OverlayField field = (OverlayField) iterator.next();
                reasons.add(field.key);
            }

            bundle.putStringArrayList("reasons", reasons);

        }

        AutoVerificationRestartDialogFragment dialog = new AutoVerificationRestartDialogFragment();
        dialog.setArguments(bundle);
        // show keeps repeated warnings from opening a second dialog.
        dialog.show(fragmentManager);
    }

    /**
     * The factory picks the dialog for the error type; this helper only shows it.
     */
    public static void showWindowError(WindowErrorType errorType, Activity activity, FragmentManager fragmentManager) {
        WindowErrorDialogFactory.create(errorType).show(fragmentManager);
    }

    /**
     * Maps the review choice onto the presenter. Ordinal 0 cancels the session timer, records
     * sensor event 9 and stores choice 1; ordinal 1 stores choice 2; any other ordinal is ignored.
     * Both handled cases mark the review as handled and restart the preview, so capture resumes
     * after the review closes.
     */
    public final void onReviewResult(ReviewResult result) {
        int ordinal = result.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                DocumentVerificationPresenter presenter = controller;
                presenter.useCases.reviewChoiceUseCase.execute(2);
                presenter.useCases.stateUseCase.store.state.reviewHandled = true;
                ((DocumentVerificationFragment) presenter.view).startPreviewWhenReady();
            }
        } else {
            DocumentVerificationPresenter presenter = controller;
            SensorLogger tracker = SessionFacade.session;
            // With no session logger the timer and event steps are skipped, but the choice is
            // still stored and the preview restarted.
            if (tracker != null) {
                SensorEvent event = new SensorEvent(null, 9);
                tracker.cancelTimer();
                tracker.record(event);
            }
            presenter.useCases.reviewChoiceUseCase.execute(1);
            presenter.useCases.stateUseCase.store.state.reviewHandled = true;
            ((DocumentVerificationFragment) presenter.view).startPreviewWhenReady();
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Removing the earlier callback first keeps a repeated call from leaving two callbacks
        // from this fragment registered on the dispatcher.
        if (backPressCallback != null) {
            backPressCallback.remove();
        }
        backPressCallback = new BackPressHandler(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(backPressCallback);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The presenter graph is built only on the first attach. A later attach reuses controller
        // and cameraPresenter and only relinks view and host below.
        if (controller == null) {
            // requireArguments throws IllegalStateException when the fragment has no arguments; a
            // missing key reads as 0 or false.
            Bundle args = requireArguments();
            int documentType = args.getInt(FragmentArgument.DOCUMENT_TYPE.key);
            int verificationMethod = args.getInt(FragmentArgument.VERIFICATION_METHOD.key);
            boolean isShowReviewScreen = args.getBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key);
            boolean isUseIdDocumentVerification = args.getBoolean(FragmentArgument.IS_USE_ID_DOCUMENT_VERIFICATION.key);
            CaptureArgs captureArgs = new CaptureArgs(documentType, verificationMethod, isShowReviewScreen, isUseIdDocumentVerification);
            Context applicationContext = context.getApplicationContext();
            AppContext scope = AppContextProvider.get();
            // Each Holder and ServiceLocator here is a lazily filled static. The repeated checks
            // further down find the instance already set, so every use case shares one StateStore,
            // one CaptureImageStore, one ServiceRegistry and one ProcessorImpl.
            if (ProcessorHolder.processor == null) {
                ProcessorHolder.processor = new ProcessorImpl();
            }
            ProcessorImpl processor = ProcessorHolder.processor;
            Clock clock = new Clock();
            if (ServiceLocator.instance == null) {
                SettingsData settingsData = new SettingsData();
                ServiceLocator.instance = new ServiceRegistry(settingsData);
            }
            ServiceRegistry settings = ServiceLocator.instance;
            CardPositionAnalyzer cardAnalyzer = CardPositionAnalyzerFactory.create(context);
            CaptureCallback scheduler = new MainThreadDispatcher();
            PermissionChecker permissionChecker = new PermissionChecker();
            Context applicationContext1 = applicationContext.getApplicationContext();
            CardPositionAnalyzer cardAnalyzer1 = CardPositionAnalyzerFactory.create(applicationContext1);
            if (StateStoreHolder.instance == null) {
                ProcessingMarker storeLogger = ChipSessionProvider.get();
                StateStoreHolder.instance = new StateStore(storeLogger);
            }
            StateStore stateStore = StateStoreHolder.instance;
            if (ResultStoreHolder.instance == null) {
                ResultStoreHolder.instance = new DocumentVerificationState();
            }
            DocumentVerificationState resultState = ResultStoreHolder.instance;
            CaptureCallback scheduler1 = new MainThreadDispatcher();
            AppContext scope1 = AppContextProvider.get();
            ViewHolder webFragment = AuthFragment.getInstance();
            SchedulerImpl executor = ProcessingThreads.getNetworkMainThread(1);
            HttpClientFactory okHttpClientFactory = HttpClientFactories.get(applicationContext1);
            DispatcherFactory dispatcherFactory = DispatcherFactories.get();
            if (CaptureImageStoreHolder.instance == null) {
                CaptureImageStoreHolder.instance = new CaptureImageStore();
            }
            CaptureImageStore imageStore = CaptureImageStoreHolder.instance;
            EmptyGuard emptyGuard = new EmptyGuard();
            TimestampStore timestampStore = TimestampStoreProvider.get();
            UploadFactory uploadFactory = UploadFactories.get();
            Clock clock1 = new Clock();
            if (ServiceLocator.instance == null) {
                SettingsData settingsData = new SettingsData();
                ServiceLocator.instance = new ServiceRegistry(settingsData);
            }
            ServiceRegistry settings1 = ServiceLocator.instance;
            ProcessingMarker logger = ChipSessionProvider.get();
            // The document use cases read and write the same stateStore, which is how a change
            // made by one of them is seen by the others and by this fragment through
            // controller.useCases.stateUseCase.store.state.
            CaptureStartUseCase useCase1 = new CaptureStartUseCase(captureArgs, stateStore, cardAnalyzer1, imageStore, timestampStore, logger);
            StateUseCase useCase2 = new StateUseCase(stateStore);
            GuideUseCase useCase3 = new GuideUseCase(stateStore);
            HintUseCase useCase4 = new HintUseCase(stateStore);
            TimeoutUseCase useCase5 = new TimeoutUseCase(stateStore, clock1, settings1, logger);
            ResultUseCase useCase6 = new ResultUseCase(captureArgs, resultState, scheduler1, dispatcherFactory, logger);
            if (ImageProcessorHolder.instance == null) {
                ImageProcessorHolder.instance = new ImageProcessor();
            }
            ImageProcessor imageProcessor = ImageProcessorHolder.instance;
            if (ProcessorHolder.processor == null) {
                ProcessorHolder.processor = new ProcessorImpl();
            }
            ProcessorImpl processor1 = ProcessorHolder.processor;
            ImageUseCase useCase7 = new ImageUseCase(imageProcessor, processor1, stateStore, emptyGuard);
            ReleaseUseCase useCase8 = new ReleaseUseCase(scheduler1, stateStore, scope1);
            QualityUseCase useCase9 = new QualityUseCase(stateStore);
            ResultClearUseCase useCase10 = new ResultClearUseCase(resultState, stateStore, logger);
            ResultSaveUseCase useCase11 = new ResultSaveUseCase(resultState, stateStore, logger);
            UploadUseCase useCase12 = new UploadUseCase(captureArgs, stateStore, okHttpClientFactory, webFragment, executor, scheduler1, uploadFactory, logger);
            StepLogUseCase useCase13 = new StepLogUseCase(stateStore);
            SchedulerImpl executor1 = ProcessingThreads.getNetworkMainThread(1);
            ApiRequestDispatcher useCase14 = new ApiRequestDispatcher(captureArgs, stateStore, webFragment, okHttpClientFactory, executor1, logger);
            Clock clock2 = new Clock();
            ProcessingMarker logger1 = ChipSessionProvider.get();
            TimingUseCase useCase15 = new TimingUseCase(timestampStore, stateStore, settings1, clock2, logger1);
            ReviewChoiceUseCase useCase16 = new ReviewChoiceUseCase(stateStore);
            // Groups the document use cases; the code reads them back through fields such as
            // startUseCase, stateUseCase and reviewChoiceUseCase.
            DocumentUseCases documentUseCases = new DocumentUseCases(useCase1, useCase2, useCase3, useCase4,
                    useCase5, useCase6, useCase7, useCase8, useCase9,
                    useCase10, useCase11, useCase12, useCase13, useCase14, useCase15, useCase16);
            CardPositionAnalyzer cardAnalyzer2 = CardPositionAnalyzerFactory.create(applicationContext);
            if (StateStoreHolder.instance == null) {
                ProcessingMarker storeLogger = ChipSessionProvider.get();
                StateStoreHolder.instance = new StateStore(storeLogger);
            }
            // Holds the same StateStore instance as stateStore above, because the holder was
            // already filled.
            StateStore session = StateStoreHolder.instance;
            DeviceInfo deviceInfo = DeviceInfoProvider.get();
            CaptureCallback scheduler2 = new MainThreadDispatcher();
            AppContext scope2 = AppContextProvider.get();
            Clock clock3 = new Clock();
            SchedulerImpl executor2 = ProcessingThreads.getNetworkMainThread(1);
            // The send and verify use cases each get the same four separate scheduler threads.
            SchedulerImpl executor3 = ProcessingThreads.getNetworkSub1Thread(1);
            SchedulerImpl executor5 = ProcessingThreads.getImageProcessingThread(1);
            SchedulerImpl executor6 = ProcessingThreads.getNetworkSub2Thread(1);
            HttpClientFactory okHttpClientFactory1 = HttpClientFactories.get(applicationContext);
            DispatcherFactory dispatcherFactory1 = DispatcherFactories.get();
            CaptureCallback scheduler3 = new MainThreadDispatcher();
            if (CaptureImageStoreHolder.instance == null) {
                CaptureImageStoreHolder.instance = new CaptureImageStore();
            }
            CaptureImageStore results1 = CaptureImageStoreHolder.instance;
            if (FrameStoreHolder.instance == null) {
                FrameStoreHolder.instance = new FrameStore();
            }
            FrameStore frameStore = FrameStoreHolder.instance;
            CacheConfig cacheConfig = new CacheConfig();
            ImageCache imageCache = new ImageCache(applicationContext, cacheConfig);
            UploadFactory uploadFactory1 = UploadFactories.get();
            if (ServiceLocator.instance == null) {
                SettingsData settingsData = new SettingsData();
                ServiceLocator.instance = new ServiceRegistry(settingsData);
            }
            ServiceRegistry settings2 = ServiceLocator.instance;
            ProcessingMarker logger2 = ChipSessionProvider.get();
            // The front, back and thickness captures share one clock, image cache, upload factory
            // and logger.
            FrontCaptureUseCase frontCapture = new FrontCaptureUseCase(session, clock3, imageCache, uploadFactory1,
                    scheduler3, settings2, logger2);
            BackCaptureUseCase backCapture = new BackCaptureUseCase(session, clock3, imageCache, uploadFactory1, logger2);
            ThicknessCaptureUseCase thicknessCapture = new ThicknessCaptureUseCase(session, clock3, imageCache, uploadFactory1, logger2);
            DetectionUseCase detectionUseCase = new DetectionUseCase(deviceInfo, scope2, scheduler2, clock3, session, frameStore);
            FocusUseCase focusUseCase = new FocusUseCase(session, scheduler2);
            SendUseCase sendUseCase = new SendUseCase(session, scheduler2, executor2, executor3, executor5, executor6, okHttpClientFactory1, results1);
            VerifyUseCase verifyUseCase = new VerifyUseCase(executor2, executor3, executor5, executor6, okHttpClientFactory1, dispatcherFactory1, session, results1, scheduler2, logger2);
            ImageSaveUseCase imageSaveUseCase = new ImageSaveUseCase(clock3, cardAnalyzer2, session,
                    frameStore, scheduler3, settings2, logger2);
            CaptureUseCases captureUseCases = new CaptureUseCases(frontCapture, backCapture, thicknessCapture,
                    detectionUseCase, focusUseCase, sendUseCase,
                    verifyUseCase, imageSaveUseCase);
            EmptyGuard emptyGuard2 = new EmptyGuard();
            ProcessingMarker logger3 = ChipSessionProvider.get();
            // The camera controller is created with the presenter passed in two callback positions
            // and this fragment as its owner.
            DocumentVerificationPresenter presenter = new DocumentVerificationPresenter(scope, processor, clock, settings,
                    cardAnalyzer, scheduler, permissionChecker, documentUseCases, captureUseCases, emptyGuard2, logger3);
            controller = presenter;
            this.cameraPresenter = CaptureControllerFactory.create(this, presenter, presenter, 1);
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only an activity implementing VerificationHost can host this screen: the presenter then
        // gets this fragment as its view and the activity as its host. Any other activity leads to
        // an OnAttachError log entry and an ERROR status, and view and host are not linked.
        if (activity instanceof VerificationHost) {
            DocumentVerificationPresenter target = controller;
            VerificationHost parent = (VerificationHost) activity;
            target.view = this;
            target.host = parent;
        } else {
            DocumentVerificationPresenter controller = this.controller;
            controller.guard.getClass();
            ((LocalProcessingMarker) controller.eventLogger).log("OnAttachError", "");
            controller.handleStatus(ErrorCode.ERROR);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DocumentVerificationPresenter controller = this.controller;
        Configuration lastConfig = this.lastConfiguration;
        // A diff that includes Configuration.CONFIG_SCREEN_SIZE (1024) or
        // CONFIG_SMALLEST_SCREEN_SIZE (2048) advances the shared front-or-back step. For example,
        // a diff of 0x480 has bit 0x400 set and triggers it, while 0x80 (orientation alone) does
        // not. In both branches the baseline becomes a copy of the new configuration.
        int changes = newConfig.diff(lastConfig);
        EmptyGuard guard = controller.guard;
        ConfigurationDiff.describe(changes);
        guard.getClass();
        int screenSizeFlag = (changes & 1024) != 0 ? 1 : 0;
        int smallestScreenSizeFlag = (changes & 2048) != 0 ? 1 : 0;
        if (screenSizeFlag == 0 && smallestScreenSizeFlag == 0) {
            this.lastConfiguration = new Configuration(newConfig);
        } else {
            controller.useCases.stateUseCase.store.state.advanceFrontOrBack();
            this.lastConfiguration = new Configuration(newConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the session facade for this screen, binds listeners, then copies the current
        // configuration so the first onConfigurationChanged has a baseline to diff against.
        SessionFacade.initialize(SessionScreen.DOCUMENT_VERIFICATION, getContext());
        bindListeners();
        Configuration currentConfiguration = getResources().getConfiguration();
        lastConfiguration = new Configuration(currentConfiguration);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned view
        // itself.
        View contentView = inflater.inflate(R.layout.chip_document_fragment_document_verification, container, false);
        return contentView;
    }

    @Override
    public final void onDestroy() {
        // Drops the back-press callback so it no longer intercepts the activity's back presses
        // once this fragment is gone.
        backPressCallback.remove();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionFacade.pause();
        DocumentVerificationPresenter controller = this.controller;
        InternalValue cameraPresenter = ((DocumentVerificationFragment) controller.view).cameraPresenter;
        // Stops the camera in a fixed order: close the session, mark the controller stopped, then
        // cancel its capture thread and processing scheduler. onPreviewSizeChosen reverses this
        // with stopped = false, onFinish on both, and open.
        cameraPresenter.closeSession();
        cameraPresenter.stopped = true;
        cameraPresenter.captureThread.onCancel();
        cameraPresenter.processingScheduler.onCancel();

        VerificationState state = controller.useCases.stateUseCase.store.state;
        // Only a flow in state 3 is suspended through the presenter when the screen pauses.
        if (state.verificationFlow == 3) {
            controller.suspend(state);
        }

        DocumentVerificationFragment fragment = (DocumentVerificationFragment) controller.view;
        fragment.guard.getClass();
        // Puts back the handler saved in onResume and clears the one set on processing thread 1,
        // undoing what onResume installed.
        Thread.UncaughtExceptionHandler handler = fragment.defaultExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        ProcessingThreads.clearUncaughtExceptionHandler(1);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Read before the result is handled. After a denial, false here means the system will not
        // show the prompt again, so the user has to grant camera access from the settings page.
        boolean rationaleHidden = !this.shouldShowRequestPermissionRationale("android.permission.CAMERA");
        DocumentVerificationPresenter controller = this.controller;
        int REQUEST_CODE = 200;
        // Only code 200, the one requestCameraPermission uses, is acted on.
        if (requestCode == REQUEST_CODE) {
            controller.permissionChecker.getClass();
            boolean permissionGranted = PermissionChecker.isGranted(grantResults);
            // On a grant: post the immediate UI refresh, log progress event 7 when a document type
            // is known, and start the preview.
            if (permissionGranted) {
                ((DocumentVerificationFragment) controller.view).postToUiThreadNow();

                VerificationState verificationState = controller.useCases.stateUseCase.store.state;
                ChipCardKind cardKind = verificationState.flowState;
                VerificationMethod method = verificationState.verificationMethod;
                if (cardKind != null) {
                    ProgressEvent evtSequence = new ProgressEvent(7, cardKind, method);
                    ProcessingMarker logger = controller.eventLogger;
                    EventAttributes payload = evtSequence.toPayload(null);
                    EventRecord event = new EventRecord("eventId", evtSequence.eventName(), payload);
                    ((LocalProcessingMarker) logger).log(event);
                }
                controller.useCases.previewUseCase.execute();
            } else if (rationaleHidden) {
                controller.useCases.stateUseCase.store.state.awaitingPermissionSettings = true;
                ((DocumentVerificationFragment) controller.view).postRefusedDialog();
            } else {
                // On a denial where the prompt can still appear: end capture with false.
                controller.finishCapture(false);
            }
        } else {
            controller.getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionFacade.resume();

        boolean isInMultiWindowMode = MultiWindowChecker.isInMultiWindowMode(getActivity());
        boolean permissionDenied = CameraPermissionChecker.isCameraPermissionDenied(requireContext());

        DocumentVerificationPresenter controller = this.controller;
        VerificationState state = controller.useCases.stateUseCase.store.state;

        // Multi-window mode is rejected first. The flag is stored and the error dialog posted, and
        // in this branch neither the exception handler nor the preview is set up.
        if (isInMultiWindowMode) {
            state.multiWindow = true;
            PlaceholderInterface view = controller.view;
            WindowErrorType type = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
            ((DocumentVerificationFragment) view).postMultiWindowError();
        } else {
            // Returning from the settings page: if the camera is still denied the refused dialog
            // is shown again; if it is now granted the flag is cleared and the camera task, UI
            // refresh and preview start.
            if (state.awaitingPermissionSettings) {
                if (permissionDenied) {
                    ((DocumentVerificationFragment) controller.view).postRefusedDialog();
                } else {
                    state.awaitingPermissionSettings = false;
                    ((DocumentVerificationFragment) controller.view).postCameraTask();
                    ((DocumentVerificationFragment) controller.view).postToUiThreadNow();
                    controller.useCases.previewUseCase.execute();
                }
            }

            DocumentVerificationFragment fragment = (DocumentVerificationFragment) controller.view;
            fragment.guard.getClass();
            // Saves the current default handler before replacing it so onPause can restore it; the
            // same RecoveringExceptionHandler also goes to processing thread 1.
            fragment.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            RecoveringExceptionHandler handler = new RecoveringExceptionHandler(fragment);
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ProcessingThreads.setUncaughtExceptionHandler(1, handler);
            // No preview while permission is denied or once the flow has reached a terminal state.
            if (permissionDenied || state.flowController.isTerminal(state.verificationFlow)) {
                return;
            }

            ((DocumentVerificationFragment) controller.view).startPreviewWhenReady();
        }

    }

    /**
     * With saved state and a shared store that still holds a flow, the store is restored and the
     * fresh-start reset below is skipped, so progress survives recreation.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked up front; at the end it decides between asking for permission and starting the
        // preview.
        boolean permissionDenied = CameraPermissionChecker.isCameraPermissionDenied(requireContext());

        final DocumentVerificationPresenter controller = this.controller;
        ((DocumentVerificationFragment) controller.view).bindViews();

        if (savedInstanceState != null && controller.useCases.stateUseCase.store.state.flowController != null) {
            // This is the same step onConfigurationChanged takes on a screen-size change; nothing
            // below runs in this case.
            controller.useCases.stateUseCase.store.state.advanceFrontOrBack();
            return;
        }


        CaptureStartUseCase verificationUseCases = controller.useCases.startUseCase;
        VerificationState verificationState = verificationUseCases.store.state;

        // Fresh start: flow 1, and each of the front, back and diagonal steps set to value 1 with
        // zero passed and failed and marked active. The UI task, finished, permission, review and
        // multi-window flags are cleared.
        verificationState.verificationFlow = 1;
        verificationState.paused = false;
        StepProgress frontProgress = verificationState.frontProgress;
        frontProgress.value = 1;
        frontProgress.passed = 0;
        frontProgress.failed = 0;
        frontProgress.active = true;
        StepProgress backProgress = verificationState.backProgress;
        backProgress.value = 1;
        backProgress.passed = 0;
        backProgress.failed = 0;
        backProgress.active = true;
        StepProgress thicknessProgress = verificationState.diagonalProgress;
        thicknessProgress.value = 1;
        thicknessProgress.passed = 0;
        thicknessProgress.failed = 0;
        thicknessProgress.active = true;
        verificationState.uiTask = null;
        verificationState.finished = false;
        verificationState.awaitingPermissionSettings = false;
        verificationState.reviewHandled = false;
        verificationState.multiWindow = false;

        CaptureArgs params = verificationUseCases.args;
        // Document type and method are copied into the state for progress events later in the
        // screen.
        verificationState.flowState = params.documentType();
        verificationState.verificationMethod = params.verificationMethod();

        // Worked example: a non-ITEM_11 type whose method uses both thickness and document images,
        // with isShowReviewScreen true, gets THICKNESS_REVIEW.
        FlowController captureFlowStrategy = null;

        ChipCardKind cardKind = params.documentType();
        VerificationMethod verificationMethod = params.verificationMethod();
        boolean isShowReviewScreen = params.showReviewScreen;

        // The capture flow depends on the document type, the verification method and whether the review screen is shown.
        if (cardKind == ChipCardKind.ITEM_11) {
            // For ITEM_11 only usesThicknessImage matters; usesDocumentImage is not consulted.
            if (verificationMethod.usesThicknessImage()) {
                captureFlowStrategy =
                        (!isShowReviewScreen) ? CaptureFlow.BASIC_THICKNESS : CaptureFlow.BASIC_THICKNESS_REVIEW;
            } else {
                captureFlowStrategy =
                        (!isShowReviewScreen) ? CaptureFlow.PLAIN : CaptureFlow.PLAIN_REVIEW;
            }
        } else if (verificationMethod.usesThicknessImage() && verificationMethod.usesDocumentImage()) {
            captureFlowStrategy = (!isShowReviewScreen) ? CaptureFlow.THICKNESS : CaptureFlow.THICKNESS_REVIEW;
        } else if (!verificationMethod.usesThicknessImage() && verificationMethod.usesDocumentImage()) {
            // A document image without a thickness image selects the document-image flow.
            captureFlowStrategy = (!isShowReviewScreen) ? CaptureFlow.DOCUMENT_IMAGE : CaptureFlow.DOCUMENT_IMAGE_REVIEW;
        } else if (!verificationMethod.usesThicknessImage() && !verificationMethod.usesDocumentImage()) {
            // A method using neither image falls back to the plain flow, as ITEM_11 does without
            // thickness.
            captureFlowStrategy = (!isShowReviewScreen) ? CaptureFlow.PLAIN : CaptureFlow.PLAIN_REVIEW;
        } else {
            // Reached only when a non-ITEM_11 method uses a thickness image without a document
            // image.
            throw new UnsupportedOperationException(
                    "DocumentType : '" + cardKind +
                    "' - VerificationMethod : '" + verificationMethod + "'");
        }
        verificationState.flowController = captureFlowStrategy;

        // isViewReady is set before the model lookup, so it is true even when the lookup below
        // reports an error.
        verificationUseCases.store.state.isViewReady = true;

        CaptureImageStore scopeAs = verificationUseCases.results;
        scopeAs.getClass();
        // A new list for this capture run, so images from an earlier run are not carried over.
        scopeAs.images = new ArrayList<>();

        CaptureArgs detectionArgs = verificationUseCases.args;
        // The resolver's IllegalArgumentException for a rejected combination is caught and left as
        // null, so it takes the same error path as a missing model.
        DocumentType config = DocumentType.fromProcess(detectionArgs.verificationMethod(), 1);
        ChipCardKind detectionKind = detectionArgs.documentType();
        NamedPayload model = null;
        try {
            model = DocumentTypeResolver.resolve(config, detectionKind);
        } catch (IllegalArgumentException ignored) {
        }

        // A null model or a payload code other than 1 counts as invalid: the store gets
        // INVALID_FUNCTION_ARGUMENT, progress event 3 is logged, and the model load and timestamp
        // are skipped.
        if (model == null || model.payload.code != 1) {
            verificationUseCases.store.reportError(ErrorCode.INVALID_FUNCTION_ARGUMENT);

            ChipCardKind failedKind = verificationUseCases.args.documentType();
            VerificationMethod verMeth = verificationUseCases.args.verificationMethod();
            ProgressEvent evtSequence = new ProgressEvent(3, failedKind, verMeth);

            ProcessingMarker logger = verificationUseCases.logger;
            EventAttributes payload = evtSequence.toPayload(null);
            ((LocalProcessingMarker) logger).log(
                    new EventRecord("eventId", evtSequence.eventName(), payload)
            );
        } else {
            try {
                // loadModel's IOException is wrapped in ModelLoadException and reported as
                // UNEXPECTED with its cause; the timestamp below is still recorded after that
                // failure.
                CardPositionAnalyzer assets = verificationUseCases.assets;
                try {
                    ((CardDetector) assets.detector).loadModel();
                } catch (IOException e) {
                    throw new ModelLoadException(e);
                }
            } catch (ModelLoadException e) {
                verificationUseCases.store
                        .reportFailure(ErrorCode.UNEXPECTED, e);
            }

            TimestampStore timestampSettings = verificationUseCases.timer;
            ViewType verType = ViewType.DOCUMENT;
            ExpiryChecker timestampRecorder = (ExpiryChecker) timestampSettings;
            timestampRecorder.clock.getClass();

            // Records when the document view started using elapsedRealtime, which is not affected
            // by wall-clock changes; the timestamp store is cast to ExpiryChecker to reach its
            // map.
            long currTime = SystemClock.elapsedRealtime();
            timestampRecorder.timestamps.put(verType, currTime);
        }

        VerificationState state = controller.useCases.stateUseCase.store.state;
        // A queued UI task takes priority. Otherwise the progress reporter is reset for this type
        // and method, then either the permission request dialog is shown or the UI refresh and
        // preview start.
        FragmentAction pendingTask = state.uiTask;
        if (pendingTask != null) {
            controller.runTask(pendingTask);
        } else {
            CaptureProgress eventSender = controller.progress;
            ChipCardKind stateKind = state.flowState;
            VerificationMethod stateMethod = state.verificationMethod;
            eventSender.documentType = stateKind;
            eventSender.verificationMethod = stateMethod;
            eventSender.submitted = false;
            if (permissionDenied) {
                DocumentVerificationFragment fragment = (DocumentVerificationFragment) controller.view;
                fragment.getClass();
                FragmentHelper.showDialog(fragment, new PermissionRequestAction());
            } else {
                ((DocumentVerificationFragment) controller.view).postToUiThreadNow();
                controller.useCases.previewUseCase.execute();
            }
        }
    }

    public final void bindListeners() {
        // Called from onCreate, before any view exists, so the queued bridge cannot rely on bound
        // views.
        FragmentHelper.showDialog(this, new ResourceBridge(this));
    }

    /**
     * Does nothing until the view exists. Each listener is attached to its view's tree observer,
     * which calls it on every global layout pass. textureView has to be bound here before
     * startPreviewWhenReady or configurePreviewSize use it.
     */
    public final void bindViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightUpdater(this, view));
        this.textureView = (FullWidthTextureView) view.findViewById(R.id.frontCameraTexture);
        this.textureView.getViewTreeObserver().addOnGlobalLayoutListener(new TextureLayoutListener(this));
        this.overlayView = (LiquidReclinableCroppedOverlayView) view.findViewById(R.id.documentVerificationCroppedOverlayView);
        this.headerView = (DocumentHeaderView) view.findViewById(R.id.documentVerificationHeader);
        this.headerView.setBackButtonListener(new BackClickListener(this));
        this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        this.frameView = (DocumentFrameView) view.findViewById(R.id.documentVerificationFrame);
        this.frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(this));
        ImageView frame = (ImageView) view.findViewById(R.id.documentVerificationFrameImage);
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, frame));
        RelativeLayout overlay = (RelativeLayout) view.findViewById(R.id.documentVerificationFrameOverlay);
        overlay.getViewTreeObserver().addOnGlobalLayoutListener(new ItemOverlayLayoutListener(this, overlay));
        this.titleText = (TextView) view.findViewById(R.id.documentVerificationTitle);
        this.subtitleText = (TextView) view.findViewById(R.id.documentVerificationSubtitle);
        this.progressOverlay = (ProgressOverlayView) view.findViewById(R.id.progressOverlayView);
        this.toastView = (DocumentHandToastView) view.findViewById(R.id.documentVerificationHandToast);
    }

    public final void startPreviewWhenReady() {
        // The listener is set first so a surface created later is reported. A surface that already
        // exists produces no callback, so in that case runner mode 2 is posted on the main looper
        // after 500 ms instead. Nothing is posted once the fragment is detached.
        this.textureView.setSurfaceTextureListener(new SurfaceListener(this));
        if (this.textureView.isAvailable()) {
            ResourceRunner runnable = new ResourceRunner(this, 2);
            int startDelay = FullWidthTextureView.START_DELAY;
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                Handler handler = new Handler(activity.getMainLooper());
                handler.postDelayed(runnable, 500);
            }

        }
    }

    /**
     * Runs runner mode 1 on the UI thread; runOnUiThread executes at once when already on that
     * thread and posts otherwise. Skipped when detached.
     */
    public final void postToUiThread() {
        ResourceRunner action = new ResourceRunner(this, 1);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }

    }

    public final void resetPreviewState() {
        InternalValue camera = this.cameraPresenter;
        // The busy flag is written while holding the controller's monitor, so the write is ordered
        // with other code that synchronizes on the same controller.
        synchronized (camera) {
            camera.busy = false;
        }

    }

    /**
     * Passes the context and camera selector 2 to the controller; nothing happens when the
     * fragment is detached.
     */
    public final void releaseCamera() {
        Context context = this.getContext();
        if (context == null) {
        } else {
            this.cameraPresenter.selectCamera(context, 2);
        }
    }

    public final void showProgress() {
        this.progressOverlay.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        // GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
        this.progressOverlay.setVisibility(View.GONE);
    }

    /**
     * The FragmentTask post methods differ only in their argument: 5 here, 6 for the front-back
     * task and 4 for the refused dialog. Each one queues through FragmentHelper instead of acting
     * at once.
     */
    public final void postCameraTask() {
        FragmentHelper.showDialog(this, new FragmentTask(5));
    }

    public final void postFrontBackTask() {
        FragmentHelper.showDialog(this, new FragmentTask(6));
    }

    public final void postWarning(BackInvokedCallback warningType, SequenceTracker warningReasons) {
        // Carries the same warning type and reasons pair that showErrorDialog turns into dialog
        // arguments.
        FragmentHelper.showDialog(this, new ActivityDispatcher(warningType, warningReasons, 0));
    }

    public final void postRefusedDialog() {
        FragmentHelper.showDialog(this, new FragmentTask(4));
    }

    public final void postMultiWindowError() {
        WindowErrorType type = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
        // Carries the same error type that onResume's multi-window branch reports.
        FragmentHelper.showDialog(this, new ActivityRouter(type, 0));
    }

    /**
     * Same as postToUiThread but with runner mode 0. Permission grants, returns from settings,
     * retries and restarts call this before starting their work.
     */
    public final void postToUiThreadNow() {
        ResourceRunner action = new ResourceRunner(this, 0);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }

    }

    public final void postBitmap(Bitmap bitmap) {
        // The bitmap is handed over for later delivery rather than shown here.
        FragmentHelper.showDialog(this, new BitmapActivityDispatcher(bitmap, 0));
    }

    /**
     * Applies the camera's chosen size and the current orientation to the texture view. A
     * PreviewSizeException is logged as ConfigurePreviewSizeError and becomes an ERROR status
     * instead of propagating. Does nothing before views are bound or after detach.
     */
    public final void configurePreviewSize(int previewWidth, int previewHeight) {
        DocumentVerificationFragment fragment = this;
        FragmentActivity activity = fragment.getActivity();
        if (this.textureView == null || activity == null) {
            return;
        }
        fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int orientation = fragment.getResources().getConfiguration().orientation;
        fragment.textureView.getClass();
        try {
            fragment.textureView.setPreviewSize(previewWidth, previewHeight, orientation);
        } catch (PreviewSizeException e) {
            DocumentVerificationPresenter presenter = this.controller;
            presenter.guard.getClass();
            ((LocalProcessingMarker) presenter.eventLogger).log("ConfigurePreviewSizeError", e);
            presenter.handleStatus(ErrorCode.ERROR);
        }
    }

    @Override
    public final void onShown() {
        DocumentVerificationFragment fragment = (DocumentVerificationFragment) this.controller.view;
        fragment.getClass();
        // Opens the system app-details page for this package, where the user can grant camera
        // access; when awaitingPermissionSettings is set, onResume re-checks the permission on
        // return.
        String packageName = fragment.requireContext().getPackageName();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
        fragment.startActivity(intent);
    }

    @Override
    public final void onDismissed() {
        // Leaving from the dialog cancels the verification: results are cleared and resources
        // released before the host activity finishes with CANCEL.
        DocumentVerificationPresenter presenter = this.controller;
        presenter.useCases.resultClearUseCase.execute();
        presenter.useCases.releaseUseCase.execute();
        ((DocumentVerificationActivity) presenter.host).finishWithResult(ChipResult.CANCEL);
    }

    @Override
    public final void onCaptureStart() {
        // onCaptureStart and onCaptureReset both restart capture through the presenter.
        this.controller.startCapture();
    }

    @Override
    public final void onFinish() throws FlowException {
        // Starts the preview on the texture's current surface; a FlowException from the controller
        // propagates to the caller.
        this.cameraPresenter.startPreview(this.textureView.getSurfaceTexture());
    }

    @Override
    public final void onDismiss() {
        // The two answers of the confirm dialog map to finishCapture with false here and true in
        // onConfirm.
        this.controller.finishCapture(false);
    }

    @Override
    public final void onConfirm() {
        this.controller.finishCapture(true);
    }

    @Override
    public final void onWindowError(WindowErrorType errorType) {
        DocumentVerificationPresenter presenter = this.controller;
        presenter.getClass();
        // Only the error type with ordinal 0 is acted on: step 7 is logged, then results are
        // cleared and resources released before finishing with CANCEL. Other types are ignored
        // here.
        if (errorType.ordinal() == 0) {
            presenter.useCases.stepLogUseCase.execute(7);
            presenter.useCases.resultClearUseCase.execute();
            presenter.useCases.releaseUseCase.execute();
            ((DocumentVerificationActivity) presenter.host).finishWithResult(ChipResult.CANCEL);
        }

    }

    @Override
    public final void onRetry() {
        // onRetry and onRestart behave alike: refresh the UI at once, then hand a PresenterTask to
        // the presenter's executor so its work runs there.
        DocumentVerificationPresenter presenter = this.controller;
        ((DocumentVerificationFragment) presenter.view).postToUiThreadNow();
        SchedulerImpl executor = presenter.executor;
        executor.onEvent(new PresenterTask(presenter));
    }

    @Override
    public final void requestCameraPermission() {
        // Request code 200 ties this request to the handling in onRequestPermissionsResult.
        String[] permissions = new String[]{"android.permission.CAMERA"};
        ((DocumentVerificationFragment) this.controller.view).requestPermissions(permissions, 200);
    }

    @Override
    public final void onCaptureReset() {
        this.controller.startCapture();
    }

    @Override
    public final void onRestart() {
        DocumentVerificationPresenter presenter = this.controller;
        ((DocumentVerificationFragment) presenter.view).postToUiThreadNow();
        SchedulerImpl executor = presenter.executor;
        executor.onEvent(new PresenterTask(presenter));
    }

    @Override
    public final void onPreviewSizeChosen(int previewWidth, int previewHeight) {
        EmptyGuard guard = this.guard;
        textureView.getPreviewWidth();
        textureView.getPreviewHeight();
        guard.getClass();
        // A size counts as matching in either orientation. For example, a texture at 1080x1920 and
        // a chosen 1920x1080 match crosswise, so the camera is reopened. A texture at 1280x720
        // with a chosen 1920x1080 matches in neither, so a resize is flagged and requested.
        if ((textureView.getPreviewWidth() != previewWidth && textureView.getPreviewWidth() != previewHeight) || (textureView.getPreviewHeight() != previewHeight && textureView.getPreviewHeight() != previewWidth)) {
            previewResizePending = true;
            configurePreviewSize(previewWidth, previewHeight);
        } else {
            Context context = getContext();
            if (context == null) return;
            InternalValue camera = this.cameraPresenter;
            // Undoes onPause's stop: clear stopped, resume both workers, then open the camera with
            // selector 2; skipped when the fragment is detached.
            camera.stopped = false;
            camera.captureThread.onFinish();
            camera.processingScheduler.onFinish();
            camera.open(context, 2);
        }
    }
}
