/*
 * Runs one of many small deferred actions through a single Runnable: the constructor stores an
 * integer type and a target object, and run() switches on the type, casts the target to the class
 * that case expects and acts on it. The caller must pair each type with a target of the matching
 * class, or the cast throws ClassCastException when run() executes. Some cases chain into others:
 * case 4 registers a new type-5 TaskRunnable on the worker's future so the constraint tracking job
 * is completed, and it hands the delegate's startWork future to a TaskRunner. Cases 23 and 24 hold
 * the activity's monitor while they bind a remote service and block on latches, then map the
 * service result to a finish call after the lock is released. Case 21 delegates to
 * buildEmojiTypeface, which loads emoji metadata and reports the outcome to the loader's callback
 * under the loader's lock.
 */
package app.nav;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper;
import androidx.emoji2.text.MetadataRepo;
import libinternal.emoji2.FontRequestMetadataLoader;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CompletableDeferred;

import account.ui.PasscodeDialogFragment2;
import account.ui.WebViewFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwners;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import com.google.common.util.concurrent.ListenableFuture;
import libinternal.work.ConstraintTrackingWorker;
import libinternal.work.Logger2;

import dialog.DialogArgs;
import app.consent.ConsentStore;
import libinternal.transport.TransportEventStore;
import app.dispatch3.TaskRunner;
import libinternal.work.WorkManagerHolder;
import app.ekyc.task.SdkResultTask;
import libinternal.work.ImmediateExecutor;
import libinternal.work.CancelledFutureState;
import libinternal.work.ResultFuture;
import app.holder.TaggedHolder;
import app.idverify.MultiCallback;
import jpki.JpkiResultHelper;
import libinternal.work.DelegateLauncher;
import kotlin.jvm.internal.Intrinsics;
import libinternal.work.EmptyTag;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import libinternal.transport.ContextScheduler;
import libinternal.work.AssetLoader;
import app.prefs.AppPreferences;
import app.push.result.AppContext;
import app.task2.ContainerParser;
import androidx.work.impl.constraints.trackers.Trackers;
import app.viewmodel2.ActionViewModelOne;
import app.viewmodel2.FlowViewModel;
import app.widget.AnalyticsTracker;
import idservice.CustomService;
import idservice.CustomServiceProxy;
import idservice.IdServiceProxy;

import analytics2.AuthSdk;
import analytics2.CallbackStub;
import analytics3.AppUtils;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipReadingBottomSheetView;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberInput2ndCredentialView;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipReadController;
import asia.liquidinc.ekyc.repackage.LatchWaiter;
import asia.liquidinc.ekyc.repackage.ListenerRegistry;
import asia.liquidinc.ekyc.repackage.NfcChipReader;
import asia.liquidinc.ekyc.repackage.SensorLogger;
import asia.liquidinc.ekyc.repackage.SignalTask;
import asia.liquidinc.ekyc.repackage.SensorSender;

