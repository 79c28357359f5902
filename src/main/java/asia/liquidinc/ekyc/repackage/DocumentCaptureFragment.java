/*
 * Drives a camera document-capture screen. The first attach builds a CapturePresenter from many
 * collaborators, with offline or online variants picked by the screen arguments, plus a capture
 * controller tied to processing slot 3. Every attach then points the presenter back at this
 * fragment and at the host activity, and most later lifecycle, permission, window and dialog
 * callbacks forward into that presenter. The preview runs from onResume through startPreview to
 * onPreviewSizeChosen, which either resizes the texture or restarts the controller and opens the
 * camera; onPause undoes this. Flags in the presenter's shared CallbackArgs carry state from one
 * callback to the next.
 */
package asia.liquidinc.ekyc.repackage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bridge.ActivityRouter;
import app.bridge.BitmapActivityDispatcher;
import app.bridge.PresenterBridge;
import app.bridge.PresenterRunner;

import asia.liquidinc.ekyc.applicant.common.ui.FullWidthTextureView;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidRoundRectCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHeaderView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The fragment implements these listener interfaces itself, so onAttach can pass this instance to
 * CaptureControllerFactory as the ChipListener, and its overriding methods are where those events
 * arrive.
 */
public class DocumentCaptureFragment extends Fragment implements CaptureView, ChipListener, ResultListener5, ConfirmCallbacks, PermissionCallbacks, ChipErrorListener, ScreenCallbacks, WindowErrorListener {

    public DocumentHeaderView headerView;
    public DocumentFrameView frameView;
    /**
     * Starts null and is set by bindViews; configurePreviewSize and updateRotation return early
     * while it is still null.
     */
    public FullWidthTextureView previewTextureView = null;

    public LiquidRoundRectCroppedOverlayView cropOverlay;
    public TextView titleView;
    public TextView hintView;
    /** The guide image over the frame (bound in bindViews); CapturePresenter's guide updates show on it. */
    public ImageView guideView;
    public ProgressOverlayView progressOverlay;

    /**
     * Created in onActivityCreated and removed in onDestroy.
     */
    public BackPressCallback3 backPressCallback;

    public final ProgressTracker progressTracker = new ProgressTracker();
    public final TextUpdater textUpdater = new TextUpdater();
    public final CaptureFlags captureFlags = new CaptureFlags();
    /**
     * Holds the handler that onPause restores. onResume overwrites it with the current process
     * default just before it installs CaptureExceptionHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public final EmptyGuard guard = ScopeFactory.create();
    /**
     * Set in onPreviewSizeChosen when the chosen size does not fit the texture, so the texture is
     * resized instead of the camera being opened.
     */
    public boolean reconfigurePending = false;
    /**
     * Snapshot that onConfigurationChanged diffs against. onCreate copies it in, and each change
     * replaces it with a copy, so the next diff is always against the latest configuration.
     */
    public Configuration lastConfiguration = new Configuration();

    /**
     * Built in onAttach for slot 3; onPause stops it and onPreviewSizeChosen restarts it and opens
     * the camera.
     */
    public InternalValue captureController;
    /**
     * Created only on the first attach and kept across re-attaches; its view and callback are
     * rewired on every attach.
     */
    public CapturePresenter presenter;
    public final FadeOutRunnable fadeOutRunnable = new FadeOutRunnable(this);

    @Override
    public final void onDismissed() {
        // Differs from onConfirm only in the flag passed to cancelCapture.
        this.presenter.cancelCapture(true);
    }

    @Override
    public final void onDismiss() {
        // Marks the presenter finished before it reports CANCEL to the host's listener, the same
        // sequence that clearCapturedImage and onWindowError use.
        CapturePresenter pres = this.presenter;
        ChipResult result = ChipResult.CANCEL;
        pres.finished = true;
        ChipRouteListener listener = pres.callback;
        listener.onResult(result);
    }

