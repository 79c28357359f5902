/*
 * Runs one of many small actions picked by an integer kind, applying a receiver object to an
 * argument object, so one Runnable type can be handed to executors, handlers and views for
 * unrelated callers. Most kinds just cast both objects and forward one call. A few do more: they
 * download a file for a web view fragment, launch or warm up an in-app browser tab for an auth
 * activity, settle futures around cancellation, and keep serial executors moving through
 * scheduleNext in a finally block. Kind 21 waits for the session that kind 22 publishes on the
 * same activity, so those two run on different threads.
 */
package app.dispatch3;

import account.ui.WebViewFragment;

import libinternal.browser.ConnectionHolder;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.ListenableWorker;
import libinternal.work.ConstraintTrackingWorker;
import libinternal.work.ResultFuture;

import analytics2.AnalyticsEvent;
import analytics2.BaseAuthActivity;

import app.callback2.ResultCallback;
import app.callback2.ValueProvider;
import libinternal.browser.CustomTabsIntentBuilder;
import app.task2.QueueExecutor;

import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.ChangeHandler;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.CompletionCallback;
import asia.liquidinc.ekyc.repackage.AppInitializer;
import asia.liquidinc.ekyc.repackage.ResultListener4;
import asia.liquidinc.ekyc.repackage.ResponseHandler;
import asia.liquidinc.ekyc.repackage.RootDetector;
import asia.liquidinc.ekyc.repackage.ValidationResultHandler;
import asia.liquidinc.ekyc.repackage.VerificationCallback;
import asia.liquidinc.ekyc.repackage.VerifierSession;

import analytics3.SharedHelper;

import libinternal.browser.CustomTabsCallbackBinder;
import libinternal.browser.CustomTabsService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import libinternal.components.LazyProvider;
import libinternal.components.ProviderRegistry;

import libinternal.components.ListenerOwner;
import libinternal.components.ListenerCallback;

import com.google.common.util.concurrent.ListenableFuture;

import libinternal.work.TokenOwner;
import libinternal.work.StartToken;
import libinternal.work.WorkTask;

import libinternal.browser.CallContext;
import libinternal.browser.PhysicalServiceInfo;
import libinternal.work.WorkLauncher;

import libinternal.work.FutureBinder;
import libinternal.work.SerialExecutor;

import libinternal.work.CancelledFutureState;
import androidx.work.impl.utils.futures.SettableFuture;


import libinternal.browser.CustomTabSession;

import libinternal.work.DelayedStarter;

import androidx.core.os.HandlerCompat;

import libinternal.browser.CallbackWrapper;