import com.ixvano.android.idverifysdk.auth.DimJpkiCardReaderActivity;
import com.ixvano.android.idverifysdk.auth.DimJpkiMobileCardReaderActivity;
import com.ixvano.android.openidconnectsdk.auth.DocomoIdEventReceiver;
import com.ixvano.android.openidconnectsdk.auth.GetIdStatusActivity;
import com.ixvano.android.openidconnectsdk.auth.OIDCGetOneTimeTokenActivity;
import com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Both fields are final, so one instance can be run any number of times, and each run repeats the
 * action for its type on the same target.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The object the selected case acts on; its runtime class must match the cast made by the case
     * for taskType.
     */
    public final Object target;
    /**
     * Selects the case in run(); values 0 to 27 have their own case, and any other value reaches
     * default.
     */
    public final int taskType;

    /**
     * The type comes first, then the target, and neither is checked here, so a wrong pairing only
     * fails when run() executes.
     */
    public TaskRunnable(int type, Object target) {
        this.taskType = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only cases 23 and 24 change this value. In case 23, a failed bind leaves it at -1, so
        // the nonzero check later ends the activity with -10999.
        int resultCode = -1;
        // Stays 0 for the whole run; case 1 uses it as the false arm of the biometric check and
        // case 4 passes it to ImmediateExecutor.
        int selectedService = 0;
        switch (taskType) {
            case 0: {
                CoroutineWorker worker = (CoroutineWorker) target;
                // Throws before any other work if the target is null.
                Intrinsics.checkNotNullParameter(worker, "this$0");
                // Cancels the worker's job only when its future was cancelled. Otherwise nothing
                // happens.
                if (worker.getFuture$work_runtime_ktx_release().isCancelled()) {
                    worker.getJob$work_runtime_ktx_release().cancel(null);
                }
                return;
            }
            case 1: {
                PasscodeDialogFragment2 fragment = (PasscodeDialogFragment2) target;
                // Dereferences the target, so a null target fails here with NullPointerException
                // rather than later.
                fragment.getClass();
                // requireActivity and requireContext throw IllegalStateException when the fragment
                // is not attached; the catch turns that into a silent return with no prompt.
                try {
                    AppPreferences settings = ((MyDocomoApplication) fragment.requireActivity().getApplication()).getSettings();
                    // The prompt is offered only when all three hold: fewer than 10 lock errors,
                    // mode 1 and biometric use enabled. For example, appLockErrorCount 10 skips
                    // the prompt even with biometrics on.
                    if (settings.appLockErrorCount < 10 && fragment.mode == 1 && settings.useBioAuth) {
                        Context context = fragment.requireContext();
                        // canAuthenticate() returns 0 on success; the ternary maps that to 1 and
                        // any other status to selectedService, which is 0, so only success opens
                        // the prompt.
                        if ((BiometricManager.from(context).canAuthenticate() == 0 ? 1 : selectedService) != 0) {
                            FragmentActivity activity = fragment.requireActivity();
                            Context context1 = fragment.requireContext();
                            // The main executor runs biometricCallback on the main thread.
                            Executor mainExecutor = ContextCompat.getMainExecutor(context1);
                            // The outcome of the prompt is delivered to the fragment's
                            // biometricCallback, not returned here.
                            app.util2.AppUtils.authenticateWithBiometric(activity, mainExecutor, fragment.biometricCallback);
                        }
                    }
                    return;
                } catch (IllegalStateException e) {
                    return;
                }
            }
            case 2: {
                WebViewFragment fragment2 = (WebViewFragment) target;
                // History is cleared before updateNavButtons so the buttons reflect the emptied
                // history.
                fragment2.webView.clearHistory();
                // isShown() is also false when an ancestor is hidden, so VISIBLE may be set on a
                // view whose own visibility already was VISIBLE; the call then has no effect on
                // the view itself.
                if (!fragment2.webView.isShown()) {
                    fragment2.webView.setVisibility(View.VISIBLE);
                }
                // The null check lets this run work when the fragment has no error overlay.
                View view = fragment2.errorOverlay;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                fragment2.updateNavButtons();
                return;
            }
            case 3: {
                // The helper class's simple name is logged as the screen name, with null as the
                // second argument.
                String simpleName = JpkiResultHelper.class.getSimpleName();
                ((AnalyticsTracker) target).logScreenView(simpleName, null);
                return;
            }
            case 4: {
                ConstraintTrackingWorker worker2 = (ConstraintTrackingWorker) target;
                Intrinsics.checkNotNullParameter(worker2, "this$0");
                // When the future already holds a cancelled state, the whole delegation is skipped
                // and the future is left as it is.
                if (!(worker2.h.value instanceof CancelledFutureState)) {
                    // A missing or non-String value under the WorkManager argument key is handled
                    // like an empty class name.
                    Object classNameValue = worker2.workerParams.inputData.values.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String workerClassName = null;
                    if (classNameValue instanceof String) {
                        workerClassName = (String) classNameValue;
                    }
                    Logger2 logger = Logger2.get();
                    Intrinsics.checkNotNullExpressionValue(logger, "get()");
                    // A null or empty class name is logged at warn level and the future is
                    // completed with Failure, so no delegate is ever created.
                    if (workerClassName == null || workerClassName.length() == 0) {
                        logger.warn(EmptyTag.tag, "No worker to delegate to.");
                        ResultFuture future = worker2.h;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new ListenableWorker.Result.Failure());
                    } else {
                        // The created delegate is kept in worker2.i; the later startWork call and
                        // the Failure branch below both depend on whether the factory returned
                        // null.
                        worker2.i = worker2.workerParams.workerFactory.createWorkerWithDefaultFallback(worker2.context, workerClassName, worker2.e);
                        if (worker2.i == null) {
                            logger.log(EmptyTag.tag, "No worker to delegate to.");
                            ResultFuture future2 = worker2.h;
                            Intrinsics.checkNotNullExpressionValue(future2, "future");
                            future2.set(new ListenableWorker.Result.Failure());
                        } else {
                            // The WorkSpec is looked up by this worker's id; if the database has
                            // no row for it, the future fails without a log line.
                            WorkManagerHolder of = WorkManagerHolder.of(worker2.context);
                            WorkSpecDao dao = of.database.workSpecDao();
                            String uuid = worker2.workerParams.id.toString();
                            Intrinsics.checkNotNullExpressionValue(uuid, "id.toString()");
                            WorkSpec workSpec = dao.getWorkSpec(uuid);
                            if (workSpec == null) {
                                ResultFuture future3 = worker2.h;
                                Intrinsics.checkNotNullExpressionValue(future3, "future");
                                String tag = EmptyTag.tag;
                                future3.set(new ListenableWorker.Result.Failure());
                            } else {
                                Trackers trackers = of.trackers;
                                Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                                // The same AssetLoader starts the constraint tracking below and
                                // answers isConstrained, so both use one set of trackers.
                                AssetLoader tracker = new AssetLoader(trackers);
                                CoroutineDispatcher coroutineDispatcherHolder = of.workTask.taskCoroutineDispatcher;
                                Intrinsics.checkNotNullExpressionValue(coroutineDispatcherHolder, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
                                // Returns the CompletableDeferred of the tracking job launched on
                                // the work task's dispatcher, with worker2 passed as the last
                                // argument.
                                CompletableDeferred launch = DelegateLauncher.launch(tracker, workSpec, coroutineDispatcherHolder, worker2);
                                // cancel the constraint tracking job once the future completes
                                worker2.h.addListener(new TaskRunnable(5, launch), new ImmediateExecutor(selectedService));
                                // When constraints already hold, the delegate starts now;
                                // otherwise the future is completed with Retry at once and the
                                // delegate never starts in this run.
                                if (tracker.isConstrained(workSpec)) {
                                    logger.log(EmptyTag.tag, "Constraints met for delegate " + workerClassName);
                                    try {
                                        ListenableWorker delegate = worker2.i;
                                        Intrinsics.checkNotNull(delegate);
                                        ListenableFuture startWork = delegate.startWork();
                                        Intrinsics.checkNotNullExpressionValue(startWork, "delegate!!.startWork()");
                                        // When the delegate's future completes, a type-9
                                        // TaskRunner holding worker2 and that future runs on the
                                        // background executor.
                                        startWork.addListener(new TaskRunner(worker2, 9, startWork), worker2.workerParams.backgroundExecutor);
                                        return;
                                    } catch (Throwable th) {
                                        String tag = EmptyTag.tag;
                                        String message = DialogArgs.join("Delegated worker ", workerClassName, " threw exception in startWork.");
                                        // The exception's stack trace is written only when the
                                        // logger level is DEBUG or lower; the outcome below is set
                                        // at every level.
                                        if (logger.level <= Log.DEBUG) {
                                            Log.d(tag, message, th);
                                        }
                                        // Reading g under the lock on f decides the result: with g
                                        // set the throw is logged as unmet constraints and Retry
                                        // is set, otherwise Failure.
                                        synchronized (worker2.f) {
                                            if (worker2.g) {
                                                logger.log(tag, "Constraints were unmet, Retrying.");
                                                ResultFuture future4 = worker2.h;
                                                Intrinsics.checkNotNullExpressionValue(future4, "future");
                                                future4.set(new ListenableWorker.Result.Retry());
                                            } else {
                                                ResultFuture future5 = worker2.h;
                                                Intrinsics.checkNotNullExpressionValue(future5, "future");
                                                future5.set(new ListenableWorker.Result.Failure());
                                            }
                                        }
                                    }
                                } else {
                                    logger.log(EmptyTag.tag, "Constraints not met for delegate " + workerClassName + ". Requesting retry.");
                                    ResultFuture future6 = worker2.h;
                                    Intrinsics.checkNotNullExpressionValue(future6, "future");
                                    future6.set(new ListenableWorker.Result.Retry());
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                CompletableDeferred job = (CompletableDeferred) target;
                Intrinsics.checkNotNullParameter(job, "$job");
                // Completing the job with null ends it; the future's listener from case 4 triggers
                // this on any completion, whether Success, Failure or Retry.
                job.complete(null);
                return;
            }
            // Cases 6 to 15 each make one call with the target and return; any threading or state
            // rules belong to the called code.
            case 6: {
                ((ChipReadingBottomSheetView) target).dismiss();
                return;
            }
            case 7: {
                ((ChipMyNumberInput2ndCredentialView) target).sendScrollRequest();
                return;
            }
            case 8: {
                ((SignalTask) target).signal();
                return;
            }
            case 9: {
                ((NfcChipReader) target).checkStatus();
                return;
            }
            case 10: {
                ((ChipReadController) target).checkCard();
                return;
            }
            case 11: {
                LatchWaiter.await((CountDownLatch) target);
                return;
            }
            case 12: {
                ((SensorLogger) target).upload();
                return;
            }
            case 13: {
                ((SensorSender) target).execute();
                return;
            }
            case 14: {
                ListenerRegistry.notifyListeners((Set) target);
                return;
            }
            case 15: {
                ((ChipCaptureFragment) target).setHeaderInvisible();
                return;
            }
            case 16: {
                FlowViewModel flowViewModel = DimJpkiCardReaderActivity.viewModel;
                DimJpkiCardReaderActivity dimJpkiCardReaderActivity = (DimJpkiCardReaderActivity) target;
                dimJpkiCardReaderActivity.getClass();
                AppUtils.getCallerMethodName();
                // Only before reading has started does this end the activity: -998 is stored in
                // result, the timeout is cancelled and the stored value is passed to
                // finishWithResult. Once readingStarted is true, the run does nothing.
                if (!dimJpkiCardReaderActivity.readingStarted) {
                    dimJpkiCardReaderActivity.result = -998;
                    dimJpkiCardReaderActivity.cancelTimeout();
                    dimJpkiCardReaderActivity.finishWithResult(dimJpkiCardReaderActivity.result);
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 17: {
                ActionViewModelOne actionViewModelOne = DimJpkiMobileCardReaderActivity.actionViewModel;
                DimJpkiMobileCardReaderActivity dimJpkiMobileCardReaderActivity = (DimJpkiMobileCardReaderActivity) target;
                dimJpkiMobileCardReaderActivity.getClass();
                AppUtils.getCallerMethodName();
                // Same rule as case 16 for the mobile reader: if isReading is false, -998 is
                // stored in resultCode, the timeout is removed and the activity finishes with that
                // code.
                if (!dimJpkiMobileCardReaderActivity.isReading) {
                    dimJpkiMobileCardReaderActivity.resultCode = -998;
                    dimJpkiMobileCardReaderActivity.removeTimeout();
                    dimJpkiMobileCardReaderActivity.finishWithCode(dimJpkiMobileCardReaderActivity.resultCode);
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 18: {
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            }
            case 19: {
                androidx.activity.ReportFullyDrawnExecutorImpl runnableHolder = (androidx.activity.ReportFullyDrawnExecutorImpl) target;
                // The runnable runs at most once because it is cleared afterwards. If it throws,
                // it stays set and runs again on the next call.
                Runnable runnable = runnableHolder.runnable;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.runnable = null;
                    return;
                }
                return;
            }
            case 20: {
                androidx.activity.FullyDrawnReporter.report((androidx.activity.FullyDrawnReporter) target);
                return;
            }
            case 21: {
                // The target must be the emoji font request loader; see buildEmojiTypeface for the
                // order of work and reporting.
                buildEmojiTypeface();
                return;
            }
            case 22: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP needs no
                // started activity and a pause sent, so it never comes before a pause from this
                // or an earlier run.
                ProcessLifecycleOwners.dispatchPauseIfNeeded(owner);
                ProcessLifecycleOwners.dispatchStopIfNeeded(owner);
                return;
            }
            case 23: {
                GetIdStatusActivity getIdStatusActivity = (GetIdStatusActivity) target;
                // Holding the activity's monitor keeps two runs for the same activity from binding
                // and unbinding the service at the same time.
                synchronized (getIdStatusActivity) {
                    ContainerParser.warmUpResources();
                    try {
                        // requestIdStatus is called only after a successful bind, and its return
                        // value becomes resultCode; unbindIdService in the finally block runs on
                        // every path, including exceptions.
                        if (getIdStatusActivity.bindIdService()) {
                            resultCode = ((IdServiceProxy) getIdStatusActivity.idService).requestIdStatus(getIdStatusActivity.requestId, getIdStatusActivity.id, getIdStatusActivity.serviceKey, getIdStatusActivity.tokenStatusCode, getIdStatusActivity.serviceCallback);
                        }
                    } catch (InterruptedException | RemoteException e) {
                        ContainerParser.warmUpSignatures();
                    } finally {
                        getIdStatusActivity.unbindIdService();
                    }
                }
                // Only 0 lets the activity continue; -1 from a failed bind or exception, or any
                // nonzero service code, ends it with -10999 after the lock is released.
                if (resultCode != 0) {
                    getIdStatusActivity.finishWithError(-10999);
                    return;
                }
                return;
            }
            case 24: {
                OIDCGetOneTimeTokenActivity oIDCGetOneTimeTokenActivity = (OIDCGetOneTimeTokenActivity) target;
                synchronized (oIDCGetOneTimeTokenActivity) {
                    ContainerParser.warmUpResources();
                    // The field is reset to -1 so a value left by an earlier run is not read as
                    // this run's result.
                    oIDCGetOneTimeTokenActivity.resultCode = -1;
                    boolean failed = false;
                    try {
                        // A fresh latch is set before binding, and await has no timeout, so this
                        // thread blocks until serviceLatch is counted down.
                        oIDCGetOneTimeTokenActivity.serviceLatch = new CountDownLatch(1);
                        if (oIDCGetOneTimeTokenActivity.bindDimService()) {
                            oIDCGetOneTimeTokenActivity.serviceLatch.await();
                            // readyLatch is replaced before registerCallback, so a countdown made
                            // after registration reaches this latch rather than an old one.
                            oIDCGetOneTimeTokenActivity.readyLatch = new CountDownLatch(1);
                            // Only a 0 return from registration leads to waiting on readyLatch and
                            // reading the field the callback writes; any other return leaves
                            // resultCode at -1.
                            if (((IdServiceProxy) oIDCGetOneTimeTokenActivity.dimService).registerCallback(oIDCGetOneTimeTokenActivity.serviceKey, oIDCGetOneTimeTokenActivity.dimCallback) == 0) {
                                oIDCGetOneTimeTokenActivity.readyLatch.await();
                                resultCode = oIDCGetOneTimeTokenActivity.resultCode;
                            }
                        }
                    } catch (InterruptedException | RemoteException e) {
                        ContainerParser.warmUpSignatures();
                        failed = true;
                    } finally {
                        oIDCGetOneTimeTokenActivity.unbindDimService();
                    }
                    // on failure, use whatever status the callback has reported so far
                    if (failed) {
                        resultCode = oIDCGetOneTimeTokenActivity.resultCode;
                    }
                }
                // Maps the first result: 1 fetches the token, -10 retries through the custom
                // service, -7 ends with -4002, -12 is passed on unchanged and anything else ends
                // with -4003. For example, a failed bind gives -1 and ends with -4003.
                if (resultCode == 1) {
                    // A nonzero return from fetchOneTimeToken ends the activity with -999; a zero
                    // return leaves the activity running.
                    if (oIDCGetOneTimeTokenActivity.fetchOneTimeToken() != 0) {
                        AuthSdk.getInstance(oIDCGetOneTimeTokenActivity);
                        oIDCGetOneTimeTokenActivity.finishWithError(-999);
                        return;
                    }
                    return;
                } else if (resultCode == -10) {
                    // retry through the custom service
                    synchronized (oIDCGetOneTimeTokenActivity) {
                        ContainerParser.warmUpResources();
                        // The field is reset again so the custom service's answer is not mixed
                        // with the status from the first attempt.
                        oIDCGetOneTimeTokenActivity.resultCode = -1;
                        boolean failed = false;
                        try {
                            oIDCGetOneTimeTokenActivity.serviceLatch = new CountDownLatch(1);
                            if (oIDCGetOneTimeTokenActivity.bindCustomService()) {
                                oIDCGetOneTimeTokenActivity.serviceLatch.await();
                                oIDCGetOneTimeTokenActivity.readyLatch = new CountDownLatch(1);
                                // The same receiver class name is passed for all four name
                                // parameters of registerCustom.
                                String name = DocomoIdEventReceiver.class.getName();
                                CustomService customService = oIDCGetOneTimeTokenActivity.customService;
                                String serviceKey = oIDCGetOneTimeTokenActivity.serviceKey;
                                CallbackStub callbackStub = oIDCGetOneTimeTokenActivity.dimCallback;
                                if (((CustomServiceProxy) customService).registerCustom(serviceKey, name, name, name, name, callbackStub) == 0) {
                                    oIDCGetOneTimeTokenActivity.readyLatch.await();
                                    resultCode = oIDCGetOneTimeTokenActivity.resultCode;
                                }
                            }
                        } catch (InterruptedException | RemoteException e) {
                            ContainerParser.warmUpSignatures();
                            failed = true;
                        } finally {
                            // The custom service is unbound on every path, as the first attempt
                            // unbinds its service.
                            oIDCGetOneTimeTokenActivity.unbindCustomService();
                        }
                        if (failed) {
                            resultCode = oIDCGetOneTimeTokenActivity.resultCode;
                        }
                    }
                    // Success codes differ from the first attempt: here 0 or 2 lead to the token
                    // fetch, while -8, -3 and -2 map to -6004, -4005 and -4006, and any other code
                    // to -4003.
                    if (resultCode == 0 || resultCode == 2) {
                        if (oIDCGetOneTimeTokenActivity.fetchOneTimeToken() != 0) {
                            AuthSdk.getInstance(oIDCGetOneTimeTokenActivity);
                            oIDCGetOneTimeTokenActivity.finishWithError(-999);
                            return;
                        }
                        return;
                    } else if (resultCode == -8) {
                        oIDCGetOneTimeTokenActivity.finishWithError(-6004);
                        return;
                    } else if (resultCode == -3) {
                        oIDCGetOneTimeTokenActivity.finishWithError(-4005);
                        return;
                    } else if (resultCode == -2) {
                        oIDCGetOneTimeTokenActivity.finishWithError(-4006);
                        return;
                    } else {
                        oIDCGetOneTimeTokenActivity.finishWithError(-4003);
                        return;
                    }
                } else if (resultCode == -7) {
                    oIDCGetOneTimeTokenActivity.finishWithError(-4002);
                    return;
                } else if (resultCode == -12) {
                    oIDCGetOneTimeTokenActivity.finishWithError(resultCode);
                    return;
                } else {
                    oIDCGetOneTimeTokenActivity.finishWithError(-4003);
                    return;
                }
            }
            case 25: {
                ((FenveNixAuthenticationActivity) target).beginAuthentication();
                return;
            }
            case 26: {
                // Polls every 100 ms until the task's result is set, with no timeout; an interrupt
                // ends the wait through the catch instead of propagating.
                SdkResultTask task = (SdkResultTask) target;
                task.getClass();
                try {
                    // poll until the result has been delivered
                    while (((TaggedHolder) task.result) == null) {
                        Thread.sleep(100L);
                    }
                    return;
                } catch (InterruptedException e) {
                    AppUtils.getCallerMethodName();
                    return;
                }
            }
            case 27: {
                // Same wait as case 26: sleep 100 ms between checks until result is non-null,
                // returning early only on interrupt.
                SdkResultTask task2 = (SdkResultTask) target;
                task2.getClass();
                try {
                    while (((TaggedHolder) task2.result) == null) {
                        Thread.sleep(100L);
                    }
                    return;
                } catch (InterruptedException e) {
                    AppUtils.getCallerMethodName();
                    return;
                }
            }
            default: {
                // Any taskType outside 0 to 27 lands here. target must then be a ContextScheduler,
                // and a MultiCallback of type 18 is dispatched for it.
                ContextScheduler holder = (ContextScheduler) target;
                // Dereferences the holder so a null target fails before the callback is built; the
                // type-18 MultiCallback wraps the holder and is handed to its dispatcher.
                holder.getClass();
                MultiCallback callback = new MultiCallback(18, holder);
                holder.dispatcher.dispatch(callback);
                return;
            }
        }
    }

    /**
     * Target must be the emoji2 font request loader. Returns early when its callback is null,
     * checked under its lock. Otherwise it fetches the font, builds a MetadataRepo and reports to
     * the callback. It calls cleanUp() after
     * the report on both the success and the failure path.
     */
    private final void buildEmojiTypeface() {
        FontRequestMetadataLoader loader = (FontRequestMetadataLoader) target;
        // With no callback registered, the font is never fetched; the check is made under the same
        // lock the reporting code below uses.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            // retrieveFontInfo may throw; the outer catch passes any throwable to onFailed.
            FontInfo fontResult = loader.retrieveFontInfo();
            int resultCode = fontResult.getResultCode();
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any nonzero code ends here, 2 included once the lock block above is passed. For
            // example, code 1 throws a message ending in "(1)", and the catch hands that exception
            // to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo repo;
            try {
                // Each beginSection is paired with endSection in a finally block, so a throw
                // inside keeps the trace sections balanced; the outer section spans the whole
                // build and the inner one only MetadataRepo.create.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontProviderHelper fontHelper = loader.fontProviderHelper;
                Context context = loader.context;
                fontHelper.getClass();
                Typeface typeface = fontHelper.buildTypeface(context, fontResult);
                // The font file at the result's URI is mapped into a ByteBuffer; a null buffer or
                // a null typeface is turned into the exception below, so MetadataRepo.create only
                // ever gets both values.
                ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, fontResult.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // The repo pairs the typeface with metadata read from the mapped buffer.
                    repo = MetadataRepo.create(typeface, buffer);
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            synchronized (loader.lock) {
                // The callback is re-read under the lock rather than reused from the early check, so a
                // callback cleared in between is not called.
                MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            // cleanUp runs after the lock is released and only once the callback has been given
            // its result.
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                // The callback is re-read under the lock here too, so a callback cleared during
                // loading is not told of the failure.
                MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }
}
