/*
 * Runs one chip-reading screen over its lifecycle. onAttach builds the presenter from the fragment
 * arguments. When the host implements ChipReadCallbacks, it also builds the controller and links
 * the presenter's view and host. onViewCreated sets up session state on first creation, binds
 * views and reloads from the stored ChipReadRequest. The presenter then calls back through the
 * implemented interfaces to start or stop the controller, open dialogs and finish the host with a
 * ChipResult. The request in presenter.session is the state most callbacks read or reset, and
 * handlers swapped in by installExceptionHandler are reverted on every pause.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bridge.ActivityRouter;
import app.bridge.EnumActionRouter;
import app.bridge.FragmentActionRouter;
import app.bridge.FragmentCallback;
import app.bridge.ServiceRunner;
import app.bridge.SessionBridge;
import asia.liquidinc.ekyc.applicant.common.ui.LifecycleSafeDispatcher;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberCardView;
import app.ui.MainClickListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Chip reading screen. It forwards UI and NFC events to ChipIdentificationPresenter and
 * ChipReadController, which are wired up in onAttach.
 */
public class ChipReadingFragment3 extends Fragment implements ChipReadingContract, Listener, IntentCallback, ResultListener, StepCallback, Dismissable, ActionCallback, ReadCallback, ReadingCallback, StepListener, ScopeOwner {
    public static final int RESULT_NONE = 0;
    public BackPressCallback backPressCallback;
    public ChipReadController controller;
    /**
     * Default handler captured when the fragment is constructed, so restoreUncaughtHandler can put
     * back whatever was there before installExceptionHandler replaced it.
     */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public ChipMyNumberCardView cardView;
    public ChipHeaderView headerView;
    /**
     * Passed to controller.dispatchRead as the listener for read results, so one instance serves
     * every read this fragment starts.
     */
    public final ResponseMapper eventListener = new ResponseMapper(this);
    public ProgressOverlayView progressOverlay;
    public ChipIdentificationPresenter presenter;
    /**
     * In this class it is only null-checked through getClass(), whose result is discarded.
     */
    public final EmptyGuard guard = ScopeFactory.create();

