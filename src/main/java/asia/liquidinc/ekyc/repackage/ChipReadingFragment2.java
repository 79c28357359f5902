/*
 * Hosts the NFC chip-reading screen and connects a ChipReadingPresenter with an NfcChipReader.
 * onAttach builds the presenter from the argument bundle. When the host activity is a
 * ChipRouteListener, onAttach also creates the reader with this fragment as its listener and sets
 * the presenter's view and router; otherwise the presenter handles an unsupported host. Input from
 * views and events from the reader go to presenter.process and related presenter calls. The
 * presenter drives the screen back through the view interfaces, whose work is posted to the UI
 * thread or the LifecycleSafeDispatcher. handleCommand passes PINs to the reader and starts a read
 * task chosen by card kind.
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

import account.ui.ClickHandler;
import app.bridge.ActivityRouter;
import app.bridge.DelegatingCallbacks2;
import app.bridge.EnumActionRouter;
import app.bridge.FeatureRunner;
import app.bridge.FragmentActionRouter;
import app.bridge.FragmentCallback;
import app.ui.MainClickListener;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.LifecycleSafeDispatcher;
import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipContentContainerView;
import app.task.ActionTask;

import java.util.List;
import java.util.Objects;

public class ChipReadingFragment2
    extends Fragment
    implements ChipReadingView,
    ResultListener5,
    IntentHandler,
    ResultListener,
    ChipReadingCallbacks,
    Dismissable,
    ChipDialogListener,
    ChipStatusListener,
    ChipCaptureListener,
    ChipLifecycleListener,
    ChipFlowOwner
{
  public static final int DEFAULT_CODE = 0;

  public final EmptyGuard logger = ScopeFactory.create();

  /**
   * Captured when the fragment is constructed, before installExceptionHandler replaces the
   * default, so restoreDefaultHandler can reinstate it; null when no default handler existed then.
   */
  public final Thread.UncaughtExceptionHandler defaultExceptionHandler =
      Thread.getDefaultUncaughtExceptionHandler();
  /**
   * Created in onAttach only while null, so the same instance survives a detach and reattach; most
   * callbacks dereference it unchecked and assume onAttach ran.
   */
  public ChipReadingPresenter presenter;
  /**
   * Set only in onAttach for a ChipRouteListener host and null otherwise; accept checks for that
   * case, but other reader calls do not.
   */
  public NfcChipReader controller;
  /**
   * headerView, contentContainer and progressOverlay are assigned in onDismissed, so showProgress,
   * hideProgress and bindStep require that call to have happened.
   */
  public ChipHeaderView headerView;
  public LiquidChipContentContainerView contentContainer;
  public ProgressOverlayView progressOverlay;
  /**
   * Replaced in each onActivityCreated; onDestroy removes it without a null check.
   */
  public BackPressCallback backCallback;
  /** The flow's event context for ChipEventListener; set by whoever wires the chip flow. */
  public ChipFlowContext flowContext;

  /**
   * Built once per fragment and passed to read tasks in handleCommand: front for kind 0, back for
   * kinds 1 and 20, diagonal for kind 2, close for kind 19.
   */
  public final ResultForwardingCallback frontStepHandler = new ResultForwardingCallback(this);
  public final VerificationCallbackAdapter backStepHandler = new VerificationCallbackAdapter(this);
  public final ResultCallbackAdapter2 diagonalStepHandler = new ResultCallbackAdapter2(this);
  public final CloseStepAdapter closeStepHandler = new CloseStepAdapter(this);

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The bundle is null on first creation and carries saved state after recreation.
    LifecycleSafeDispatcher.restore(this, bundle);
  }

  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // The old callback is removed first so repeated activity creation never leaves two back
    // callbacks on the dispatcher.
    if (backCallback != null) {
      backCallback.remove();
    }
    backCallback = new BackPressCallback(this);
    requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Paired with unregister in onDetach.
    LifecycleSafeDispatcher.register(this);
    if (presenter == null) {
      // requireArguments throws IllegalStateException when the fragment was created without
      // arguments.
      ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(requireArguments());
      presenter = ChipPresenterFactory.create(context, arguments);
    }
    FragmentActivity activity = getActivity();
    if (activity != null) {
      if (activity instanceof ChipRouteListener) {
        // The same bundle is parsed a second time for the reader; this fragment is passed as the
        // reader's listener.
        controller = ChipReaderFactory.create(activity,
                VerifyIdChipRequestFactory.fromBundle(requireArguments()),
                this);
        ChipSessionCallbacks callbacks = new ChipSessionCallbacks();
        ScanSessionHolder session = new ScanSessionHolder();
        session.session = callbacks;
        // The reader keeps this session holder and later passes it to ChipErrors.fromCode in
        // accept().
        controller.pendingRequest = session;
        ChipReadingPresenter presenter = this.presenter;
        ChipRouteListener router = (ChipRouteListener) activity;
        // Later calls such as onPause, onResult and onQuit go through presenter.view and
        // presenter.router, so they depend on this branch having run.
        presenter.view = this;
        presenter.router = router;
      } else {
        // With such a host, controller stays null and presenter.view and router are not assigned
        // here.
        presenter.handleUnsupportedHost();
      }
    }
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager adds the returned view itself.
    return inflater.inflate(2131558622, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // May receive null when there is no saved state.
    presenter.restoreState(savedInstanceState);
  }

  @Override
  public final void onPause() {
    super.onPause();
    ChipReadingPresenter presenter = this.presenter;
    presenter.guard.getClass();
    // presenter.view is this fragment once onAttach has wired it, so this undoes
    // installExceptionHandler whenever the screen pauses.
    presenter.view.restoreDefaultHandler();
  }

  @Override
  public final void onResume() {
    super.onResume();
    FragmentActivity activity = getActivity();
    // Re-evaluated on every resume, since the window mode can change while the screen is in the
    // background.
    boolean multiWindow = MultiWindowChecker.isInMultiWindowMode(activity);
    ChipReadingPresenter chipReadingPresenter = this.presenter;
    chipReadingPresenter.setMultiWindow(multiWindow);
  }

  @Override
  public final void onDestroy() {
    // Throws NullPointerException if onActivityCreated never ran.
    backCallback.remove();
    super.onDestroy();
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    LifecycleSafeDispatcher.unregister(this);
  }

  @Override
  public final void onDismissed() {
    // Returns before any lookup when the fragment has no view yet.
    View view = getView();
    if (view == null) {
      return;
    }

    progressOverlay = (ProgressOverlayView) view.findViewById(R.id.progress);
    headerView = (ChipHeaderView) view.findViewById(R.id.header);
    headerView.setBackButtonListener(new MainClickListener(15, this));
    contentContainer = (LiquidChipContentContainerView) view.findViewById(R.id.side_container);
    // The function and document types from the arguments choose which content view the container
    // creates.
    ScreenArguments arguments =
        VerifyIdChipRequestFactory.fromBundle(this.requireArguments());
    ChipContentView content =
        contentContainer.createChipView(arguments.functionType, arguments.documentType);
    // Each known content type gets a next-button handler, its own input listener and a
    // view-updated listener; a content view of any other type gets no listeners.
    if (content instanceof ChipExcludeBackView) {
      ChipExcludeBackView excludeBackView = (ChipExcludeBackView) content;
      excludeBackView.setNextButtonListener(new ClickHandler(this, 7, excludeBackView));
      excludeBackView.setOnDriverLicenseInputListener(new DriverLicenseInputListener(this));
      excludeBackView.setOnViewUpdatedListener(new DelegatingCallbacks2(this));
    } else if (content instanceof ChipMyNumberInputView) {
      ChipMyNumberInputView myNumberView = (ChipMyNumberInputView) content;
      myNumberView.setNextButtonListener(new ClickHandler(this, 8, myNumberView));
      myNumberView.setOnMyNumberInputListener(new StateHolder2(this));
      myNumberView.setOnViewUpdatedListener(new DelegatingCallbacks2(this));
    } else if (content instanceof ResidenceCardView) {
      ResidenceCardView residenceCardView = (ResidenceCardView) content;
      residenceCardView.setNextButtonListener(new ClickHandler(this, 5, residenceCardView));
      residenceCardView.setOnResidenceInputListener(new ChipEventListener(this));
      residenceCardView.setOnViewUpdatedListener(new DelegatingCallbacks2(this));
    } else if (content instanceof ChipPermanentView) {
      ChipPermanentView permanentView = (ChipPermanentView) content;
      permanentView.setNextButtonListener(new ClickHandler(this, 6, permanentView));
      permanentView.setOnResidenceInputListener(new ChipEventListener(this));
      permanentView.setOnViewUpdatedListener(new DelegatingCallbacks2(this));
    }
  }

  @Override
  public final void setCurrentStep(int step) {
    NfcChipReader controller = this.controller;
    controller.owner.getClass();
    // The value is stored in the pin store before polling starts, so the reader starts with it
    // already in place.
    controller.pinStore.timeout = step;
    this.controller.startPolling();
  }

  @Override
  public final void forwardEvent(ResultCallback callback) {
    presenter.process(callback);
  }

  public final void forwardDocumentSide(ChipGuideStep2 step) {
    presenter.process(step);
  }

  public final void forwardPermanentSide(ChipGuideStep step) {
    ChipReadingPresenter presenter = this.presenter;
    presenter.process(step);
  }

  public final void forwardResidenceSide(ChipScreenStep step) {
    presenter.process(step);
  }

  public final void forwardToPresenter(ChipRequestB request, CredentialType viewPresenter) {
    presenter.process(request, viewPresenter);
  }

  public final void hideProgress() {
    progressOverlay.setVisibility(View.GONE);
  }

  @Override
  public final void installExceptionHandler() {
    logger.getClass();
    // Replaces both the process-wide default handler and the handler for ProcessingThreads index
    // 3, the same index that restoreDefaultHandler clears.
    FragmentExceptionHandler handler = new FragmentExceptionHandler(this);
    Thread.setDefaultUncaughtExceptionHandler(handler);
    ProcessingThreads.setUncaughtExceptionHandler(3, handler);
  }

  public final void onBackPressedButton(View view) {
    presenter.onBackPressed();
  }

  @Override
  public final void onCancel(ChipErrorType type) {
    presenter.cancel();
  }

  @Override
  public final void onCancelReading() {
    ChipReadingPresenter presenter = this.presenter;
    ApplicantData holder = presenter.flow.session.holder;
    // The error is cleared before CANCEL is routed so no stale error is left behind.
    holder.args.error = null;
    ChipRouteListener router = presenter.router;
    router.onResult(ChipResult.CANCEL);
  }

  @Override
  public final void onCaptureDone() {
    presenter.getClass();
  }

  // The NFC error dialog's answer; as on the wa screen, the presenter does nothing with it.
  @Override
  public final void dismiss() {
    presenter.getClass();
  }

  public final void onCaptureReady(VerificationStatus status) {
    ChipReadingPresenter presenter = this.presenter;
    SchedulerImpl sender = presenter.sender;
    // The cast to HandlerThreadExecutor2 throws ClassCastException if the presenter's sender is
    // any other SchedulerImpl.
    ChipCaptureTask task = new ChipCaptureTask(presenter, status);
    ((HandlerThreadExecutor2) sender).submit(task);
    // After the task is queued, FeatureRunner code 2 is posted to the main looper with a 1000 ms
    // delay, whatever the outcome of the task.
    new Handler(Looper.getMainLooper()).postDelayed(new FeatureRunner(this, 2), 1000L);
  }

  @Override
  public final void onCompleted(ResultEvent event) {
    EmptyGuard guard = this.logger;
    guard.getClass();
    ChipReadingPresenter presenter = this.presenter;
    presenter.process(event);
  }

  /**
   * Clears the core error. The secondary step advances only when that holder has no
   * error and its mode maps to step 2. A next step of 0 keeps the current step. The
   * notifier fires before commit.
   */
  @Override
  public final void onCompleteVerification() {
    ChipReadingPresenter presenter = this.presenter;
    ApplicantData coreHolder = presenter.flow.session.holder;
    CallbackArgs chipArgs = coreHolder.args;
    chipArgs.error = null;
    ApplicantData secondaryHolder = presenter.flow.fieldHolder.holder;
    CallbackArgs secondaryArgs = secondaryHolder.args;
    if (secondaryArgs.error == null && AuthStateStore.ordinal(secondaryArgs.mode) == 2) {
      int updatedStep = secondaryArgs.steps.next(secondaryArgs.step);
      if (updatedStep != 0) {
        secondaryArgs.step = updatedStep;
      }
    }
    presenter.flow.completionNotifier.send();
    // Commits the core holder's arguments, whose error was cleared at the start.
    presenter.commit(chipArgs);
  }

  public final void onDriverLicenseNext(
      ChipExcludeBackView view, View button) {
    ChipReadingPresenter presenter = this.presenter;
    NextInfo info = view.getNextInfo();
    // The view's next info is handed over with advance before confirm runs.
    presenter.advance(info);
    presenter.confirm();
  }

  public final void onMyNumberNext(ChipMyNumberInputView view, View button) {
    ChipReadingPresenter presenter = this.presenter;
    NextInfo info = view.getNextInfo();
    presenter.advance(info);
    presenter.confirm();
  }

  @Override
  public final void onFailed(ResultEvent event) {
    logger.getClass();
    ChipReadingPresenter presenter = this.presenter;
    presenter.process(event);
  }

  @Override
  public final void onFinished() {
    presenter.getClass();
  }

  @Override
  public final void onFinishedLoading() {
    // Routed through the dispatcher rather than run directly, so the fragment action goes through
    // the lifecycle-aware path.
    LifecycleSafeDispatcher.get(this).dispatch(new FragmentActionRouter(0));
  }

  @Override
  public final void onMultiWindowChanged(WindowErrorType type) {
    ChipReadingPresenter presenter = this.presenter;
    presenter.getClass();
    // Only ordinal 0 reports MULTI_WINDOW_UNSUPPORTED with -1 and routes CANCEL; every other type
    // is ignored here.
    if (type.ordinal() == 0) {
      ChipStatus status = ChipStatus.MULTI_WINDOW_UNSUPPORTED;
      SessionResultReporter reporter = presenter.flow.statusReporter;
      reporter.report(status, -1);
      ChipRouteListener router = presenter.router;
      router.onResult(ChipResult.CANCEL);
    }
  }

  @Override
  public final void onMultiWindowUnsupported() {
    WindowErrorType type = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
    // Only shows the dialog; the flow is cancelled later through onMultiWindowChanged.
    FragmentHelper.showDialog(this, new ActivityRouter(type, 1));
  }

  @Override
  public final void showFragmentDialog(FragmentRequest request) {
    ActivityFragmentLauncher launcher = new ActivityFragmentLauncher(request);
    FragmentHelper.showDialog(this, launcher);
    ChipReadingPresenter presenter = this.presenter;
    presenter.getClass();
  }

  @Override
  public final void onQuit() {
    presenter.router.onResult(ChipResult.CANCEL);
  }

  @Override
  public final void onRequested(ResultEvent event) {
    EmptyGuard guard = this.logger;
    guard.getClass();
    ChipReadingPresenter presenter = this.presenter;
    presenter.process(event);
  }

  @Override
  public final void onResult(ChipResult result) {
    // Both branches stop reading through presenter.view.retryCapture and end with listener.send.
    // Only OK sends successNotifier; any other result, null included, sends failureNotifier.
    if (result == ChipResult.OK) {
      ChipReadingPresenter presenter = this.presenter;
      presenter.view.retryCapture();
      ChipFlowHolder flowHolder = presenter.flow;
      flowHolder.successNotifier.send();
      flowHolder.listener.send();
    } else {
      ChipReadingPresenter presenter = this.presenter;
      presenter.view.retryCapture();
      ChipFlowHolder flowHolder = presenter.flow;
      flowHolder.failureNotifier.send();
      flowHolder.listener.send();
    }
  }

  public final void onRetryFromError() {
    presenter.retry();
  }

  @Override
  public final void onStartCapture() {
    // FeatureRunner code 0 runs on the UI thread and is dropped when the fragment has no activity;
    // onStopCapture does the same with code 1.
    FeatureRunner runner = new FeatureRunner(this, 0);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runner);
    }
  }

  @Override
  public final void onStopCapture() {
    FeatureRunner runner = new FeatureRunner(this, 1);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runner);
    }
  }

  @Override
  public final void retryCapture() {
    // Despite its name, this stops the reading: it clears the pin store and then stops polling.
    NfcChipReader controller = this.controller;
    EmptyGuard logger = controller.owner;
    logger.getClass();
    // The pin store drops the touched card and its PINs before the reader stops.
    controller.pinStore.reset();
    this.controller.stopPolling();
  }

  public static void showGuideDialog(CaptureDialogType type, FragmentManager fragmentManager) {
    ChipNfcErrorDialogFragment dialog = new ChipNfcErrorDialogFragment();
    Bundle args = new Bundle();
    // The dialog receives only the enum's name as the "name" argument.
    args.putString("name", type.name());
    dialog.setArguments(args);
    dialog.showIfNotShown(fragmentManager);
  }

  public static void dismissReadingDialog(FragmentManager fragmentManager) {
    // Uses the same tag as showOrUpdateReadingDialog, and dismisses only a fragment of the
    // expected type that is still added.
    Fragment fragment = fragmentManager.findFragmentByTag("document.chip.he.ui.ChipReadingDialogFragment");
    ChipReadingProgressDialog dialog;
    if (fragment instanceof ChipReadingProgressDialog) {
      dialog = (ChipReadingProgressDialog) fragment;
    } else {
      dialog = null;
    }
    if (dialog != null && dialog.isAdded()) {
      dialog.dismiss();
    }
  }

  public static void showWindowErrorDialog(
      WindowErrorType type, Activity activity, FragmentManager fragmentManager) {
    WindowErrorDialogFactory.create(type).show(fragmentManager);
  }

  public static void showOrUpdateReadingDialog(ReadState state, FragmentManager fragmentManager) {
    Fragment fragment = fragmentManager.findFragmentByTag("document.chip.he.ui.ChipReadingDialogFragment");
    ChipReadingProgressDialog dialog;
    if (fragment instanceof ChipReadingProgressDialog) {
      dialog = (ChipReadingProgressDialog) fragment;
    } else {
      dialog = null;
    }
    // A shown dialog is updated in place; otherwise a new one is created with the state name in
    // "viewModel".
    if (dialog == null) {
      Bundle bundle = new Bundle();
      bundle.putString("viewModel", state.name());
      ChipReadingProgressDialog newDialog = new ChipReadingProgressDialog();
      newDialog.setArguments(bundle);
      // Checked again so the dialog is never added twice
      if (fragmentManager.findFragmentByTag("document.chip.he.ui.ChipReadingDialogFragment") == null) {
        newDialog.show(fragmentManager, "document.chip.he.ui.ChipReadingDialogFragment");
      }
    } else {
      dialog.setViewModel(state);
    }
  }

  @Override
  public final void onStepChanged(ChipGuideStep2 step, CallbackArgs args) {
    // Each overload posts an ActionTask with its own code (5 to 8) to the UI thread; the update is
    // dropped while the fragment is detached.
    ActionTask runnable = new ActionTask(this, step, args, 6);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  @Override
  public final void onStepChanged(ChipRequestB request, CallbackArgs args) {
    ActionTask runnable = new ActionTask(this, request, args, 7);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  @Override
  public final void onStepChanged(ChipGuideStep step, CallbackArgs args) {
    ActionTask runnable = new ActionTask(this, step, args, 5);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  @Override
  public final void onStepChanged(ChipScreenStep step, CallbackArgs args) {
    ActionTask runnable = new ActionTask(this, step, args, 8);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  @Override
  public final void checkDeviceReady() {
    // The feature is checked before the enabled state. A missing feature reports the status from
    // ChipStatusFactory code 1, a disabled adapter reports code 2, and each reports it with -1 and
    // then finishes with the core holder's arguments.
    boolean nfcAvailable = controller.hasNfcFeature();
    if (!nfcAvailable) {
      logger.getClass();
      ChipReadingPresenter presenter = this.presenter;
      presenter.getClass();
      ChipStatus status = ChipStatusFactory.create(1);
      SessionResultReporter reporter = presenter.flow.statusReporter;
      reporter.report(status, -1);
      CallbackArgs args = presenter.flow.session.holder.args;
      presenter.finish(args);
      return;
    }

    boolean nfcEnabled = controller.isNfcEnabled();
    if (!nfcEnabled) {
      logger.getClass();
      ChipReadingPresenter presenter = this.presenter;
      presenter.getClass();
      ChipStatus status = ChipStatusFactory.create(2);
      SessionResultReporter reporter = presenter.flow.statusReporter;
      reporter.report(status, -1);
      CallbackArgs args = presenter.flow.session.holder.args;
      presenter.finish(args);
      return;
    }

    logger.getClass();
    ChipReadingPresenter presenter = this.presenter;
    int currentMode = presenter.flow.session.holder.args.mode;
    // With NFC usable, only mode 1 confirms automatically; in any other mode the screen waits for
    // input.
    if (currentMode == 1) {
      presenter.confirm();
    }
  }

  @Override
  public final void restoreDefaultHandler() {
    logger.getClass();
    Thread.UncaughtExceptionHandler handler = defaultExceptionHandler;
    // When no default handler existed at construction, the current default stays in place, but
    // index 3 is cleared in either case.
    if (handler != null) {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
    ProcessingThreads.clearUncaughtExceptionHandler(3);
  }

  public final void onResidenceNext(ResidenceCardView view, View button) {
    ChipReadingPresenter presenter = this.presenter;
    NextInfo info = view.getNextInfo();
    presenter.advance(info);
    presenter.confirm();
  }

  public final void onPermanentNext(ChipPermanentView view, View button) {
    ChipReadingPresenter presenter = this.presenter;
    NextInfo info = view.getNextInfo();
    presenter.advance(info);
    presenter.confirm();
  }

  public final void bindStep(ChipRequestB request, CallbackArgs args) {
    ResponseHandler header = request.header;
    // The header update is posted to the UI thread, but the content is bound at once on the
    // calling thread, even when there is no activity, so the header can change after the content.
    ChipDispatchRunnable runnable = new ChipDispatchRunnable(this, header);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
    contentContainer.bindContent(request, args);
  }

  public final void bindStep(ChipScreenStep step, CallbackArgs args) {
    ResponseHandler header = step.header;
    ChipDispatchRunnable runnable = new ChipDispatchRunnable(this, header);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
    contentContainer.bindContent(step, args);
  }

  public final void bindStep(ChipGuideStep step, CallbackArgs args) {
    ResponseHandler header = step.header;
    ChipDispatchRunnable runnable = new ChipDispatchRunnable(this, header);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
    contentContainer.bindContent(step, args);
  }

  public final void bindStep(ChipGuideStep2 step, CallbackArgs args) {
    ResponseHandler header = step.header;
    ChipDispatchRunnable runnable = new ChipDispatchRunnable(this, header);
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
    contentContainer.bindContent(step, args);
  }

  @Override
  public final void showCaptureDialog(CaptureDialogType type) {
    FragmentCallback callback = new FragmentCallback(type, 0);
    // Goes through the dispatcher like showReadingDialog; the presenter is only dereferenced
    // afterwards.
    LifecycleSafeDispatcher.get(this).dispatch(callback);
    ChipReadingPresenter presenter = this.presenter;
    presenter.getClass();
  }

  @Override
  public final void showErrorDialog(ChipErrorType type) {
    FragmentLauncher2 errorDialogAction = new FragmentLauncher2(type);
    FragmentHelper.showErrorScreen(this, errorDialogAction);
    ChipReadingPresenter presenter = this.presenter;
    presenter.getClass();
  }

  public final void showProgress() {
    progressOverlay.setVisibility(View.VISIBLE);
  }

  @Override
  public final void showQuitDialog() {
    ResultCallback callback = ResultCallback.QUIT_VERIFY_CHIP;
    QuitDialogLauncher2 quitDialogAction = new QuitDialogLauncher2();
    FragmentHelper.showDialog(this, quitDialogAction);
  }

  @Override
  public final void showReadingDialog(ReadState state) {
    EnumActionRouter runnable = new EnumActionRouter(state, 0);
    LifecycleSafeDispatcher.get(this).dispatch(runnable);
    ChipReadingPresenter presenter = this.presenter;
    presenter.getClass();
  }

  @Override
  public final void accept(Intent intent) {
    NfcChipReader controller = this.controller;
    // Without a reader, which happens when the host is not a ChipRouteListener, the intent is
    // ignored.
    if (controller == null) {
      EmptyGuard logger = this.logger;
      logger.getClass();
      return;
    }

    EmptyGuard owner = controller.owner;
    Objects.toString(intent);
    owner.getClass();

    // The pin store returns an int code for the intent; ChipErrors.fromCode maps it with the
    // session holder stored in onAttach, and only a non-null event is forwarded to the reader's
    // callback.
    int pinPacket = controller.pinStore.setIntent(intent);
    ResultEvent result = ChipErrors.fromCode(pinPacket, controller.pendingRequest);
    if (result != null) {
      ResultListener forwarder = controller.callback;
      forwarder.onRequested(result);
    }

    ChipReadingPresenter presenter = this.presenter;
    EmptyGuard guard = presenter.guard;
    guard.getClass();

    SchedulerImpl sender = presenter.sender;
    // The presenter's IntentAction is queued whether or not an event was forwarded.
    IntentAction intentAction = new IntentAction(presenter);
    ((HandlerThreadExecutor2) sender).submit(intentAction);
  }

  @Override
  public final void handleCommand(CardState cardState) {
    // Hands every entry to the reader, stopping at the first one it refuses
    List<ResultPair3> tokens = cardState.pairs;
    for (ResultPair3 token : tokens) {
      boolean result = this.controller.setPin(token.first, token.second.getValue());
      if (!result) {
        break;
      }
    }
    // After the PINs are set, the card kind picks the read task. For example, ordinal 20 builds a
    // MyNumberCardHandler with the whole card state and the back handler. Any ordinal not handled
    // below, such as 3, leaves the PINs set but starts no read.
    ChipCardKind state = cardState.kind;
    int ordinal = state.ordinal();
    if (ordinal == 0) {
      NfcChipReader controller = this.controller;
      ResultForwardingCallback handler = frontStepHandler;
      EmptyGuard owner = controller.owner;
      owner.getClass();

      ResultMapper mapper = new ResultMapper(controller, handler);
      controller.repackResult(mapper);
    } else {
      if (ordinal == 1) {
        NfcChipReader controller = this.controller;
        EmptyGuard owner = controller.owner;
        owner.getClass();

        CardReadTask reader = new CardReadTask(controller, backStepHandler);
        controller.repackResult(reader);
        return;
      }
      if (ordinal == 2) {
        NfcChipReader controller = this.controller;
        EmptyGuard owner = controller.owner;
        owner.getClass();

        JpkiReadTask reader = new JpkiReadTask(controller, diagonalStepHandler);
        controller.repackResult(reader);
        return;
      }
      if (ordinal == 19) {
        NfcChipReader controller = this.controller;
        EmptyGuard owner = controller.owner;
        owner.getClass();

        JpkiReadTask reader = new JpkiReadTask(controller, closeStepHandler);
        controller.repackResult(reader);
        return;
      }
      if (ordinal == 20) {
        NfcChipReader controller = this.controller;
        EmptyGuard owner = controller.owner;
        owner.getClass();

        MyNumberCardHandler handler = new MyNumberCardHandler(controller, cardState, backStepHandler);
        controller.repackResult(handler);
        return;
      }

      state.toString();
      logger.getClass();
    }
  }


  @Override
  public final ChipFlowContext getFlowContext() {
    // Null until some other code assigns flowContext.
    return flowContext;
  }
}
