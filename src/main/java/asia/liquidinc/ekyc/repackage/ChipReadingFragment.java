/*
 * Hosts NFC chip reading and forwards its lifecycle to the presenter's ChipReadingFlow. onAttach
 * builds the presenter once. When the activity implements ChipRouteListener, onAttach also builds
 * the reader and settings and wires the flow to the route listener; otherwise it aborts the flow.
 * NFC intents arrive through accept(), which turns the reader's outcome into a ResultEvent and may
 * queue a restart. Every command callback ends in flow.handleCommand, and onResult chooses the
 * success or failure screens. installCrashHandler and handleCrash form a pair: the first replaces
 * the process default handler and the second forwards the crash to the flow and restores the
 * handler saved at construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.applicant.common.ui.LifecycleSafeDispatcher;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipReadingBottomSheetView;

import app.bridge.FragmentExceptionHandler;
import app.bridge.FragmentRunner;
import app.bridge.FragmentTaskRunner;
import app.task.AccountSwitchCallback;

import java.util.Objects;

public class ChipReadingFragment
        extends Fragment
        implements SentinelInterface, ResultListener5, IntentHandler, ResultListener, Action, ChipFlowOwner {

    /**
     * Created by ScopeFactory; calling getClass() on it, as the methods below do, throws
     * NullPointerException if it is null.
     */
    public final EmptyGuard logger;

    /**
     * Built at most once in onAttach, so a fragment that is attached again keeps its first
     * presenter and the request parsed at that time.
     */
    public TransparentChipPresenter presenter;
    /**
     * Not assigned in this class; showBottomSheet and stopReading dereference it without a check,
     * so it must be set before either runs.
     */
    public ChipReadingBottomSheetView bottomSheet;

    /**
     * Captured at construction, before installCrashHandler replaces the process default;
     * handleCrash puts it back.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Stays null unless onAttach ran with an activity implementing ChipRouteListener, and accept()
     * ignores intents while it is null.
     */
    public NfcChipReader reader;

    public final ChipEventListener eventListener = new ChipEventListener(this);
    /** The flow's event context for eventListener; set by whoever sets up the chip flow. */
    public ChipFlowContext flowContext;
    public final ChipUiListener uiListener = new ChipUiListener(this);
    /**
     * Set only in the ChipRouteListener branch of onAttach; registerCallback dereferences it.
     */
    public ChipHandlerB settings;

    public ChipReadingFragment() {
        this.logger = ScopeFactory.create();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558623, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleSafeDispatcher.restore(this, savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        LifecycleSafeDispatcher.register(this);

        // The null check keeps an existing presenter and its flow state across a detach and a
        // later attach.
        if (presenter == null) {
            presenter = new TransparentChipPresenter(context, VerifyIdChipRequestFactory.fromBundle(requireArguments()), this);
        }

        FragmentActivity activity = getActivity();
        // Returning here leaves reader and settings unset and the flow neither wired nor aborted.
        if (activity == null) {
            return;
        }

        if (activity instanceof ChipRouteListener) {
            settings = new ChipHandlerB(VerifyIdChipRequestFactory.fromBundle(requireArguments()));
            // Each fromBundle call parses the same arguments again and produces a separate request
            // object.
            NfcChipReader nfcChipReader = reader = ChipReaderFactory.create(activity, VerifyIdChipRequestFactory.fromBundle(requireArguments()), this);
            ChipSessionCallbacks requestHandler = new ChipSessionCallbacks();
            ScanSessionHolder pendingRequest = new ScanSessionHolder();
            pendingRequest.session = requestHandler;
            // The pending request is attached before any intent arrives, because accept() passes
            // it to ChipErrors.fromCode.
            nfcChipReader.pendingRequest = pendingRequest;

            ChipRouteListener routeListener = (ChipRouteListener) activity;
            ChipReadingFlow flow = presenter.flow;
            flow.chipReader = presenter.chipReader;
            flow.routeListener = routeListener;
        } else {
            // Without a ChipRouteListener the flow has nowhere to send route results, such as the
            // CANCEL that run() reports, so it is aborted instead.
            presenter.flow.abort();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LifecycleSafeDispatcher.unregister(this);

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved state is restored here, before onResume calls flow.resume.
        presenter.flow.restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        presenter.flow.resume(false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        ChipReadingFlow flow = presenter.flow;
        flow.logger.getClass();
        // Foreground NFC dispatch is turned off on every pause, whether or not reading finished.
        flow.chipReader.disableForegroundDispatch();
    }

    /**
     * Sends uncaught exceptions from any thread, and the one ProcessingThreads registers for entry
     * 3, to a FragmentExceptionHandler bound to this fragment. handleCrash undoes only the
     * thread-default part.
     */
    public final void installCrashHandler() {
        this.logger.getClass();

        FragmentExceptionHandler handler = new FragmentExceptionHandler(this, 1);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessingThreads.setUncaughtExceptionHandler(3, handler);
    }

    /**
     * The Objects.toString results are discarded; the crash is forwarded to the flow before the
     * earlier handler is restored.
     */
    public final void handleCrash(Thread thread, Throwable throwable) {
        EmptyGuard emptyGuard = this.logger;
        Objects.toString(thread);
        Objects.toString(throwable);
        emptyGuard.getClass();

        ChipReadingFlow flow = presenter.flow;
        flow.handleCrash(thread, throwable);

        // put back the handler that was active before installCrashHandler()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    public final void registerCallback(ChipReadingStep2 viewState) {
        settings.show(viewState, new AccountSwitchCallback(23, this));
    }

    public final void stopReading() {
        bottomSheet.hide();
    }

    /**
     * Posts a FragmentRunner through this fragment's LifecycleSafeDispatcher instead of running it
     * directly.
     */
    public final void observeLifecycle() {
        LifecycleSafeDispatcher.of(this).post(new FragmentRunner(this, 2));
    }

    public final void observeState(ReadStatus viewState) {
        LifecycleSafeDispatcher.of(this).post(
                new FragmentTaskRunner(this, viewState, 1)
        );
    }

    public final void showBottomSheet(ReadStatus viewState) {
        ChipReadingBottomSheetView chipReadingBottomSheetView = this.bottomSheet;

        // Only a hidden sheet is made visible and animated; if it is already visible, only the
        // view state below is updated.
        if (!chipReadingBottomSheetView.visible && !chipReadingBottomSheetView.visible) {
            chipReadingBottomSheetView.visible = true;
            chipReadingBottomSheetView.setVisibility(View.VISIBLE);

            // scrim anim start
            BottomSheetAnimations bottomSheetAnimations = chipReadingBottomSheetView.animations;
            // The scrim and content enter animations start together on separate views.
            chipReadingBottomSheetView.scrimView.startAnimation(bottomSheetAnimations.scrimEnter);
            // content animation start
            bottomSheetAnimations = chipReadingBottomSheetView.animations;
            chipReadingBottomSheetView.contentContainer.startAnimation(bottomSheetAnimations.contentEnter);
        }

        bottomSheet.setViewState(viewState);
        presenter.flow.getClass();
    }

    @Override
    public final void accept(Intent intent) {
        // An intent that arrives before onAttach wired a reader is dropped.
        if (reader == null) {
            logger.getClass();
            return;
        }

        EmptyGuard emptyGuard = reader.owner;
        Objects.toString(intent);
        emptyGuard.getClass();

        // pinStore.setIntent returns a code that fromCode maps, using the pending request attached
        // in onAttach; a null result means nothing is reported.
        ResultEvent cmd = ChipErrors.fromCode(reader.pinStore.setIntent(intent), reader.pendingRequest);
        if (cmd != null) {
            reader.callback.onCompleted(cmd);
        }

        TransparentChipPresenter chipReadingPresenter = presenter;
        // When the presenter has no current tag state, a RestartReadingTask is queued on the
        // flow's serial runner. The cast assumes that runner is a SerialTaskRunner.
        if (chipReadingPresenter.tagState.current() == null) {
            ChipReadingFlow flow = chipReadingPresenter.flow;
            flow.logger.getClass();
            TaskRunner taskRunner = flow.taskRunner;
            RestartReadingTask restartTask = new RestartReadingTask(flow);
            ((SerialTaskRunner) taskRunner).enqueue(restartTask);
        }
    }

    /**
     * onRequested, onCompleted and onFailed all forward to handleCommand, so the flow must tell
     * outcomes apart from the command itself.
     */
    @Override
    public final void onRequested(ResultEvent command) {
        int commandCode = command.code;
        logger.getClass();
        presenter.flow.handleCommand(command);
    }

    @Override
    public final void onCompleted(ResultEvent command) {
        logger.getClass();
        presenter.flow.handleCommand(command);
    }

    @Override
    public final void onFailed(ResultEvent command) {
        logger.getClass();
        presenter.flow.handleCommand(command);
    }

    /**
     * The input is applied before proceed() so the next step sees it.
     */
    public final void applyInput(NextInfo input) {
        ChipReadingFlow flow = presenter.flow;
        flow.applyInput(input);
        flow.proceed();
    }

    @Override
    public final void onFinished() {
    }

    /**
     * The guide's pending step is cleared before CANCEL is reported, so the flow can't continue
     * that step afterward.
     */
    @Override
    public final void run() {
        ChipReadingFlow flow = presenter.flow;
        flow.screens.guide.view.state.pendingStep = null;
        flow.routeListener.onResult(ChipResult.CANCEL);
    }

    /**
     * Both branches stop the reader first and start closeStep last; only the middle step differs,
     * success for OK and failure for any other result.
     */
    @Override
    public final void onResult(ChipResult chipResult) {
        if (chipResult == ChipResult.OK) {
            ChipReadingFlow flow = presenter.flow;
            flow.chipReader.stop();
            flow.screens.successStep.start();
            flow.screens.closeStep.start();
            return;
        }

        ChipReadingFlow flow = presenter.flow;
        flow.chipReader.stop();
        flow.screens.failureStep.start();
        flow.screens.closeStep.start();
    }

    @Override
    public final ChipFlowContext getFlowContext() {
        return flowContext;
    }
}