    @Override
    public final void onFinished() {
        // Only dereferences the presenter; nothing else happens.
        presenter.getClass();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SessionFacade.resume();

        // Multi-window takes priority: in that mode the dialog is shown, and neither the exception
        // handler nor the preview is set up.
        boolean deny = MultiWindowChecker.isInMultiWindowMode(getActivity());
        // True when the camera permission is denied, despite the short local name.
        boolean permission = CameraPermissionChecker.isCameraPermissionDenied(this.requireContext());

        CapturePresenter p = this.presenter;
        // Flags shared across callbacks (permissionRefused, multiWindowUnsupported, resultPending,
        // the current step) live in this CallbackArgs, reached through the presenter's controller
        // objects.
        CallbackArgs cb = p.controller.chipRecorder.appContext.state;

        if (deny) {
            cb.multiWindowUnsupported = true;
            CaptureView view = p.view;
            WindowErrorType err = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
            ((DocumentCaptureFragment) view).showMultiWindowUnsupported();

        } else {

            // permissionRefused is set by onRequestPermissionsResult after a denial with no
            // rationale. When the user comes back, the dialog is shown again if the permission is
            // still denied; otherwise the flag is cleared and the dialog hidden.
            if (cb.permissionRefused) {
                if (permission) {
                    ((DocumentCaptureFragment) p.view).showPermissionDialog();
                } else {
                    cb.permissionRefused = false;
                    ((DocumentCaptureFragment) p.view).hidePermissionDialog();
                }
            }

            DocumentCaptureFragment fragment = (DocumentCaptureFragment) p.view;
            fragment.guard.getClass();
            // Saves the current default handler before replacing it, so onPause can put it back.
            // The same CaptureExceptionHandler is also installed for processing slot 3, the slot
            // the capture controller uses.
            fragment.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            CaptureExceptionHandler handler = new CaptureExceptionHandler(fragment);
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ProcessingThreads.setUncaughtExceptionHandler(3, handler);

            // The preview starts only when permission is granted and the current step is neither 0
            // nor 12.
            if (!permission) {
                int step = cb.currentStep();
                if (step != 0 && step != 12) {
                    ((DocumentCaptureFragment) p.view).startPreview();
                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen with the session facade before the review-screen listener is
        // requested.
        SessionFacade.initialize(SessionScreen.CHIP_VERIFICATION_BACK_SIDE_CAPTURE, getContext());

        requestReviewScreen();

        // Copies the configuration rather than keeping the shared object, so later diffs compare
        // against the values at creation.
        lastConfiguration = new Configuration(getResources().getConfiguration());

    }

    @Override
    public final void onPause() {

        super.onPause();

        SessionFacade.pause();

        CapturePresenter p = this.presenter;

        // Teardown that mirrors the restart in onPreviewSizeChosen: close the session, mark the
        // controller stopped, then stop the capture thread and the processing scheduler.
        InternalValue controller = ((DocumentCaptureFragment) p.view).captureController;
        controller.closeSession();
        controller.stopped = true;
        controller.captureThread.onCancel();
        controller.processingScheduler.onCancel();

        DocumentCaptureFragment fragment = (DocumentCaptureFragment) p.view;
        fragment.guard.getClass();
        // Restores the saved handler only when one exists; slot 3's handler is cleared either way.
        Thread.UncaughtExceptionHandler handler = fragment.defaultExceptionHandler;
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ProcessingThreads.clearUncaughtExceptionHandler(3);
    }

    @Override
    public final void onDestroy() {
        backPressCallback.remove();
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Removes the callback left by an earlier onActivityCreated, so this fragment keeps at
        // most one of its own callbacks registered with the dispatcher.
        if (backPressCallback != null) {
            backPressCallback.remove();
        }
        backPressCallback = new BackPressCallback3(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(
            this.backPressCallback
        );
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        // The whole object graph is built only when no presenter exists yet. Later attaches reuse
        // the presenter and controller and only rewire the view and callback below.
        if (this.presenter == null) {

            // Screen arguments are parsed from the fragment's argument bundle; requireArguments
            // throws when none were set.
            ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(requireArguments());

            Context applicationContext = context.getApplicationContext();

            PermissionChecker permissionUtils = new PermissionChecker();

            Context applicationContext1 = applicationContext.getApplicationContext();
            AppContext appContext = AppContextProvider.get();
            ProcessingMarker marker = ChipSessionProvider.get();

            EmptyGuard emptyGuard = new EmptyGuard();
            // The processor, container holder, result builder, args holder and request holder are
            // created lazily in static holders, so later attaches and instances reuse the same
            // objects.
            if (ProcessorHolder.processor == null) {
                ProcessorHolder.processor = new ProcessorImpl();
            }
            ProcessorImpl processor = ProcessorHolder.processor;
            DataStore dataStore = DataStoreProvider.get();
            CardPositionAnalyzer documentSideAnalyzer = CardPositionAnalyzerFactory.create(applicationContext1);
            TimeSource timeSource = TimeSourceProvider.get();
            final LoadCallback loadCallback = new LoadCallback();
            ChipReader chipReader = new ChipReader(applicationContext1, loadCallback);
            DeviceInfo deviceInfo = DeviceInfoProvider.get();
            BitmapProcessor bitmapProcessor = ReaderProvider.getInstance(applicationContext1);
            CardSideController cardSideController = CardSideControllerProvider.get();
            if (ContainerRegistry.instance == null) {
                ContainerHolder holder = new ContainerHolder();
                ContainerRegistry.instance = holder;
            }
            ContainerHolder containerHolder = ContainerRegistry.instance;
            ReaderConfig readerConfig = ReaderConfigProvider.create(applicationContext1);
            ResponseHolder responseHolder = ResponseHolderProvider.get();
            if (BuilderHolder.instance == null) {
                BuilderHolder.instance = new ChipVerificationResultBuilder(new BitmapConverter(applicationContext1));
            }
            ChipVerificationResultBuilder resultBuilder = BuilderHolder.instance;
            if (ArgsHolderRegistry.instance == null) {
                ArgsHolderRegistry.instance = new ArgsHolder();
            }
            ArgsHolder argsHolder = ArgsHolderRegistry.instance;
            if (RequestHolderRegistry.instance == null) {
                RequestHolderRegistry.instance = new RequestHolder();
            }
            RequestHolder requestHolder = RequestHolderRegistry.instance;
            // Both schedulers come from slot 3, the same slot used by the capture controller and
            // the exception handler.
            SchedulerImpl networkScheduler = ProcessingThreads.getNetworkMainThread(3);
            SchedulerImpl imageScheduler = ProcessingThreads.getImageProcessingThread(3);
            SessionRepository sessionRepository = new SessionRepository();
            SignalTask signalTask = SignalTaskProvider.getInstance(applicationContext1);
            CardCaptureSession cardCaptureSession = new CardCaptureSession(documentSideAnalyzer, appContext);
            AuthFlowCallback authState = new AuthFlowCallback(arguments, appContext, marker);
            SessionCoordinator sessionCoordinator = new SessionCoordinator(arguments, appContext, timeSource, chipReader, deviceInfo, marker);
            RequestBuilder chipRequestBuilder = new RequestBuilder(requestHolder, processor, appContext, emptyGuard);
            ChipDataLoader chipDataLoader = new ChipDataLoader(
                bitmapProcessor,
                dataStore,
                cardSideController,
                timeSource,
                appContext,
                containerHolder
            );
            FrameAnalyzer frameAnalyzer = new FrameAnalyzer(
                timeSource,
                documentSideAnalyzer,
                appContext,
                containerHolder
            );
            SideSelector sideSelector = new SideSelector(appContext, cardSideController);
            ResultFlow resultFlow = new ResultFlow(appContext);
            ErrorMapper errorMapper = new ErrorMapper(processor);
            ProgressMapper progressMapper = new ProgressMapper(processor);
            ChipEventMapper chipEventMapper = new ChipEventMapper(dataStore);
            TimeoutPolicy timeoutPolicy = new TimeoutPolicy(dataStore, processor);
            ResultHolder resultHolder = new ResultHolder(dataStore);
            PreviewMapper previewMapper = new PreviewMapper(processor);

            CaptureSource captureSource;
            // isReadOffline chooses between offline and online variants in four places: capture
            // source, task, session starter and capture phase. The online variants also receive
            // the network scheduler and the reader config.
            if (arguments.isReadOffline()) {
                captureSource = new OfflineCaptureSource();
            } else {
                captureSource = new OnlineCaptureSource(appContext, cardSideController, networkScheduler, imageScheduler, readerConfig);
            }
            CallbackRelay callbackRelay = new CallbackRelay(appContext);
            SessionWrapper sessionWrapper = new SessionWrapper(appContext);
            ChipRecorder chipRecorder = new ChipRecorder(appContext);
            ViewStateHolder viewStateHolder = new ViewStateHolder(appContext);
            OverlayController overlayController = new OverlayController(appContext);

            Task task;
            if (arguments.isReadOffline()) {
                task = new OfflineTask(arguments, argsHolder, cardSideController, resultBuilder, marker);
            } else {
                task = new OnlineTask(arguments, appContext, argsHolder, cardSideController, responseHolder, resultBuilder, marker);
            }
            ProgressReporter progressReporter = new ProgressReporter(arguments, marker, appContext, resultBuilder);
            TimeoutWatcher timeoutWatcher = new TimeoutWatcher(appContext, signalTask, argsHolder);
            StatusNotifier statusNotifier = new StatusNotifier(appContext);

            ActionCallback actionCallback;
            if (arguments.isReadOffline()) {
                actionCallback = new SessionStarter(arguments, marker, sessionRepository, imageScheduler, appContext);
            } else {
                actionCallback = new OnlineSessionStarter(
                        arguments, emptyGuard, marker, sessionRepository, networkScheduler, imageScheduler, appContext, argsHolder, cardSideController, readerConfig);
            }

            CapturePhase capturePhase;
            if (arguments.isReadOffline()) {
                capturePhase = new OfflineCapturePhase(sessionRepository, imageScheduler, appContext);
            } else {
                capturePhase = new OnlineCapturePhase(sessionRepository, networkScheduler, imageScheduler, readerConfig, responseHolder, appContext);
            }
            SensorDataReader sensorDataReader = new SensorDataReader(dataStore);
            SessionResetter sessionResetter = new SessionResetter(appContext);
            ChipStateListener chipStateListener = new ChipStateListener(appContext);
            ScreenTransition screenTransition = new ScreenTransition(cardSideController);

            // Collaborators are passed in a fixed positional order; the methods below reach them
            // as pres.controller fields such as task, timeoutWatcher and sessionResetter.
            CaptureComponents components = new CaptureComponents(
                    cardCaptureSession, authState, sessionCoordinator, chipRequestBuilder, chipDataLoader, frameAnalyzer, sideSelector, resultFlow, errorMapper, progressMapper, chipEventMapper, timeoutPolicy, resultHolder,
                    previewMapper, captureSource, callbackRelay, sessionWrapper, chipRecorder, viewStateHolder, overlayController, task, progressReporter, timeoutWatcher, statusNotifier, actionCallback,
                    capturePhase, sensorDataReader, sessionResetter, chipStateListener, screenTransition
            );
            ProcessingMarker marker2 = ChipSessionProvider.get();
            CapturePresenter created = new CapturePresenter(permissionUtils, components, marker2);
            this.presenter = created;

            // The fragment serves as the ChipListener, and the presenter serves as both the
            // capture config and the status callback. Slot 3 selects the capture thread and the
            // image-processing scheduler inside the factory.
            this.captureController = CaptureControllerFactory.create(this, created, created, 3);
        }

        FragmentActivity activity = getActivity();
        // Runs on every attach. A host that implements ChipRouteListener becomes the presenter's
        // callback, and this fragment becomes its view, which the other callbacks rely on when
        // they cast presenter.view back to this class. Nothing happens when there is no activity.
        if (activity != null) {
            if (activity instanceof ChipRouteListener) {
                CapturePresenter pres = this.presenter;
                ChipRouteListener listener = (ChipRouteListener) activity;
                pres.view = this;
                pres.callback = listener;
            } else {
                // A host without ChipRouteListener is logged as OnAttachError, and the presenter
                // finishes with FAILED.
                CapturePresenter pres = this.presenter;
                pres.logger.getClass();
                ((LocalProcessingMarker) pres.reporter).log("OnAttachError", "");
                pres.finishWith(ResultStatus.FAILED);
            }
        }

    }

    @Override
    public final void onWindowError(WindowErrorType errorType) {

        CapturePresenter pres = this.presenter;
        pres.getClass();
        // Only the error type with ordinal 0 is handled: it records 7 on the overlay controller
        // and then cancels. Every other type is ignored.
        int i = errorType.ordinal();
        if (i == 0) {
            OverlayController overlayController = pres.controller.overlayController;
            overlayController.record(7);

            ChipResult result = ChipResult.CANCEL;
            pres.finished = true;
            ChipRouteListener listener = pres.callback;
            listener.onResult(result);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle saved) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        int res = 2131558616;
        boolean attachToRoot = false;
        return inflate.inflate(res, container, attachToRoot);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        boolean permissionDenied = CameraPermissionChecker.isCameraPermissionDenied(this.requireContext());

        CapturePresenter pres = this.presenter;

        CardCaptureSession session = pres.controller.cardCaptureSession;
        session.getClass();
        // An IOException from the model load is wrapped as ModelLoadException and reported as
        // UNEXPECTED through the app context instead of propagating, so view binding still runs.
        try {
            CardPositionAnalyzer analyzer = session.analyzer;
            analyzer.getClass();
            try {
                ((CardDetector) analyzer.detector).loadModel();
            } catch (IOException e) {
                throw new ModelLoadException(e);
            }
        } catch (ModelLoadException exception) {
            session.appContext.reportError(ErrorCategory.UNEXPECTED, exception);
        }

        ((DocumentCaptureFragment) pres.view).bindViews();

        CallbackArgs cb = pres.controller.chipRecorder.appContext.state;

        // A fresh start logs a RequestPayload named after the session id with the text 71
        // appended, together with an empty list. A restore while the state is 11 instead sets the
        // rotation override to 1 and refreshes, the same step onConfigurationChanged takes.
        if (savedInstanceState == null) {

            ProcessingMarker reporter = pres.reporter;

            String sessionOnAuth = cb.sessionId + "71";
            ArrayList list = new ArrayList<>();
            String toString = sessionOnAuth.toString();
            RequestPayload payload = new RequestPayload(toString, list);
            LocalProcessingMarker repro = (LocalProcessingMarker) reporter;

            repro.log(payload);
        } else if (cb.state == 11) {

            RotationOverride ro = cb.rotation;
            ro.value = 1;
            cb.refresh();
        }

        if (permissionDenied) {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) pres.view;
            fragment.getClass();
            // When the permission is denied at view creation, a PermissionRequestAction is shown
            // through FragmentHelper.
            FragmentHelper.showDialog(fragment, new PermissionRequestAction());
        }

    }

    @Override
    public final void onShown() {

        Fragment fragment = (DocumentCaptureFragment) this.presenter.view;
        fragment.getClass();
        // The package name becomes a package: URI, so the system settings screen opens on this
        // app's own details page.
        String tag = fragment.requireContext().getPackageName();

        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", tag, null));

        fragment.startActivity(intent);
    }

    @Override
    public final void onResult(ChipResult result) {

        // Both outcomes report the timeout watcher. OK also reports the task; every other result
        // reports the progress reporter instead.
        if (result == ChipResult.OK) {

            CapturePresenter pres = this.presenter;
            pres.controller.task.report();
            pres.controller.timeoutWatcher.report();

        } else {

            CapturePresenter pres = this.presenter;
            pres.controller.progressReporter.report();
            pres.controller.timeoutWatcher.report();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Evaluated before the request code is checked. A false rationale answer is what marks the
        // denial as refused below.
        boolean permissionDenied = !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

        CapturePresenter pres = this.presenter;

        // 200 is the code that requestCameraPermission sends; any other code is ignored.
        if (requestCode == 200) {

            pres.config.getClass();

            boolean grantResult = PermissionChecker.isGranted(grantResults);
            // A grant needs no action here. A denial without rationale sets permissionRefused,
            // which onResume checks again, and shows the dialog; a denial with rationale cancels
            // the capture with false.
            if (!grantResult) {

                if (permissionDenied) {
                    pres.controller.chipRecorder.appContext.state.permissionRefused = true;
                    ((DocumentCaptureFragment) pres.view).showPermissionDialog();

                } else {

                    pres.cancelCapture(false);
                }

            }

        } else {
            pres.getClass();
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CapturePresenter presenter = this.presenter;
        Configuration config = this.lastConfiguration;

        presenter.getClass();
        // diff yields a bit mask of the fields that differ from the saved snapshot; the result of
        // ConfigurationDiff.describe is discarded.
        int deltaMask = newConfig.diff(config);

        EmptyGuard logger = presenter.logger;

        ConfigurationDiff.describe(deltaMask);

        logger.getClass();

        // Either of two diff bits triggers the rotation override, and only while the state is 11.
        // For example, a mask of 0x400 passes the first test on its own.
        if ((deltaMask & 0x400) != 0 || (deltaMask & 0x800) != 0) {

            CallbackArgs callbackArgs = presenter.controller.chipRecorder.appContext.state;
            if (callbackArgs.state == 11) {
                RotationOverride rotationOverride = callbackArgs.rotation;
                rotationOverride.value = 1;
                callbackArgs.refresh();
            }
        }
        // Stored as a copy, as in onCreate.
        Configuration newConfig1 = new Configuration(newConfig);
        lastConfiguration = newConfig1;
    }

    public final void showCameraDisabledScreen() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(0));
    }

    /**
     * Skipped when detached. Mode 2 matches startCamera in onPreviewSizeChosen.
     */
    public final void showCameraError() {
        Context context = getContext();
        if (context == null)
            return;
        // Returns before touching the controller when the fragment is detached, as the existing
        // comment notes.
        captureController.selectCamera(context, 2);
    }

    public final void resetCaptureFlag() {
        InternalValue controller = this.captureController;
        // Clears busy while holding the controller's monitor, so the write is ordered against any
        // code that synchronizes on the same controller.
        synchronized (controller) {
            controller.busy = false;
        }
    }

    @Override
    public final void onPreviewSizeChosen(int width, int height) {

        EmptyGuard reporter = this.guard;
        FullWidthTextureView textureView = this.previewTextureView;
        textureView.getPreviewWidth();
        textureView.getPreviewHeight();
        reporter.getClass();

        int textureWidth = textureView.getPreviewWidth();
        int textureHeight = textureView.getPreviewHeight();

        // A side matches if it equals either requested dimension, so a rotated size still counts.
        // With a texture of 1080x1920 and a chosen 1920x1080, both flags are false and the camera
        // opens. With a texture of 720x1280 against 1920x1080, both flags are true and the texture
        // is resized instead.
        boolean isDifferent1 = textureWidth != width && textureWidth != height;
        boolean isDifferent2 = textureHeight != height && textureHeight != width;

        if (isDifferent1 || isDifferent2) {
            // A mismatch defers opening: the texture is resized, and the method returns without
            // touching the controller.
            this.reconfigurePending = true;

            this.configurePreviewSize(width, height);
            return;
        }

        // Sizes fit, so the controller is marked running, its capture thread and processing
        // scheduler are resumed with onFinish, and the camera is opened in mode 2. All of this is
        // skipped when detached.
        Context context = this.getContext();
        if (context != null) {
            InternalValue controller = this.captureController;
            controller.stopped = false;
            controller.captureThread.onFinish();
            controller.processingScheduler.onFinish();
            controller.open(context, 2);
        }
    }

    public final void showPreviewError() {
        // Posts PresenterRunner mode 0 to the UI thread. When detached, the runner is built but
        // never run.
        PresenterRunner runner = new PresenterRunner(this, 0);
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(runner);
    }

    public final void showLoadingOverlay() {
        // Same as showPreviewError but with runner mode 2; onError relies on it.
        PresenterRunner runner = new PresenterRunner(this, 2);
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(runner);
    }

    @Override
    public final void onFinish() throws FlowException {
        // Hands the texture's SurfaceTexture to the controller; previewTextureView is read without
        // a null check, so bindViews must have run.
        captureController.startPreview(previewTextureView.getSurfaceTexture());
    }

    public final void onScreenState(ReviewResult event) {

        // Ordinal 0 and ordinal 1 differ only in the listener mode (1 or 2) and in the sensor
        // event. Both set resultPending and restart the preview, and any other value does nothing.
        int i = event.ordinal();
        if (i == 0) {
            CapturePresenter pres = this.presenter;
            pres.getClass();

            SensorLogger sensorLogger = SessionFacade.session;
            if (sensorLogger != null) {

                // Only when a sensor logger session exists: its timer is cancelled before event 9
                // is recorded.
                SensorEvent entry = new SensorEvent(null, 9);
                sensorLogger.cancelTimer();
                sensorLogger.record(entry);
            }

            pres.controller.chipStateListener.setMode(1);

            CallbackArgs cb = pres.controller.chipRecorder.appContext.state;
            cb.resultPending = true;

            ((DocumentCaptureFragment) pres.view).startPreview();
            return;

        } else if (i == 1) {

            CapturePresenter pres = this.presenter;
            pres.controller.chipStateListener.setMode(2);

            CallbackArgs cb = pres.controller.chipRecorder.appContext.state;
            cb.resultPending = true;

            ((DocumentCaptureFragment) pres.view).startPreview();
            return;
        }

    }

    @Override
    public final void clearCapturedImage() {
        CapturePresenter pres = this.presenter;

        CallbackArgs cb = pres.controller.chipRecorder.appContext.state;
        // Drops the pending bitmap before the presenter is finished with CANCEL.
        cb.pendingBitmap = null;

        ChipResult result = ChipResult.CANCEL;

        pres.finished = true;
        ChipRouteListener listener = pres.callback;
        listener.onResult(result);
    }

    @Override
    public final void onError(ChipErrorType err) {
        CapturePresenter pres = this.presenter;
        ((DocumentCaptureFragment) pres.view).showLoadingOverlay();

        pres.controller.sessionResetter.reset();

        pres.finished = true;
        ChipRouteListener listener = pres.callback;
        listener.navigate(ChipRoute.CAPTURE);
    }

    @Override
    public final void onConfirm() {
        this.presenter.cancelCapture(false);
    }

    public final void bindViews() {

        View view = this.getView();
        // Nothing is bound until the fragment has a view.
        if (view == null) return;

        // Layout listeners run on later layout passes, after this method has assigned every field
        // below.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener3(this, view));

        FullWidthTextureView textureView = (FullWidthTextureView) view.findViewById(2131363348);
        ViewTreeObserver textureObserver = textureView.getViewTreeObserver();
        PreviewLayoutListener listener = new PreviewLayoutListener(this);
        textureObserver.addOnGlobalLayoutListener(listener);
        // startPreview, onFinish and onPreviewSizeChosen dereference this field, so they
        // depend on this assignment.
        this.previewTextureView = textureView;

        // The header's back button is wired to this fragment before the field is stored.
        DocumentHeaderView headerView = (DocumentHeaderView) view.findViewById(2131363337);
        BackButtonListener backButtonListener = new BackButtonListener(this);
        headerView.setBackButtonListener(backButtonListener);
        this.headerView = headerView;

        ViewTreeObserver headerObserver = headerView.getViewTreeObserver();
        LayoutListener3 listener2 = new LayoutListener3(this);
        headerObserver.addOnGlobalLayoutListener(listener2);

        DocumentFrameView frameView = (DocumentFrameView) view.findViewById(2131363333);
        ViewTreeObserver frameObserver = frameView.getViewTreeObserver();
        LayoutHeightListener listener3 = new LayoutHeightListener(this);
        frameObserver.addOnGlobalLayoutListener(listener3);
        this.frameView = frameView;

        ImageView guideView = (ImageView) view.findViewById(2131363310);
        this.guideView = guideView;
        ViewTreeObserver guideObserver = guideView.getViewTreeObserver();
        // The guide listener receives the view itself as well as the fragment.
        ImageOverlayLayoutListener listener4 = new ImageOverlayLayoutListener(this, guideView);
        guideObserver.addOnGlobalLayoutListener(listener4);

        RelativeLayout loading = (RelativeLayout) view.findViewById(2131363354);
        ViewTreeObserver loadingObserver = loading.getViewTreeObserver();
        ScanOverlayLayoutListener listener5 = new ScanOverlayLayoutListener(this, loading);
        loadingObserver.addOnGlobalLayoutListener(listener5);

        // These four views get no layout listener; showProgress and hideProgress need
        // progressOverlay from here.
        this.cropOverlay = (LiquidRoundRectCroppedOverlayView) view.findViewById(2131363328);
        this.titleView = (TextView) view.findViewById(2131363353);
        this.progressOverlay = (ProgressOverlayView) view.findViewById(2131363349);
        this.hintView = (TextView) view.findViewById(2131363332);

    }

    public final void hidePermissionDialog() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(28));
    }

    public final void showMultiWindowUnsupported() {

        WindowErrorType err = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;

        // Routes MULTI_WINDOW_UNSUPPORTED through an ActivityRouter with mode 8.
        FragmentHelper.showDialog(this, new ActivityRouter(err, 8));
    }

    public final void showPermissionDialog() {
        FragmentHelper.showDialog(this, new uitasks.FragmentTask(29));
    }

    public final void startPreview() {
        // The surface listener is always installed. Only when the surface already exists is
        // PresenterRunner mode 1 posted to the main looper after 500 ms.
        previewTextureView.setSurfaceTextureListener(new PreviewSurfaceTextureListener(this));

        if (previewTextureView.isAvailable()) {
            PresenterRunner runner = new PresenterRunner(this, 1);

            int mode = FullWidthTextureView.START_DELAY;

            // A detached fragment skips the delayed post but keeps the listener.
            Context context = getActivity();
            if (context == null) return;

            new Handler(context.getMainLooper())
                    .postDelayed(runner, 500);
        }
    }

    @Override
    public final void requestCameraPermission() {
        ((DocumentCaptureFragment) this.presenter.view).requestPermissions(new String[] {Manifest.permission.CAMERA}, 200);
    }

    public final void showProgress() {
        // Requires bindViews to have set progressOverlay.
        progressOverlay.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressOverlay.setVisibility(View.GONE);
    }

    public final void configurePreviewSize(int width, int height) {

        FragmentActivity activity = getActivity();
        FullWidthTextureView textureView = previewTextureView;
        // Silently does nothing without a texture or an activity.
        if (textureView == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        int orientation = configuration.orientation;

        textureView.getClass();

        try {
            // Passes the current orientation. A PreviewSizeException is logged as
            // ConfigurePreviewSizeError and ends the flow as FAILED instead of propagating.
            textureView.setPreviewSize(width, height, orientation);
        } catch (PreviewSizeException error) {

            CapturePresenter pres = this.presenter;
            pres.logger.getClass();

            LocalProcessingMarker repro = (LocalProcessingMarker) pres.reporter;
            repro.log("ConfigurePreviewSizeError", error);

            pres.finishWith(ResultStatus.FAILED);
        }

    }

    public final void requestReviewScreen() {
        FragmentHelper.showDialog(this, new PresenterBridge(this));
    }

    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        // Registers a PresenterBridge for this fragment as the result listener on the given
        // manager; the activity argument is not used.
        ReviewScreenFragment.registerResultListener(fragmentManager, this, new PresenterBridge(this));
    }

    public final void showReviewScreen(Bitmap bitmap) {

        FragmentHelper.showDialog(this, new BitmapActivityDispatcher(bitmap, 2));
    }

    public static void updateRotation(DocumentCaptureFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Returns early without a texture or an activity; otherwise it only reads the display
        // rotation.
        if (fragment.previewTextureView == null || activity == null)
            return;
        Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        fragment.previewTextureView.getClass();
    }

    public static void showCropDialog(WindowErrorType error, Activity activity, FragmentManager fragmentManager) {
        // Builds the dialog for the given window error and shows it on the supplied manager.
        WindowErrorDialogFactory.create(error).show(fragmentManager);
    }

    public static void showPermissionRefusedDialog(Activity activity, FragmentManager fragmentManager) {
        // Keeps at most one refused dialog: one already found in the manager is left as it is.
        CameraPermissionRefusedDialogFragment fragment = CameraPermissionRefusedDialogFragment.findIn(fragmentManager);
        if (fragment != null)
            return;

        new CameraPermissionRefusedDialogFragment().show(fragmentManager);
    }

    public static void dismissPermissionRefusedDialog(Activity activity, FragmentManager fragmentManager) {
        CameraPermissionRefusedDialogFragment fragment = CameraPermissionRefusedDialogFragment.findIn(fragmentManager);
        // Dismisses only when a dialog is found that still has a fragment manager.
        if (fragment == null || fragment.getFragmentManager() == null)
            return;
        fragment.dismiss();
    }

    public static void showCropPreview(Bitmap bitmap, Activity activity, FragmentManager fragmentManager) {
        // A DocumentViewIds instance serves as the review screen; the bitmap goes into photo
        // before the screen is shown in the given container.
        ReviewScreenFragment reviewScreenFragment = new DocumentViewIds();
        reviewScreenFragment.photo = bitmap;
        reviewScreenFragment.showFragment(2131363327, fragmentManager);
    }

    public static void dismissReviewScreen(Activity activity, FragmentManager fragmentManager) {
        // Looks up the review screen by its tag; when nothing matching is found, the method
        // returns quietly.
        Fragment fragment = fragmentManager.findFragmentByTag("common.ui.ReviewScreenFragment");
        ReviewScreenFragment reviewScreenFragment = (DocumentViewIds) ((fragment instanceof ReviewScreenFragment) ? (ReviewScreenFragment) fragment : null);
        if (reviewScreenFragment == null)
            return;
        reviewScreenFragment.dismissReview();
    }

}