    public ChipReadingFragment3() {
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Every spec is cast to PinRequest, so callers must pass one. For an extended request both
     * PINs are set before dispatchRead, so the read is dispatched with all of them in place.
     */
    @Override
    public final void dispatchEvent(PinTypeSpec pinTypeSpec) {
        this.controller.setPin(((PinRequest) pinTypeSpec).pin(), ((PinRequest) pinTypeSpec).pinKind());
        if (pinTypeSpec instanceof PinRequestExtended) {
            this.controller.setPin(((PinRequestExtendedData) ((PinRequestExtended) pinTypeSpec)).secondPin(), ((PinRequestExtendedData) ((PinRequestExtended) pinTypeSpec)).secondPinKind());
        }
        this.controller.dispatchRead((PinRequest) pinTypeSpec, this.eventListener);
    }

    /**
     * The screen type is passed to the dialog as its enum name string under the "name" argument
     * rather than as the enum itself.
     */
    public static void showFragment(ScreenType screenType, FragmentManager fragmentManager) {
        ChipNfcErrorDialogFragment chipNfcErrorDialogFragment = new ChipNfcErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", screenType.name());
        chipNfcErrorDialogFragment.setArguments(bundle);
        chipNfcErrorDialogFragment.showIfNotShown(fragmentManager);
    }

    /**
     * The card view's next info is accepted before startReading, so the read begins with that info
     * already in the presenter.
     */
    public final void onNextClick(View view) {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        chipReadingPresenter.accept(this.cardView.getNextInfo());
        chipReadingPresenter.startReading();
    }

    /**
     * Checks run in order. A missing NFC feature reports a status built from code 1, and disabled
     * NFC one from code 2, each with -1 and then an error for the current request. With both
     * checks passing, reading starts only while the request status is 1; otherwise nothing
     * happens.
     */
    @Override
    public final void proceed() {
        this.guard.getClass();
        if (!this.controller.hasNfcFeature()) {
            ChipIdentificationPresenter chipReadingPresenter = this.presenter;
            chipReadingPresenter.getClass();
            ChipStatus fromCode = ChipStatusFactory.fromCode(1);
            chipReadingPresenter.session.sessionState.report(fromCode, -1);
            chipReadingPresenter.showError(chipReadingPresenter.session.request.holder.state);
            return;
        }
        if (!this.controller.isNfcEnabled()) {
            ChipIdentificationPresenter chipReadingPresenter2 = this.presenter;
            chipReadingPresenter2.getClass();
            ChipStatus fromCode2 = ChipStatusFactory.fromCode(2);
            chipReadingPresenter2.session.sessionState.report(fromCode2, -1);
            chipReadingPresenter2.showError(chipReadingPresenter2.session.request.holder.state);
            return;
        }
        ChipIdentificationPresenter chipReadingPresenter3 = this.presenter;
        if (chipReadingPresenter3.session.request.holder.state.status == 1) {
            chipReadingPresenter3.startReading();
        }
    }

    /**
     * When no default handler existed at construction, the global one is left as installed and
     * only the ProcessingThreads handler under key 3 is cleared.
     */
    @Override
    public final void restoreUncaughtHandler() {
        this.guard.getClass();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
        ProcessingThreads.clearUncaughtExceptionHandler(3);
    }

    /**
     * onFailed, onCompleted and onRequested all end in the same presenter.handleResultEvent, so
     * only the presenter tells these events apart.
     */
    @Override
    public final void onFailed(ResultEvent resultEvent) {
        this.guard.getClass();
        this.presenter.handleResultEvent(resultEvent);
    }

    /**
     * On both paths the controller is stopped through onResumeRead first, then success or failure
     * is sent, with flow always last. Any result other than OK takes the failure path.
     */
    @Override
    public final void onEvent(ChipResult chipResult) {
        if (chipResult == ChipResult.OK) {
            ChipIdentificationPresenter chipReadingPresenter = this.presenter;
            chipReadingPresenter.view.onResumeRead();
            chipReadingPresenter.session.success.send();
            chipReadingPresenter.session.flow.send();
            return;
        }
        ChipIdentificationPresenter chipReadingPresenter2 = this.presenter;
        chipReadingPresenter2.view.onResumeRead();
        chipReadingPresenter2.session.failure.send();
        chipReadingPresenter2.session.flow.send();
    }

    /**
     * A fragment under the tag that is not a ChipReadingDialog, or one not yet added, is left
     * untouched.
     */
    public static void dismissReadingDialog(FragmentManager fragmentManager) {
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("document.chip.wa.ui.ChipReadingDialogFragment");
        ChipReadingDialog chipReadingDialog = findFragmentByTag instanceof ChipReadingDialog ? (ChipReadingDialog) findFragmentByTag : null;
        if (chipReadingDialog != null && chipReadingDialog.isAdded()) {
            chipReadingDialog.dismiss();
        }
    }

    /**
     * chipErrorType is not read; only the stored error's status picks the path. Ordinals 10, 11
     * and 12 do what resetReading does. Any other status, or none, resets the whole request and
     * reader state, reloads, then schedules a CancelActionHandler on the presenter's scheduler.
     */
    @Override
    public final void resetAndReload(ChipErrorType chipErrorType) {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        ChipReadRequest chipReadRequest = chipReadingPresenter.session.request.holder.state;
        ChipStatus chipStatus = chipReadRequest.error.status;
        if (chipStatus != null) {
            // for these statuses only the stored result is cleared before reloading
            switch (chipStatus.ordinal()) {
                case 10:
                case 11:
                case 12:
                    chipReadRequest.error = null;
                    chipReadingPresenter.session.cancel.reset();
                    chipReadingPresenter.session.retryState.reset();
                    chipReadingPresenter.reload(chipReadRequest);
                    return;
                default:
                    break;
            }
        }
        chipReadRequest.reset();
        chipReadingPresenter.session.reader.holder.state.reset();
        chipReadingPresenter.reload(chipReadRequest);
        CaptureCallback scheduler = chipReadingPresenter.scheduler;
        CancelActionHandler cancelActionHandler = new CancelActionHandler(chipReadingPresenter);
        ((SchedulerImpl) scheduler).execute(cancelActionHandler);
    }

    @Override
    public final void forwardResult(ChipReadingStep chipReadingStep, CredentialType chipReadOutcome) {
        this.presenter.forwardResult(chipReadingStep, chipReadOutcome);
    }

    /**
     * activity is not used; the dialog comes from WindowErrorDialogFactory for the given type.
     */
    public static void showPrompt(WindowErrorType windowErrorType, Activity activity, FragmentManager fragmentManager) {
        WindowErrorDialogFactory.create(windowErrorType).show(fragmentManager);
    }

    /**
     * A dialog already under the tag gets the new state bound to it. Only when none exists is a
     * new one built, carrying the state's enum name under "viewModel".
     */
    public static void openReadingDialogStatic(ReadingDialogState readingViewModel, FragmentManager fragmentManager) {
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("document.chip.wa.ui.ChipReadingDialogFragment");
        ChipReadingDialog chipReadingDialog = findFragmentByTag instanceof ChipReadingDialog ? (ChipReadingDialog) findFragmentByTag : null;
        if (chipReadingDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putString("viewModel", readingViewModel.name());
            ChipReadingDialog chipReadingDialog2 = new ChipReadingDialog();
            chipReadingDialog2.setArguments(bundle);
            // The second lookup covers a fragment that holds the tag but is not a
            // ChipReadingDialog. The first check yields null for it, and showing would otherwise
            // put two fragments under one tag.
            if (fragmentManager.findFragmentByTag("document.chip.wa.ui.ChipReadingDialogFragment") == null) {
                chipReadingDialog2.show(fragmentManager, "document.chip.wa.ui.ChipReadingDialogFragment");
                return;
            }
            return;
        }
        chipReadingDialog.bind(readingViewModel);
    }

    /**
     * Only the callback with ordinal 1 acts: it sets quitConfirmed on the current request before
     * the success UI is shown. All others are ignored.
     */
    @Override
    public final void onStatusChanged(ResultCallback resultCallback) {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        ChipReadRequest chipReadRequest = chipReadingPresenter.session.request.holder.state;
        if (resultCallback.ordinal() != 1) {
            return;
        }
        chipReadRequest.quitConfirmed = true;
        chipReadingPresenter.showSuccessUi();
    }

    /**
     * Only ordinal 0 acts: it records MULTI_WINDOW_UNSUPPORTED and finishes the host with CANCEL.
     */
    @Override
    public final void onCancelRequest(WindowErrorType windowErrorType) {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        chipReadingPresenter.getClass();
        if (windowErrorType.ordinal() != 0) {
            return;
        }
        chipReadingPresenter.session.sessionState.report(ChipStatus.MULTI_WINDOW_UNSUPPORTED, -1);
        chipReadingPresenter.host.finishWith(ChipResult.CANCEL);
    }

    @Override
    public final void onCompleted(ResultEvent resultEvent) {
        this.guard.getClass();
        this.presenter.handleResultEvent(resultEvent);
    }

    /**
     * The reader takes the intent first, and a non-null ResultEvent mapped from its return code
     * goes to the controller dispatcher's onRequested. A ResponseSink is then scheduled on the
     * presenter even when no event came out.
     */
    @Override
    public final void accept(Intent intent) {
        ChipReadController chipReadController = this.controller;
        // An intent that arrives with no controller is dropped. This happens before onAttach, and
        // when the host lacks ChipReadCallbacks.
        if (chipReadController == null) {
            this.guard.getClass();
            return;
        }
        chipReadController.threadChecker.getClass();
        Objects.toString(intent);
        ResultEvent parse = ChipErrors.fromCode(chipReadController.chipReader.setIntent(intent), chipReadController.resultMapper);
        if (parse != null) {
            chipReadController.callbackDispatcher.onRequested(parse);
        }
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        chipReadingPresenter.guard.getClass();
        CaptureCallback scheduler = chipReadingPresenter.scheduler;
        ResponseSink responseSink = new ResponseSink(chipReadingPresenter);
        ((SchedulerImpl) scheduler).execute(responseSink);
    }

    @Override
    public final void onRequested(ResultEvent resultEvent) {
        this.guard.getClass();
        this.presenter.handleResultEvent(resultEvent);
    }

    /**
     * The ServiceRunner in mode 2 is posted on the main looper one second after the task is
     * queued, whether or not the task has run by then.
     */
    public final void onReadRequest(ReadRequest readRequest) {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        CaptureCallback scheduler = chipReadingPresenter.scheduler;
        ReadRequestTask readRequestTask = new ReadRequestTask(chipReadingPresenter, readRequest);
        ((SchedulerImpl) scheduler).execute(readRequestTask);
        new Handler(Looper.getMainLooper()).postDelayed(new ServiceRunner(this, 2), 1000L);
    }

    @Override
    public final void navigateTo(ErrorType navigationTarget) {
        FragmentHelper.showDialog(this, new ShowDialogLauncher(navigationTarget));
        this.presenter.getClass();
    }

    /**
     * openScreen and openReadingDialog go through LifecycleSafeDispatcher, which is registered in
     * onAttach and unregistered in onDetach. navigateTo and openOverlay use FragmentHelper
     * directly.
     */
    @Override
    public final void openScreen(ScreenType screenType) {
        LifecycleSafeDispatcher.of(this).dispatch(new FragmentCallback(screenType, 1));
        this.presenter.getClass();
    }

    @Override
    public final void openReadingDialog(ReadingDialogState readingViewModel) {
        LifecycleSafeDispatcher.of(this).dispatch(new EnumActionRouter(readingViewModel, 1));
        this.presenter.getClass();
    }

    @Override
    public final void openOverlay(ChipErrorType chipErrorType) {
        FragmentHelper.showErrorScreen(this, new FragmentLauncher2(chipErrorType));
        this.presenter.getClass();
    }

    /**
     * The value is written to the reader's timeout before start, so the controller starts with it
     * in place.
     */
    @Override
    public final void setStatus(int status) {
        this.controller.threadChecker.getClass();
        this.controller.chipReader.timeout = status;
        this.controller.start();
    }

    /**
     * The reader is reset before the controller stops. onEvent calls this before sending success
     * or failure.
     */
    @Override
    public final void onResumeRead() {
        this.controller.threadChecker.getClass();
        this.controller.chipReader.reset();
        this.controller.stop();
    }

    /**
     * The runnable is posted to the UI thread. With no activity, as after detach, the step is
     * dropped without notice.
     */
    @Override
    public final void showOnUiThread(ChipReadingStep chipReadingStep, ChipReadRequest chipReadRequest) {
        ShowOnUiRunnable runnable = new ShowOnUiRunnable(this, chipReadingStep, chipReadRequest);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Before a view exists this returns early, leaving headerView, cardView and progressOverlay
     * null, so showProgressOverlay and hideProgressOverlay need it to have run. The three card
     * listeners are one SessionBridge class, told apart by modes 0, 1 and 2.
     */
    @Override
    public final void bindViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        ChipHeaderView chipHeaderView = (ChipHeaderView) view.findViewById(2131363337);
        this.headerView = chipHeaderView;
        chipHeaderView.setBackButtonListener(new BackButtonListener(this));
        ChipMyNumberCardView chipMyNumberCardView = (ChipMyNumberCardView) view.findViewById(2131363315);
        this.cardView = chipMyNumberCardView;
        chipMyNumberCardView.setNextButtonListener(new MainClickListener(17, this));
        this.cardView.setOnSwitchFunctionListener(new SessionBridge(this, 0));
        this.cardView.setOnViewUpdatedListener(new SessionBridge(this, 1));
        this.cardView.setOnClickScanQrCodeButtonListener(new SessionBridge(this, 2));
        this.progressOverlay = (ProgressOverlayView) view.findViewById(2131363349);
    }

    @Override
    public final void onQuitRequest() {
        ResultCallback quitVerifyChip = ResultCallback.QUIT_VERIFY_CHIP;
        FragmentHelper.showDialog(this, new QuitDialogLauncher());
    }

    @Override
    public final void onReadingFinished() {
        LifecycleSafeDispatcher.of(this).dispatch(new FragmentActionRouter(1));
    }

    /**
     * One ExceptionHandlerRunnable becomes both the process-wide default handler and the
     * ProcessingThreads handler under key 3. restoreUncaughtHandler reverses both.
     */
    @Override
    public final void installExceptionHandler() {
        this.guard.getClass();
        ExceptionHandlerRunnable exceptionHandlerRunnable = new ExceptionHandlerRunnable(this);
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandlerRunnable);
        ProcessingThreads.setUncaughtExceptionHandler(3, exceptionHandlerRunnable);
    }

