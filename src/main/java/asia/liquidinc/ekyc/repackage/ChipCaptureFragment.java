/*
 * Hosts the chip-reading screen. onAttach creates a ChipReadPresenter from the fragment arguments
 * and makes this fragment the presenter's view. When the host activity is a ChipRouteListener,
 * onAttach also makes the activity the presenter's route listener and builds the RequestContext.
 * Clicks, dialog results, chip events and lifecycle calls are forwarded to the presenter or sent
 * as tasks through that RequestContext. The presenter renders steps through showStep, and
 * applyStep then shows or hides the header and binds the step into the content view. On request
 * the fragment installs its own default uncaught exception handler, and onPause puts back the one
 * captured at construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import account.ui.ClickHandler;
import app.bridge.ActivityRouter;
import app.bridge.DelegatingCallbacks;
import app.dispatch3.TaskRunner;
import app.nav.TaskRunnable;
import app.task.ActionTask;
import app.ui.MainClickListener;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipContentContainerView;

public class ChipCaptureFragment extends Fragment implements ChipCaptureView, ResultListener5, GuideDialogHost, QuitDialogHost, ChipRestartHost, ErrorDialogHost, WindowDialogHost {
  public BackPressCallback backCallback;
  /**
   * Built in onAttach only when the activity is a ChipRouteListener. onChipEvent and
   * onContentChanged dereference it, so they need that attach path to have completed.
   */
  public RequestContext controller;
  /**
   * Captured when the fragment is constructed so that restoreExceptionHandler can put it back
   * after installExceptionHandler replaces it. It is null if no default handler was set at that
   * time.
   */
  public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
  public LiquidChipContentContainerView contentView;
  public ChipHeaderView headerView;
  /**
   * Created in onAttach only while null, so a reattached fragment keeps the same presenter and its
   * session state.
   */
  public ChipReadPresenter presenter;
  public final EmptyGuard guard = ScopeFactory.create();
  /**
   * Each of these listeners is paired with one card kind in onChipEvent and is handed to the task
   * sent for that kind.
   */
  public final PermissionResultListener permissionListener;
  public final ResultListenerAdapter resultListener;
  public final RetryResultListener retryListener;
  public final ErrorResultListener errorListener;

  public ChipCaptureFragment() {
    this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    this.permissionListener = new PermissionResultListener(this);
    this.retryListener = new RetryResultListener(this);
    this.resultListener = new ResultListenerAdapter(this);
    this.errorListener = new ErrorResultListener(this);
  }

  @Override
  public final void onReadEnded() {
  }

  @Override
  public final void onChipEvent(ChipEvent event) {
    ChipCardKind type = event.cardKind;
    // Dispatches on the card kind's ordinal position, not its name. Positions 0, 1, 2 and 19 each
    // send a task with their own listener through the controller's handler. Positions 2 and 19
    // both send a RequestAction but with different listeners, and any other kind sends nothing.
    switch(type.ordinal()) {
      case 0: {
        RequestContext requestContext = this.controller;
        ResultListenerAdapter listener = this.resultListener;
        requestContext.handler.onEvent(new ProcessTask(requestContext, listener));
        break;
      }
      case 1: {
        RequestContext requestContext = this.controller;
        PermissionResultListener listener = this.permissionListener;
        requestContext.handler.onEvent(new PermissionTask(requestContext, listener));
        break;
      }
      case 2: {
        RequestContext requestContext = this.controller;
        RetryResultListener listener = this.retryListener;
        requestContext.handler.onEvent(new RequestAction(requestContext, listener));
        break;
      }
      case 19: {
        RequestContext requestContext = this.controller;
        ErrorResultListener listener = this.errorListener;
        requestContext.handler.onEvent(new RequestAction(requestContext, listener));
        break;
      }
      default: {
        EmptyGuard currentGuard = this.guard;
        type.toString();
        currentGuard.getClass();
      }
    }
  }

  @Override
  public final void onContinue() {
    this.guard.getClass();
    ChipReadPresenter presenter = this.presenter;
    // Proceeds only when the current step's mode is 1; in any other mode the continue is ignored.
    if (presenter.session.currentStep.holder.args.mode == 1) {
      presenter.proceed();
    }
  }

  public final void applyStep(ChipGuideStep step, CallbackArgs args) {
    // Only the capture-guideline step shows the header, filled from the step's own header data.
    // Every other step hides the header before its content is bound.
    if (step == ChipGuideStep.CHIP_CAPTURE_GUIDELINE) {
      this.showHeader(step.header);
    } else {
      this.hideHeader();
    }
    this.contentView.bindContent(step, args);
  }

  @Override
  public final void onRestartRequested(ChipErrorType type) {
    this.presenter.restartRead();
  }

  public final void applyStep(ChipRequestB step, CallbackArgs args) {
    // Steps of this type never show a header.
    this.hideHeader();
    this.contentView.bindContent(step, args);
  }

  public final void applyStep(ChipScreenStep step, CallbackArgs args) {
    // Same rule as the ChipGuideStep overload: only the capture-guideline value shows the header.
    if (step == ChipScreenStep.CHIP_CAPTURE_GUIDELINE) {
      this.showHeader(step.header);
    } else {
      this.hideHeader();
    }
    this.contentView.bindContent(step, args);
  }

  public final void applyStep(ChipGuideStep2 step, CallbackArgs args) {
    this.hideHeader();
    this.contentView.bindContent(step, args);
  }

  public final void showHeader(ResponseHandler header) {
    // The header change runs through runOnUiThread so it touches views on the UI thread. If no
    // activity is attached, the update is dropped.
    TaskRunner runner = new TaskRunner(this, 20, header);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(runner);
    }
  }

  @Override
  public final void restoreExceptionHandler() {
    this.guard.getClass();
    Thread.UncaughtExceptionHandler handler = this.defaultExceptionHandler;
    // Only a non-null captured handler is reinstalled, so a process that had no default handler
    // keeps the one installed here.
    if(handler != null) {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    // Also clears the handler on processing thread index 3, the same index that
    // installExceptionHandler sets.
    ProcessingThreads.clearUncaughtExceptionHandler(3);
  }

  @Override
  public final void setUpViews() {
    View root = this.getView();
    // Returns before the view exists, which leaves headerView and contentView unset.
    if(root == null) {
      return;
    }

    this.headerView = root.findViewById(2131363337);
    this.headerView.setBackButtonListener(new MainClickListener(18, this));
    this.contentView = root.findViewById(2131363313);
    // requireArguments throws if the fragment was created without arguments.
    ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(this.requireArguments());
    // The content view builds the chip view for the function and document type. Only the first
    // matching instanceof branch attaches listeners. The two residence layouts also get a
    // Next-button ClickHandler bound to this fragment and the layout.
    ChipContentView content = this.contentView.createChipView(arguments.functionType, arguments.documentType);
    if(content instanceof UpdatableLayout) {
      ((UpdatableLayout)content).setOnViewUpdatedListener(new DelegatingCallbacks(this));
      return;
    }

    if(content instanceof ScreenView) {
      ((ScreenView)content).setOnViewUpdatedListener(new DelegatingCallbacks(this));
      return;
    }

    if(content instanceof ResidenceCardCaptureLayout) {
      ResidenceCardCaptureLayout layout = (ResidenceCardCaptureLayout)content;
      layout.setNextButtonListener(new ClickHandler(this, 9, layout));
      layout.setOnViewUpdatedListener(new DelegatingCallbacks(this));
      return;
    }

    if(content instanceof ChipResidenceView) {
      ChipResidenceView residenceView = (ChipResidenceView)content;
      residenceView.setNextButtonListener(new ClickHandler(this, 10, residenceView));
      residenceView.setOnViewUpdatedListener(new DelegatingCallbacks(this));
    }
  }

  @Override
  public final void showQuitDialog() {
    ResultCallback quitResult = ResultCallback.QUIT_VERIFY_CHIP;
    FragmentHelper.showDialog(this, new QuitDialogLauncher2());
  }

  @Override
  public final void onViewReady() {
  }

  @Override
  public final void installExceptionHandler() {
    this.guard.getClass();
    CrashHandler3 handler = new CrashHandler3(this);
    // One CrashHandler3 bound to this fragment replaces both the process-wide default handler and
    // the handler of processing thread index 3.
    Thread.setDefaultUncaughtExceptionHandler(handler);
    ProcessingThreads.setUncaughtExceptionHandler(3, handler);
  }

  @Override
  public final void showMultiWindowDialog() {
    WindowErrorType errorType = WindowErrorType.MULTI_WINDOW_UNSUPPORTED;
    FragmentHelper.showDialog(this, new ActivityRouter(errorType, 7));
  }

  @Override
  public final void onProceed() {
  }

  @Override
  public final void onReset() {
  }

  @Override
  public final void onRestartCancelled() {
    ChipReadPresenter presenter = this.presenter;
    // Clears the current step's error before reporting CANCEL to the route listener.
    presenter.session.currentStep.holder.args.error = null;
    presenter.routeListener.onResult(ChipResult.CANCEL);
  }

  @Override
  public final void onRetryRequested() {
    ChipReadPresenter presenter = this.presenter;
    ChipReadSession session = presenter.session;
    CallbackArgs current = session.currentStep.holder.args;
    // Clears the current step's error first so that the restarted read begins without it.
    current.error = null;
    CallbackArgs next = session.nextStep.holder.args;
    // Advances the next step only when it has no error and its mode is at position 2 in
    // AuthStateStore's ordering. The step table gives the following step, and a result of 0 keeps
    // the old step. The retry event is then sent and reading restarts with the current step's
    // args.
    if (next.error == null && AuthStateStore.ordinal(next.mode) == 2) {
      int following = next.steps.next(next.step);
      if(following != 0) {
        next.step = following;
      }
    }
    presenter.session.retryEvent.send();
    presenter.startRead(current);
  }

  @Override
  public final void onScanStarted() {
    this.presenter.getClass();
  }

  @Override
  public final void onCancelRequested() {
    this.presenter.routeListener.onResult(ChipResult.CANCEL);
  }

  @Override
  public final void onFinished() {
    this.presenter.getClass();
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Removes any earlier back callback first, so recreating the activity does not leave two back
    // handlers registered.
    if(this.backCallback != null) {
      this.backCallback.remove();
    }
    this.backCallback = new BackPressCallback(this);
    this.requireActivity().getOnBackPressedDispatcher().addCallback(this.backCallback);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if(this.presenter == null) {
      this.presenter = ChipReadPresenterFactory.create(context, VerifyIdChipRequestFactory.fromBundle(this.requireArguments()));
    }

    Activity activity = this.getActivity();
    if(activity == null) {
      return;
    }

    // Without a ChipRouteListener host the presenter is aborted and controller stays unset.
    if(!(activity instanceof ChipRouteListener)) {
      this.presenter.abort();
      return;
    }

    // The RequestContext uses the network main scheduler at processing-thread index 3 and a raw
    // data converter wrapping an ImageConverter.
    SchedulerImpl scheduler = ProcessingThreads.getNetworkMainThread(3);
    RawDataConverter converter = new RawDataConverter(new ImageConverter());
    activity.getPackageManager();
    AppEnvironments.get();
    RequestContext requestContext = new RequestContext(scheduler, converter, new EmptyGuard());
    this.controller = requestContext;
    ChipReadPresenter presenter = this.presenter;
    ChipRouteListener chipRouteListener = (ChipRouteListener)activity;
    // The presenter later calls back through both fields, for example view.restoreExceptionHandler
    // in onPause and routeListener.onResult on cancel.
    presenter.view = this;
    presenter.routeListener = chipRouteListener;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(2131558638, container, false);
  }

  @Override
  public final void onDestroy() {
    // backCallback is created in onActivityCreated, which must have run before destroy.
    this.backCallback.remove();
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    ChipReadPresenter presenter = this.presenter;
    presenter.monitor.getClass();
    // Pausing always restores the original uncaught exception handler through the presenter's
    // view, which onAttach set to this fragment.
    presenter.view.restoreExceptionHandler();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // On each resume the presenter is told whether the activity is in multi-window mode.
    boolean inMultiWindow = MultiWindowChecker.isInMultiWindowMode(this.getActivity());
    this.presenter.onResumed(inMultiWindow);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Hands the saved state to the presenter once the view exists.
    this.presenter.onViewCreated(savedInstanceState);
  }

  public final void hideHeader() {
    TaskRunnable runnable = new TaskRunnable(15, this);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(runnable);
    }

  }

  public final void setHeaderInvisible() {
    this.headerView.setVisibility(View.INVISIBLE);
  }

  // Shows the status on the UI thread and schedules the follow-up one second later.
  public static void showVerificationStatus(ChipCaptureFragment fragment, VerificationStatus status) {
    ResultRunnable resultRunnable = new ResultRunnable(fragment, status);
    int delayMillis = 1000;
    Activity activity = fragment.getActivity();
    if(activity != null) {
      // The status is shown immediately on the UI thread, and the follow-up is posted 1000 ms
      // later on the main looper. Each part is skipped on its own if no activity is attached at
      // that moment.
      activity.runOnUiThread(resultRunnable);
    }

    DelayedResultRunnable delayedRunnable = new DelayedResultRunnable(fragment);
    Context context = fragment.getActivity();
    if(context != null) {
      new Handler(context.getMainLooper()).postDelayed(delayedRunnable, ((long)delayMillis));
    }
  }

  @Override
  public final void onResult(ChipResult result) {
    // Both outcomes end the read and then send the finish event. OK sends the success event first,
    // and any other result sends the failure event first.
    if(result == ChipResult.OK) {
      this.presenter.view.onReadEnded();
      this.presenter.session.successEvent.send();
      this.presenter.session.finishEvent.send();
      return;
    }

    this.presenter.view.onReadEnded();
    this.presenter.session.failureEvent.send();
    this.presenter.session.finishEvent.send();
  }

  public final void onBackClicked(View view) {
    this.presenter.onBack();
  }

  public final void onNextClicked(ResidenceCardCaptureLayout layout, View view) {
    ChipReadPresenter presenter = this.presenter;
    // The layout's next info is applied before proceeding so the presenter proceeds with the
    // entered data.
    presenter.applyNextInfo(layout.getNextInfo());
    presenter.proceed();
  }

  public final void onStepSelected(ChipRequestB step) {
    // Steps of this type are selected with a null second argument.
    this.presenter.select(step, null);
  }

  public final void onNextClicked(ChipResidenceView residenceView, View view) {
    ChipReadPresenter presenter = this.presenter;
    presenter.applyNextInfo(residenceView.getNextInfo());
    presenter.proceed();
  }

  @Override
  public final void showRestartDialog(ChipErrorType type) {
    FragmentHelper.showErrorScreen(this, new FragmentLauncher2(type));
    this.presenter.getClass();
  }

  public final void onStepSelected(ChipGuideStep step) {
    this.presenter.select(step);
  }

  public final void onStepSelected(ChipScreenStep step) {
    this.presenter.select(step);
  }

  @Override
  public final void onContentChanged(int value) {
    // Stores the extraneous chip data from the arguments into the controller's session before the
    // content refresh is posted to the UI thread. This needs controller from onAttach.
    ExtraneousChipData params = VerifyIdChipRequestFactory.fromBundle(this.requireArguments()).extraneousChipData;
    RequestContext requestContext = this.controller;
    requestContext.client.getClass();
    requestContext.session = params;
    ContentRefreshRunnable refreshRunnable = new ContentRefreshRunnable(this);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(refreshRunnable);
    }

  }

  @Override
  public final void showStep(ChipRequestB step, CallbackArgs args) {
    // Step rendering is posted to the UI thread; if no activity is attached, it is dropped.
    ActionTask task = new ActionTask(this, step, args, 9);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(task);
    }

  }

  @Override
  public final void showGuideDialog(GuideDialogType type) {
    FragmentHelper.showDialog(this, new GuideDialogAction(type));
    this.presenter.getClass();
  }

  public final void onStepSelected(ChipGuideStep2 step) {
    this.presenter.select(step);
  }

  @Override
  public final void onDialogResult(ResultCallback result) {
    this.presenter.onDialogResult(result);
  }

  @Override
  public final void showStep(ChipGuideStep step, CallbackArgs args) {
    ActionTask task = new ActionTask(this, step, args, 11);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(task);
    }

  }

  @Override
  public final void showStep(ChipScreenStep step, CallbackArgs args) {
    ActionTask task = new ActionTask(this, step, args, 12);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(task);
    }

  }

  @Override
  public final void showErrorDialog(ErrorDialogType type) {
    FragmentHelper.showDialog(this, new ErrorDialogAction(type));
    this.presenter.getClass();
  }

  /**
   * Makes the header visible with the given title, hides its action view and enables its back
   * button.
   */
  public final void applyHeader(ResponseHandler header) {
    this.headerView.setVisibility(View.VISIBLE);
    ChipHeaderView headerView = this.headerView;
    headerView.titleView.setText(header.title);
    headerView.actionView.setVisibility(View.GONE);
    headerView.backButton.setEnabled(true);
  }

  @Override
  public final void showStep(ChipGuideStep2 step, CallbackArgs args) {
    ActionTask task = new ActionTask(this, step, args, 10);
    Activity activity = this.getActivity();
    if(activity != null) {
      activity.runOnUiThread(task);
    }

  }

  @Override
  public final void onWindowErrorResult(WindowErrorType type) {
    ChipReadPresenter presenter = this.presenter;
    presenter.getClass();
    // Only the window error type at ordinal 0 is handled. It reports the multi-window status with
    // -1 and then cancels; other types are ignored.
    if(type.ordinal() == 0) {
      presenter.session.statusReporter.report(ChipStatus.MULTI_WINDOW_UNSUPPORTED, -1);
      presenter.routeListener.onResult(ChipResult.CANCEL);
    }
  }

  @Override
  public final void onReadStateChanged(ReadState state) {
    this.presenter.getClass();
  }

  public static void showWindowErrorDialog(WindowErrorType type, Activity activity, androidx.fragment.app.FragmentManager fragmentManager) {
    // The activity argument is not used; the dialog is built from the type and shown on the given
    // fragment manager.
    WindowErrorDialogFactory.create(type).show(fragmentManager);
  }
}