import libinternal.browser.CallbackStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on the two objects it was created with.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run. Each value from 0 to 27 has its own case, and any other value
     * falls to the default, which finishes a job.
     */
    public final int kind;
    /**
     * The object acted on, usually the one whose method is called. Kind 27 is the exception: there
     * it holds the command, and the executor sits in argument.
     */
    public final Object receiver;
    /**
     * The value passed to or used with the receiver. Its expected type also depends on kind.
     */
    public final Object argument;

    /**
     * Nothing checks that kind matches the runtime types of receiver and argument. A mismatch
     * shows up only when run casts them and throws ClassCastException.
     */
    public TaskRunner(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Builds the kind 22 task, which warms up the browser service held in physicalServiceInfo and
     * opens a session for the holder's activity.
     */
    public TaskRunner(ConnectionHolder connectionHolder, ComponentName componentName, PhysicalServiceInfo physicalServiceInfo) {
        this.kind = 22;
        this.receiver = connectionHolder;
        this.argument = physicalServiceInfo;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            // Kinds outside 0 to 27 end the scheduler job; the false flag tells the job service
            // not to reschedule it.
            default: {
                ((JobInfoSchedulerService) this.receiver).jobFinished((JobParameters) this.argument, false);
                return;
            }
            case 0: {
                WorkTask workTask = (WorkTask) this.receiver;
                Future future = (ListenableFuture) this.argument;
                // Only a cancelled result future passes its cancellation on, with interruption
                // allowed, to the other future. Any other state leaves it untouched.
                if(workTask.resultFuture.state instanceof CancelledFutureState) {
                    future.cancel(true);
                }

                return;
            }
            case 1: {
                TokenOwner tokenOwner = (TokenOwner) this.receiver;
                StartToken token = (StartToken) this.argument;
                ((WorkLauncher) tokenOwner.launcher).stopWork(token, 3);
                return;
            }
            case 2: {
                ((FontRequestCallback) this.receiver).onTypefaceRetrieved(((Typeface) this.argument));
                return;
            }
            case 3: {
                LazyProvider lazyProvider = (LazyProvider) this.receiver;
                ValueProvider valueProvider = (ValueProvider) this.argument;
                // The UNSET sentinel marks a provider that has not been given a value yet, so a
                // second delivery fails here before any state changes.
                if(lazyProvider.value != LazyProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                ResultCallback pendingCallback;
                // Reading and clearing the pending callback and storing the value inside one lock
                // means a concurrent reader sees either the old callback or the new value, never a
                // mix.
                synchronized(lazyProvider) {
                    pendingCallback = lazyProvider.pendingCallback;
                    lazyProvider.pendingCallback = null;
                    lazyProvider.value = valueProvider;
                }

                // The callback runs outside the lock, so it can call back into the provider
                // without holding the monitor.
                pendingCallback.onResult(valueProvider);
                return;
            }
            case 4: {
                ProviderRegistry providerRegistry = (ProviderRegistry) this.receiver;
                ValueProvider valueProvider2 = (ValueProvider) this.argument;
                synchronized(providerRegistry) {
                    // Until the registry is resolved, providers are queued unevaluated in pending.
                    // Once resolved is non-null, each new provider is evaluated on the spot with
                    // get() and its value appended.
                    if(providerRegistry.resolved == null) {
                        providerRegistry.pending.add(valueProvider2);
                    }
                    else {
                        providerRegistry.resolved.add(valueProvider2.get());
                    }
                }

                return;
            }
            case 5: {
                List listenersList = (List)this.receiver;
                ListenerOwner owner = (ListenerOwner)this.argument;
                // The owner's state field is read anew for each listener, so every listener is
                // notified in list order with whatever state is current at that moment.
                for(Object listener : listenersList) {
                    ((ListenerCallback)listener).onChanged(owner.state);
                }

                return;
            }
            case 6: {
                WebViewFragment fragment = (WebViewFragment)this.receiver;
                String url = (String)this.argument;
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                try {
                    String path = new URL(url).getPath();
                    // When the string parses as a URL, the path excludes the query, so the same
                    // example becomes "a.pdf". 47 is the character code of '/'.
                    fileName = path.substring(path.lastIndexOf(47) + 1);
                }
                catch(MalformedURLException e) {
                }

                // The fragment must be attached to a context here, because the download service is
                // looked up through it.
                DownloadManager downloadManager = (DownloadManager)fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The download may use either a mobile or a Wi-Fi connection.
                request = request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request = request.setTitle(fileName);
                request = request.setDescription("Sample Portal\u30A2\u30D7\u30EA\u3067\u9078\u629E\u3055\u308C\u305F\u30D5\u30A1\u30A4\u30EB\u3092\u30C0\u30A6\u30F3\u30ED\u30FC\u30C9\u4E2D\u3067\u3059\u3002");
                // The notification stays visible while downloading and after the download
                // completes.
                request = request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved in the public Downloads directory under the same name that is
                // used as the title.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // enqueue returns an id that is discarded; the download then continues in the
                // system download manager, outside this task.
                downloadManager.enqueue(request);
                return;
            }
            case 7: {
                Context context = (Context)this.receiver;
                Object[] objArray = new Object[1];
                objArray[0] = (String)this.argument;
                // The template is loaded from a resource id and filled with the single string
                // argument below.
                String template = context.getResources().getString(2131823032);
                // The template takes exactly one argument, the string passed in. An empty result
                // shows nothing.
                String message = String.format(template, Arrays.copyOf(objArray, 1));
                if(!TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    return;
                }

                return;
            }
            case 8: {
                FutureBinder futureBinder = (FutureBinder)this.receiver;
                SettableFuture resultFuture = (SettableFuture)this.argument;
                // A cancelled source cancels the result. Otherwise the result is tied to the
                // future that the supplier produces at this moment, so the supplier is not called
                // after cancellation.
                if(!(futureBinder.source.state instanceof CancelledFutureState)) {
                    resultFuture.setFuture(futureBinder.supplier.supply());
                    return;
                }

                resultFuture.cancel(true);
                return;
            }
            case 9: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.receiver;
                ListenableFuture innerFuture = (ListenableFuture)this.argument;
                // Holding the lock makes the check of the unmet flag and the setting of the future
                // one step. When the flag is set, the future gets a retry instead of being chained
                // to the inner future.
                synchronized(worker.f) {
                    if(worker.g) {
                        ResultFuture future = worker.h;
                        future.set(ListenableWorker.Result.retry());
                    }
                    else {
                        worker.h.setFuture(innerFuture);
                    }

                    return;
                }
            }
            case 10: {
                ((DocumentVerificationActivity)this.receiver).onChipResult(((ChipResult)this.argument));
                return;
            }
            case 11: {
                ((ViewGroup)this.receiver).addView(((View)this.argument));
                return;
            }
            case 12: {
                ((View)this.receiver).post(((Runnable)this.argument));
                return;
            }
            case 13: {
                ((View)this.receiver).setLayoutParams(((ViewGroup.LayoutParams)this.argument));
                return;
            }
            case 14: {
                ((AppInitializer)this.receiver).deliverTo(((ResultListener4)this.argument));
                return;
            }
            case 15: {
                ((ValidationResultHandler)this.receiver).handle(((CompletionCallback)this.argument));
                return;
            }
            case 16: {
                // The receiver is the reference and the argument is the latch; both go to a static
                // check that can report through them.
                RootDetector.runSuCheck(((AtomicReference)this.receiver), ((CountDownLatch)this.argument));
                return;
            }
            case 17: {
                ((VerifierSession)this.receiver).handle(((CompletionCallback)this.argument));
                return;
            }
            case 18: {
                ((AppController)this.receiver).onVerification(((VerificationCallback)this.argument));
                return;
            }
            case 19: {
                ((AppController)this.receiver).onChange(((ChangeHandler)this.argument));
                return;
            }
            case 20: {
                ((ChipCaptureFragment)this.receiver).applyHeader(((ResponseHandler)this.argument));
                return;
            }
            case 21: {
                Uri uri = (Uri)this.argument;
                BaseAuthActivity baseAuthActivity = (BaseAuthActivity)this.receiver;
                Exception exception;

                try {
                    CustomTabsIntentBuilder customTabsIntentBuilder;
                    // From Android 12 on, the tab is built from the session published by kind 22
                    // and given size extras. Older versions build a plain view intent with no
                    // session.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Wait up to six seconds for the custom tab session to connect.
                        if(baseAuthActivity.customTabSession == null) {
                            // Polls every 50 ms, at most 120 times, about six seconds in all. An
                            // interrupt is swallowed and polling continues; if the session is
                            // still null afterwards, the builder gets null.
                            for(int waited = 0; waited < 6000; waited += 50) {
                                try {
                                    Thread.sleep(50L);
                                }
                                catch(InterruptedException e) {
                                }

                                if(baseAuthActivity.customTabSession != null) {
                                    break;
                                }
                            }
                        }

                        CustomTabSession customTabSession = baseAuthActivity.customTabSession;
                        customTabsIntentBuilder = new CustomTabsIntentBuilder(customTabSession);
                        Intent intent = (Intent)customTabsIntentBuilder.intent;
                        // Integer.MAX_VALUE is passed as both the initial height and the initial
                        // width of the tab activity.
                        intent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", Integer.MAX_VALUE);
                        intent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR", 2);
                        intent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_WIDTH_PX", Integer.MAX_VALUE);
                    }
                    else {
                        customTabsIntentBuilder = new CustomTabsIntentBuilder();
                        // The pre-Android 12 builder is filled in by hand: a VIEW action, a new
                        // helper, and the enabled flag set.
                        customTabsIntentBuilder.intent = new Intent("android.intent.action.VIEW");
                        customTabsIntentBuilder.helper = new SharedHelper();
                        customTabsIntentBuilder.enabled = true;
                    }

                    ((Intent)customTabsIntentBuilder.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    CallContext callContext = customTabsIntentBuilder.build();
                    Intent tabIntent = (Intent)callContext.intent;
                    // The intent is pinned to a single browser package. If that package cannot
                    // handle it, startActivity throws and the catch below takes the failure path.
                    tabIntent.setPackage("com.android.chrome");
                    tabIntent.setData(uri);
                    baseAuthActivity.startActivity(tabIntent, ((Bundle)callContext.options));
                    // The flag is set only after startActivity returns normally.
                    baseAuthActivity.inAppLaunched = true;
                    return;
                }
                catch(Exception e) {
                    // Any exception from building or starting the tab ends the try, leaving the
                    // failure path as the only way on.
                    exception = e;
                }

                AnalyticsEvent analyticsEvent = baseAuthActivity.analyticsEvent;
                // The exception and method name are recorded only when an analytics event exists;
                // the failure callback runs either way.
                if(analyticsEvent != null) {
                    analyticsEvent.setException(exception);
                    baseAuthActivity.analyticsEvent.setMethodName("startInAppBrowser");
                }

                // Reports the failure to the activity with the fixed code -1013.
                baseAuthActivity.onLaunchFailed(-1013);
                return;
            }
            case 22: {
                PhysicalServiceInfo physicalServiceInfo = (PhysicalServiceInfo)this.argument;
                BaseAuthActivity baseAuthActivity2 = (BaseAuthActivity)((ConnectionHolder)this.receiver).activity;

                try {
                    // Stored before warmup, so the session code below and other readers use the
                    // same service info through the activity field.
                    baseAuthActivity2.serviceInfo = physicalServiceInfo;
                    physicalServiceInfo.getClass();
                    try {
                        ((CustomTabsService)((CustomTabsCallbackBinder)physicalServiceInfo.binder)).warmup();
                    }
                    catch(RemoteException ignored) {
                    }

                    PhysicalServiceInfo serviceInfo = baseAuthActivity2.serviceInfo;
                    CustomTabSession cstsession = null;
                    CallbackStub callbackStub = new CallbackStub();
                    serviceInfo.getClass();
                    CallbackWrapper callback = new CallbackWrapper(callbackStub);
                    CustomTabsCallbackBinder customTabsCallbackBinder = (CustomTabsCallbackBinder)serviceInfo.binder;
                    try {
                        // If newSession returns false or throws RemoteException, cstsession stays
                        // null. Then no prefetch happens and the activity's session is not set, so
                        // kind 21 waits out its full loop.
                        if(((CustomTabsService)customTabsCallbackBinder).newSession(callback)) {
                            ComponentName componentName = (ComponentName)serviceInfo.componentName;
                            cstsession = new CustomTabSession();
                            cstsession.binder = customTabsCallbackBinder;
                            cstsession.callback = callback;
                            cstsession.componentName = componentName;
                            // sessionId is set to null here, so the check below finds nothing and
                            // the bundle stays empty.
                            cstsession.sessionId = null;
                        }
                    }
                    catch(RemoteException ignored) {
                    }

                    if(cstsession != null) {
                        Uri launchUri = baseAuthActivity2.getLaunchUri();
                        Bundle bundle = new Bundle();
                        PendingIntent sessionId = (PendingIntent)cstsession.sessionId;
                        if(sessionId != null) {
                            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
                        }

                        try {
                            ((CustomTabsService)((CustomTabsCallbackBinder)cstsession.binder)).mayLaunchUrl(((CallbackWrapper)cstsession.callback), launchUri, bundle);
                        }
                        catch(RemoteException ignored) {
                        }

                        // Publishing the session last is what ends kind 21's wait loop, and only
                        // after the prefetch hint was sent.
                        baseAuthActivity2.customTabSession = cstsession;
                    }
                }
                catch(Exception unused) {
                    // Any other exception during setup ends the task silently, leaving the
                    // activity's session as it was.
                    return;
                }
                return;
            }
            case 23: {
                QueueExecutor queueExecutor = (QueueExecutor)this.receiver;
                Runnable command = (Runnable)this.argument;
                try {
                    // The command runs on this thread. The finally block hands off to the next
                    // queued task even if the command throws, and the exception then propagates
                    // out of run.
                    command.run();
                }
                finally {
                    queueExecutor.scheduleNext();
                }

                return;
            }
            case 24: {
                SerialExecutor serialExecutor = (SerialExecutor)this.receiver;
                Runnable command = (Runnable)this.argument;
                try {
                    // Same pattern as kind 23, for a SerialExecutor: scheduleNext always runs
                    // after the command, whether it returns or throws.
                    command.run();
                }
                finally {
                    serialExecutor.scheduleNext();
                }

                return;
            }
            case 25: {
                QueueExecutor queueExecutor2 = (QueueExecutor)this.receiver;
                Runnable command = (Runnable)this.argument;
                try {
                    // Same behaviour as kind 23, kept under a separate kind so callers can select
                    // it on their own.
                    command.run();
                }
                finally {
                    queueExecutor2.scheduleNext();
                }

                return;
            }
            case 26: {
                ((ProfileInstallerInitializer)this.receiver).getClass();
                Handler handler;
                // From Android 9 on, an asynchronous handler on the main looper is used, so its
                // messages are not held behind synchronization barriers. Older versions use a
                // plain main-looper handler.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = HandlerCompat.createAsync(Looper.getMainLooper());
                }
                else {
                    Looper mainLooper = Looper.getMainLooper();
                    handler = new Handler(mainLooper);
                }

                // Start after five seconds plus a random delay of up to one second.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                // nextInt(1000) yields 0 to 999, so the delay ranges from 5000 to 5999 ms. For
                // example, a draw of 420 gives 5420 ms before the starter runs with the context
                // and 1.
                handler.postDelayed(new DelayedStarter(((Context)this.argument), 1), ((long)(5000 + nextInt)));
                return;
            }
            case 27: {
                Runnable command = (Runnable)this.receiver;
                SerialExecutor executor = (SerialExecutor)this.argument;
                try {
                    // Kind 27 swaps the roles: the command is the receiver and the executor is the
                    // argument, but it still schedules the next task in finally.
                    command.run();
                }
                finally {
                    executor.scheduleNext();
                }

                return;
            }
        }
    }
}