    @Override
    public final void onMultiWindowUnsupported() {
        WindowErrorType windowErrorType = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
        FragmentHelper.showDialog(this, new ActivityRouter(windowErrorType, 4));
    }

    /**
     * Like showOnUiThread, this is dropped when there is no activity. It uses ServiceRunner mode 0
     * here and mode 1 in showSuccessUi.
     */
    @Override
    public final void refreshReadingUi() {
        ServiceRunner runner = new ServiceRunner(this, 0);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runner);
        }
    }

    @Override
    public final void showSuccessUi() {
        ServiceRunner runner = new ServiceRunner(this, 1);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runner);
        }
    }

    /**
     * Clears the stored error before finishing with CANCEL, whereas onCancelClick finishes without
     * touching it.
     */
    @Override
    public final void cancelRead() {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        ChipReadRequest chipReadRequest = chipReadingPresenter.session.request.holder.state;
        chipReadRequest.error = null;
        chipReadingPresenter.host.finishWith(ChipResult.CANCEL);
    }

    /**
     * Keeps the rest of the request and only clears the error plus cancel and retry state before
     * reloading.
     */
    @Override
    public final void resetReading() {
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        ChipReadRequest chipReadRequest = chipReadingPresenter.session.request.holder.state;
        chipReadRequest.error = null;
        chipReadingPresenter.session.cancel.reset();
        chipReadingPresenter.session.retryState.reset();
        chipReadingPresenter.reload(chipReadRequest);
    }

    public final void hideProgressOverlay() {
        this.progressOverlay.setVisibility(View.GONE);
    }

    @Override
    public final void onCancelClick() {
        this.presenter.host.finishWith(ChipResult.CANCEL);
    }

    @Override
    public final void dismiss() {
        this.presenter.getClass();
    }

    // The other dialog answer this screen takes; like dismiss, the presenter does nothing with it.
    @Override
    public final void onDone() {
        this.presenter.getClass();
    }

    public final void onBackRequested() {
        this.presenter.handleBackRequest();
    }

    // sends the event with id "29" through the presenter's event sink
    public final void reportEvent() {
        ChipEventReporter reporter = this.presenter.reporter;
        // The sink must be a LocalProcessingMarker for the cast below. The payload carries the
        // key's string form and an empty list.
        ProcessingMarker sink = reporter.eventSink;
        FourPartKey record = SessionCodec.encode(reporter.source, "29");
        ArrayList list = new ArrayList<>();
        String s = record.toString();
        RequestPayload message = new RequestPayload(s, list);
        ((LocalProcessingMarker) sink).log(message);
    }

    public final void showProgressOverlay() {
        this.progressOverlay.setVisibility(View.VISIBLE);
    }

    public final void openHelpScreen() {
        FragmentHelper.showDialog(this, new HelpScreenLauncher());
    }

    /**
     * The card view's scan-QR-code button (SessionBridge's other modes). Open point: the screen it
     * opens is not in the tree, so whoever wires the screen supplies it as cardInfoRequest.
     */
    public FragmentAction cardInfoRequest;

    /**
     * Does nothing while cardInfoRequest is unset.
     */
    public final void requestCardInfo() {
        if (this.cardInfoRequest != null) {
            FragmentHelper.showDialog(this, this.cardInfoRequest);
        }
    }

    /**
     * Any earlier callback is removed first, so a repeat call never leaves two back callbacks on
     * the dispatcher. The callback is added without a lifecycle owner, which is why onDestroy
     * removes it by hand.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.backPressCallback != null) {
            this.backPressCallback.remove();
        }
        this.backPressCallback = new BackPressCallback(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this.backPressCallback);
    }

    /**
     * The presenter is built only once, so it keeps its session across a detach and reattach. It
     * and targetData are both read from the same arguments, and requireArguments throws if none
     * were set.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        LifecycleSafeDispatcher.register(this);
        if (this.presenter == null) {
            this.presenter = ChipReadingPresenterFactory.create(context, VerifyIdChipRequestFactory.fromBundle(requireArguments()));
            this.presenter.targetData = IdentifyIdRequestMapper.fromBundle(requireArguments()).targetData;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // For a host without ChipReadCallbacks the presenter is released and no controller is created.
        // Controller stays null, and view and host are not wired.
        if (!(activity instanceof ChipReadCallbacks)) {
            this.presenter.releaseUnsupportedHost();
            return;
        }
        // Presenter view and host are assigned only here. Later calls through presenter.view, such
        // as in onPause and onViewCreated, depend on a host that passed the check above.
        this.controller = ITrustFactory.createITrust(activity, this);
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        ChipReadCallbacks chipCallbacks = (ChipReadCallbacks) activity;
        chipReadingPresenter.view = this;
        chipReadingPresenter.host = chipCallbacks;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LifecycleSafeDispatcher.restoreState(this, bundle);
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558618, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        this.backPressCallback.remove();
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LifecycleSafeDispatcher.unregister(this);
    }

    /**
     * Goes through presenter.view, which is this fragment once onAttach linked it, so handlers set
     * by installExceptionHandler are reverted on every pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        chipReadingPresenter.guard.getClass();
        chipReadingPresenter.view.restoreUncaughtHandler();
    }

    /**
     * Multi-window mode is checked again on every resume, and the presenter gets the result to act
     * on.
     */
    @Override
    public final void onResume() {
        super.onResume();
        boolean check = MultiWindowChecker.isInMultiWindowMode(getActivity());
        this.presenter.onSupportChecked(check);
    }

    /**
     * Session state is initialized only when bundle is null, so a restored fragment keeps its
     * state. Views are bound before reload so the reload can update them.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ChipIdentificationPresenter chipReadingPresenter = this.presenter;
        if (bundle == null) {
            chipReadingPresenter.session.state.initialize();
        }
        chipReadingPresenter.view.bindViews();
        chipReadingPresenter.reload(chipReadingPresenter.session.request.holder.state);
    }
}
