/*
 * Runs one of about thirty small callbacks: the kind fixed at construction picks a case in run(),
 * and first and second carry the two captured objects, which that case casts to the types it
 * expects. The cases cover IPC connection setup and timeouts, API client connection and sign-in
 * results, activity recreation hooks, work job start, finish and foreground updates, serial
 * executor chaining, batched task draining, analytics hit delivery and storage, and tag container
 * event handling, initialization and preview loading. The creator must pair each kind with
 * matching types for first and second, because a mismatch shows up only as a ClassCastException
 * when run() executes.
 */
package app.runtime.tasks;

import app.interp.AnalyticsCore;
import app.interp.AnalyticsUtils;
import analytics.AuthConfig;
import analytics.AuthResponse;
import analytics.ClientCallbackState;
import analytics.ConfigKeys;
import app.interp.ContainerHolder;
import app.interp.ContainerLoader;
import analytics.ContainerOptions;
import app.interp.ContainerWrapper;
import analytics.DialogFactory;
import analytics.HitStore;
import analytics.LoginFragment;
import analytics.RuntimeUtils;
import app.interp.ServiceConnection2;
import analytics.ServiceHolder;
import app.interp.TagContainer;
import app.interp.TrackerCore;

import api.ConnectionClient;

import apiclients.ClientCallback;
import apiclients.ClientKey;
import app.core.ClientManager;
import apiclients.ClientRegistry;
import apiclients.ClientRequest;
import apiclients.DataCollectionToken2;
import apiclients.ResultSink;

import assets.AssetLoader;

import common.AccountAccessor;
import common.AccountAccessorProxy;
import com.google.android.gms.common.internal.Preconditions;
import common.SignInResult;

import connection.StatusCode;

import constraints.ContainerFactory;

import contexts.LocationRepository;

import coroutines.AppNavigator;
import coroutines.AsyncRunner;
import coroutines.Deferred;
import coroutines.ErrorHandler;
import coroutines.FailureSink;

import coroutinetasks.MainThreadTask;

import dispatch.TaskQueue;

import app.dispatch2.TaggedCallback;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import foreground.ContainerContext;

import functions.ResultConsumer;

import futures.CancelledFutureState;
import androidx.work.impl.utils.futures.SettableFuture;

import listenable.InnerFuture;

import measurement.MeasurementProxy;
import measurement.MeasurementStorage;

import model.CallContext;
import model.WorkRecord;

import notify.Notifier;
import notify.NotifierHost;
import notify.Token;

import payloads.ReportPayload;

import recreation.ActivityRecreator;
import recreation.LifecycleHook;

import reporting.OcspResponseHolder;
import reporting.ReportSender;

import analytics.AnalyticsClient;

import scheduling.WorkScheduler;

import signin.ClientSignIn;

import tasksapi.EventDao;
import tasksapi.ExecutorHolder;
import tasksapi.Task;

import threads.ContextProvider;

import values.NoValue;

import work.ForegroundInfo;
import work.ForegroundProvider;
import app.nav.Logger2;
import work.NavResult;

import app.dispatch3.JobInfo2;
import app.dispatch3.JobScheduler;

import app.util4.AppUtils;

import workutils.FutureBinder;
import workutils.SerialExecutor;
import workutils.SessionRegistry;
import workutils.SessionTask;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.work.Worker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runnable whose body is selected by {@code kind}; {@code first} and {@code second} hold the captured values.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and any other value goes
     * to the default preview-loading branch.
     */
    public final int kind;
    public final Object first;
    /**
     * Not final because case 14 replaces it with the next task taken from the queue, so the same
     * runnable can be re-dispatched and resume with that task.
     */
    public Object second;
    /**
     * The argument order is reversed relative to the fields: o1 is stored in second and o2 in
     * first, so callers pass (second, kind, first).
     */
    public DispatchTask(Object o1,int kind,Object o2) {
        this.kind=kind;
        this.second=o1;
        this.first=o2;
    }
    /**
     * Unlike the three-argument constructor, this one stores its arguments in field order, first
     * then second.
     */
    public DispatchTask(Object o1,Object o2,int kind,boolean t) {
        this.kind=kind;
        this.first=o1;
        this.second=o2;
    }
    /**
     * Fixed to kind 24 with second left null, which case 24 then passes to runDispatch as its
     * holder argument.
     */
    public DispatchTask(ContainerWrapper containerWrapper) {
        this.kind=24;
        this.first=containerWrapper;
        this.second=null;
    }
    /**
     * Used by kind 16, where first is the container context and second is a work spec id. The
     * scheduler lock is released before the context lock is taken, so the two locks are never held
     * together.
     */
    private void updateContainerCache() {
        JobScheduler jobScheduler =((ContainerContext)this.first).workManager.processor;
        String workSpecId = (String) this.second;
        WorkRecord record;
        synchronized (jobScheduler.lock){
            JobInfo2 jobInfo = jobScheduler.findJob(workSpecId);
            // When no job exists for the id, the record stays null and nothing is registered.
            if (jobInfo!=null){
                record= jobInfo.workSpec;
            } else {
                record= null;
            }
        }
        // Records without constraints are skipped, so only constrained work gets a Deferred
        // tracked in the context.
        if (record != null && record.hasConstraints()) {
            ContainerContext containerContext = (ContainerContext)this.first;
            synchronized (containerContext.lock){
                // Both maps use the same key from AppUtils.toRecord(record), so an entry in
                // records always has its matching Deferred in jobs once this block finishes.
                containerContext.records.put(AppUtils.toRecord(record), record);
                Deferred deferred =ContainerFactory.create(containerContext.tracker, record, containerContext.taskExecutor.dispatcher, containerContext);
                containerContext.jobs.put(AppUtils.toRecord(record), deferred);
            }
        }
    }


    /**
     * Used by kind 19: first is the task and second is the serial executor that runs it.
     */
    private void runAndRelease() {
        try {
            ((Runnable) this.first).run();
            return;
        } finally {
            // Runs in finally, so the executor moves on to its next task even when the current one
            // throws; that exception still propagates after scheduleNext returns.
            synchronized (((SerialExecutor) this.second).lock) {
                ((SerialExecutor) this.second).scheduleNext();
            }
        }
    }

    /**
     * Used by kind 23. It first offers the hit to the device service; if the service refuses it,
     * the hit is written to the local hits2 table, evicting the oldest rows when the store is at
     * its configured maximum.
     */
    private void deliverHit() {

        AuthConfig hit=(AuthConfig)this.second;
        AnalyticsCore analyticsCore = (AnalyticsCore) ((ContainerWrapper) this.first).core;
        Preconditions.checkNotNull(hit);
        ContextProvider.ensureWorkerThread();
        analyticsCore.checkInitialized();
        // Missing network permissions only change which message is logged; delivery continues
        // either way.
        if (analyticsCore.missingNetworkPermissions) {
            analyticsCore.log(3, "Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions", null, null, null);
        } else {
            analyticsCore.logVerbose("Delivering hit", hit);
        }
        Preconditions.checkNotEmpty("_m");
        AuthConfig hit2=hit;
        // A "_m" value is added only when the hit does not already carry a non-empty one.
        boolean add_m = TextUtils.isEmpty((String)hit.params.get("_m"));
        if (add_m) {
            Pair<String, Long> pair;
            ClientCallbackState clientCallbackState = analyticsCore.getSettings().callbackState;
            SharedPreferences preferences = clientCallbackState.store.preferences;
            long start = preferences.getLong(clientCallbackState.name.concat(":start"), 0L);
            // A stored start of 0 gives an elapsed time of 0. Math.abs makes a clock that moved
            // backwards still count as elapsed time.
            long elapsed = start == 0L ? 0L : Math.abs(start - System.currentTimeMillis());
            long interval = clientCallbackState.intervalMillis;
            // Worked example with an interval of 1000 ms: an elapsed time of 500 reports nothing
            // yet; 2500 is more than twice the interval, so the state is reset and nothing is
            // reported; 1500 reads the stored value and count, resets, and reports them only if
            // the value is non-null and the count is positive.
            if (elapsed < interval) {
                pair = null;
            } else if (elapsed > 2L * interval) {
                clientCallbackState.reset();
                pair = null;
            } else {
                String string = clientCallbackState.store.preferences.getString(clientCallbackState.name.concat(":value"), null);
                long count = clientCallbackState.store.preferences.getLong(clientCallbackState.name.concat(":count"), 0L);
                clientCallbackState.reset();
                pair = string != null && count > 0L ? new Pair<String,Long>(string, count) : null;
            }
            if (pair != null) {
                // The value has the form count:value, so a count of 3 with the value "abc" gives
                // "3:abc".
                String value = pair.second + ":" + (String) pair.first;
                HashMap hashMap = new HashMap(hit.params);
                hashMap.put("_m", value);
                // The params are copied into a new map and a new AuthConfig is built, so the
                // caller's hit object is left unchanged.
                hit2 = new AuthConfig(analyticsCore, hashMap, hit.hitTime, hit.alternateUrl, hit.hitId, hit.appId, hit.items);
            }
        }
        analyticsCore.prepareDelivery();
        // A true result means the device service accepted the hit; a false result falls through to
        // local storage.
        if (analyticsCore.serviceClient.sendHit(hit2)) {
            analyticsCore.log(3, "Hit sent to the device AnalyticsService for delivery", null, null, null);
        } else {
            try {
                HitStore hitStore = analyticsCore.hitStore;
                ContextProvider.ensureWorkerThread();
                hitStore.checkInitialized();
                // Starts empty, so a hit with no storable params is saved as an empty query
                // string.
                String query = "";
                Uri.Builder builder = new Uri.Builder();
                for (Object item : hit2.params.entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                    String key = (String) entry.getKey();
                    // The ht, qt and AppUID keys are left out of the stored query string.
                    if ("ht".equals(key) || "qt".equals(key) || "AppUID".equals(key)) continue;
                    builder.appendQueryParameter(key, (String) entry.getValue());
                }
                String encodedQuery = builder.build().getEncodedQuery();
                if (encodedQuery != null) {
                    query = encodedQuery;
                }
                // Hits whose encoded query is longer than 8192 characters are discarded through
                // the monitor instead of being stored; onHitStored still runs afterwards.
                if (query.length() > 8192) {
                    hitStore.getMonitor().discardHit(hit2, "Hit length exceeds the maximum allowed size");
                } else {
                    int maxHits = (Integer) ConfigKeys.maxHits.get();
                    long hitCount = hitStore.getHitCount();
                    // This is true when hitCount is at least maxHits. For example, with maxHits
                    // 2000 and 2000 stored hits, excess is 1, so one row is deleted before the
                    // insert and the count returns to 2000.
                    if (hitCount > maxHits - 1) {
                        ContextProvider.ensureWorkerThread();
                        hitStore.checkInitialized();
                        // Oldest hits are removed to make room for the new one.
                        long excess = hitCount - maxHits + 1L;
                        List<Long> list;
                        if (excess <= 0L) {
                            list = Collections.emptyList();
                        } else {
                            SQLiteDatabase database = hitStore.getDatabase();
                            ArrayList<Long> ids = new ArrayList<>();
                            Cursor cursor = null;
                            try {
                                // Sorting by hit_id ascending with a limit of excess selects the
                                // lowest ids, which are the oldest rows.
                                cursor = database.query("hits2",new String[]{"hit_id"}, null, null, null, null, "hit_id ASC", Long.toString(excess));
                                if (cursor.moveToFirst()) {
                                    do {
                                        ids.add(cursor.getLong(0));
                                    } while (cursor.moveToNext());
                                }
                            } catch (SQLiteException e) {
                                // After a failed select, whatever ids were collected, possibly
                                // none, are still passed to deleteHits.
                                hitStore.logWarning("Error selecting hit ids", e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            list = ids;
                        }

                        hitStore.logWarning("Store full, deleting hits to make room, count", list.size());
                        hitStore.deleteHits(list);
                    }
                    SQLiteDatabase database = hitStore.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("hit_string", query);
                    contentValues.put("hit_time", Long.valueOf(hit2.hitTime));
                    contentValues.put("hit_app_id", Integer.valueOf(hit2.appId));
                    // The stored URL comes from configuration, chosen by the hit's alternateUrl
                    // flag.
                    contentValues.put("hit_url", hit2.alternateUrl ? (String) ConfigKeys.alternateHitUrl.get() : (String) ConfigKeys.hitUrl.get());
                    try {
                        long insert = database.insert("hits2", null, contentValues);
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing; that
                        // case is only logged here.
                        if (insert == -1L) {
                            hitStore.logErrorMessage("Failed to insert a hit (got -1)");
                        } else {
                            hitStore.log(3, "Hit saved to database. db-id, hit", insert, hit2, null);
                        }
                    } catch (SQLiteException e) {
                        hitStore.logError("Error storing a hit", e);
                    }
                }
                // Runs after a successful insert, after an insert error has been logged, and after
                // a hit has been discarded for its length.
                analyticsCore.onHitStored();
            } catch (SQLiteException e) {
                analyticsCore.logError("Delivery failed to save hit to a database", e);
                analyticsCore.getMonitor().discardHit(hit2, "deliver: failed to insert hit to database");
            }
        }
    }

    /**
     * Used by kind 27. In state 2 (loaded), the event is evaluated now. In state 1, it is queued
     * in pendingEvents for initializeContainer to replay. In state 3 (failed), only passthrough
     * events are logged directly; the rest are dropped. Any other state does nothing.
     */
    private void evaluateEvent() {
        if (((TagContainer) this.first).state == 2) {
            AnalyticsUtils.verbose("Evaluating tags for event " + String.valueOf(((DialogFactory) this.second).name));
            ((TagContainer) this.first).runtime.evaluate(((DialogFactory) this.second));
        } else if (((TagContainer) this.first).state == 1) {
            ((TagContainer) this.first).pendingEvents.add(((DialogFactory) this.second));
            AnalyticsUtils.verbose("Added event " + ((DialogFactory) this.second).name + " to pending queue.");
        } else if (((TagContainer) this.first).state == 3) {
            AnalyticsUtils.verbose("Failed to evaluate tags for event " + ((DialogFactory) this.second).name + " (container failed to load)");
            if (((DialogFactory) this.second).passthrough) {
                try {
                    ((TagContainer) this.first).measurementProxy.logEvent(((DialogFactory) this.second).timestamp.getTime(), ((DialogFactory) this.second).params, "app", ((DialogFactory) this.second).name);
                    AnalyticsUtils.verbose("Logged passthrough event " + ((DialogFactory) this.second).name + " to Firebase.");
                    return;
                } catch (RemoteException ex) {
                    // A RemoteException is logged and the event is not retried.
                    AnalyticsUtils.logError("Error logging event with measurement proxy:", ex, ((TagContainer) this.first).context);
                }
                return;
            }
            AnalyticsUtils.verbose("Discarded non-passthrough event " + String.valueOf(((DialogFactory) this.second).name));
        }
    }

    /**
     * Used by kind 28. It builds a new runtime from the container config plus the resource and
     * assets carried in second, marks the container loaded, replays queued events, registers the
     * runtime data, starts the shared loader and schedules the next refresh.
     */
    private void initializeContainer() {
        AnalyticsClient analyticsClient=(AnalyticsClient) ((ContainerOptions) ((DataCollectionToken) this.second).options).resource;
        AssetLoader assetLoader= (AssetLoader) ((DataCollectionToken) this.second).assets;
        // The previous runtime is kept only to tell a first load (null) from a reload, which
        // changes the refresh decision below.
        LoginFragment oldCvm = ((TagContainer) this.first).runtime;
        LoginFragment loginFragment = new LoginFragment((Context) ((TagContainer) this.first).config.context, (String) ((TagContainer) this.first).config.containerId, analyticsClient, assetLoader, (MeasurementProxy) ((TagContainer) this.first).config.measurementProxy, (MeasurementStorage) ((TagContainer) this.first).config.measurementStorage);
        ((TagContainer) this.first).runtime = loginFragment;
        ((TagContainer) this.first).state = 2;
        AnalyticsUtils.verbose("Container " + ((TagContainer) this.first).containerId + " loaded during runtime initialization.");

        if (((TagContainer) this.first).pendingEvents != null) {
            for (DialogFactory event : ((TagContainer) this.first).pendingEvents) {
                AnalyticsUtils.verbose("Evaluating tags for pending event " + String.valueOf(event.name));
                ((TagContainer) this.first).runtime.evaluate(event);
            }
            ((TagContainer) this.first).pendingEvents = null;
        }

        RuntimeUtils.register(((TagContainer) this.first).runtime.runtimeData);
        // The loader is created on first use and reused by later initializations.
        if (ContainerLoader.instance == null) {
            ContainerLoader.instance = new ContainerLoader();
        }

        ContainerLoader.instance.start();
        AnalyticsUtils.verbose("Runtime initialized successfully for container " + String.valueOf(((TagContainer) this.first).containerId));

        long currentTime = ((ContainerOptions) ((DataCollectionToken) this.second).options).timestamp;
        // Despite its name, this is an absolute deadline: the resource timestamp plus 12 h
        // (43200000 ms) plus a random amount drawn with 2 h and 72 h as the bounds.
        long nextPollDelayMillis = currentTime + ((TagContainer) this.first).backoff.randomBetween(7200000, 259200000) + 43200000;

        // An early refresh is scheduled only for a first load, with polling enabled and source 1,
        // when the deadline has already passed, meaning the loaded resource is stale.
        if (oldCvm == null && ((TagContainer) this.first).pollingEnabled && ((DataCollectionToken) this.second).source == 1 && nextPollDelayMillis < ((TagContainer) this.first).clock.now()) {
            long delayMillis = 0;
            // Math.max with 0 makes a negative stored count behave like zero. A positive
            // FORBIDDEN_COUNT delays the refresh by 10 s plus a random 10 s to 10 min; otherwise
            // it runs with no delay.
            if (Math.max((long) 0, ((TagContainer) this.first).backoff.getPreferences().getLong("FORBIDDEN_COUNT", 0)) != 0) {
                long exponentialBackoffMillis = 10000;
                delayMillis = exponentialBackoffMillis + ((TagContainer) this.first).backoff.randomBetween(10000, 600000);
            }

            TagContainer.scheduleRefresh((TagContainer) this.first, delayMillis);
            return;
        }

        // Otherwise the refresh waits until the deadline, but never less than 15 min (900000 ms).
        // For example, a deadline one hour away gives 3600000, and a deadline already passed on a
        // reload gives 900000.
        TagContainer.scheduleRefresh((TagContainer) this.first, Math.max(900000, nextPollDelayMillis - ((TagContainer) this.first).clock.now()));
    }

    @Override
    public final void run() {
        // Each case ends with a return or a throw, so no case falls through into the next.
        switch (this.kind) {
            // Service-connected callback: a null binder fails the connection. Otherwise the binder
            // is wrapped, the state becomes 2 and a follow-up request is queued, all under the
            // connection's monitor, so the state and the messenger change together.
            case 0: {
                ClientCallback2 connection = (ClientCallback2) this.second;
                IBinder iBinder = (IBinder) this.first;
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.fail("Null service connection");
                    } else {
                        try {
                            connection.messenger = new CallContext(iBinder);
                        } catch (RemoteException remoteException) {
                            connection.fail(remoteException.getMessage());
                            return;
                        }
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.executor).execute(new ApiRequest(connection, 1));
                    }
                }
                return;
            }
            // Request timeout: the request is rejected only if it is still pending under its id.
            // One that was already answered and removed is ignored.
            case 1: {
                ClientCallback2 clientCallback = (ClientCallback2) this.second;
                int n = ((AuthFragment) this.first).requestId;
                synchronized (clientCallback) {
                    AuthFragment runnable = (AuthFragment) clientCallback.pendingRequests.get(n);
                    if (runnable != null) {
                        // The 31 passed to StringBuilder is only an initial capacity; longer
                        // messages still build correctly.
                        Log.w("MessengerIpcClient", (String) new StringBuilder(31).append("Timing out request: ").append(n).toString());
                        clientCallback.pendingRequests.remove(n);
                        runnable.reject(new CheckedChangeListener("Timed out waiting for response"));
                        // Called after the removal so the connection can be released once no
                        // requests remain.
                        clientCallback.releaseIfIdle();
                    }
                }
                return;
            }
            // The handler is in first and the argument in second; case 3 uses the reverse roles.
            case 2:
                ((ErrorHandler) (FailureSink) this.first).handle((AppNavigator) this.second);
                return;
            case 3:
                ((ErrorHandler) (FailureSink) this.second).handle((MainThreadTask) this.first);
                return;
            // Always ends with the future failed. The getClass call throws a NullPointerException
            // if first is null, and that is caught and set as the failure in the same way.
            case 4:
                try {
                    ((Worker) this.first).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th) {
                    ((SettableFuture) this.second).setException(th);
                    return;
                }
            // Connection result for an API client. When no manager is registered for the client's
            // key, the result is ignored.
            case 5: {
                ResultSink connectionProgressReportCallbacks = (ResultSink) this.first;
                ClientKey apiKey = (ClientKey) connectionProgressReportCallbacks.apiKey;
                ClientManager manager = (ClientManager) ((ClientRegistry) connectionProgressReportCallbacks.registry).clients.get(apiKey);
                if (manager != null) {
                    StatusCode connectionResult = (StatusCode) this.second;
                    if (connectionResult.statusCode == 0) {
                        connectionProgressReportCallbacks.ready = true;
                        ConnectionClient client = (ConnectionClient) connectionProgressReportCallbacks.client;
                        if (client.requiresSignIn()) {
                            // ready was set just above. When sign-in is required, the remote
                            // service is requested here only if case 7 has already stored the
                            // accessor; otherwise case 7 makes the request once it arrives.
                            // Whichever of the two cases runs second triggers the call.
                            if (connectionProgressReportCallbacks.ready) {
                                AccountAccessor accountAccessor = (AccountAccessor) connectionProgressReportCallbacks.accountAccessor;
                                if (accountAccessor != null) {
                                    client.getRemoteService(accountAccessor, (Set) connectionProgressReportCallbacks.scopes);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getScopes());
                            } catch (SecurityException securityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                client.disconnect("Failed to get service from broker.");
                                manager.onConnectionFailed(new StatusCode(10), null);
                            }
                        }
                    } else {
                        // Any non-zero status is passed to the manager unchanged.
                        manager.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            // Passes the request's listener to the holder. A null listener is skipped; the
            // getClass calls throw a NullPointerException if the holder itself is null.
            case 6: {
                ClientRequest request = (ClientRequest) this.second;
                ClientCallback listenerHolder2 = (ClientCallback) this.first;
                Object listener = request.listener;
                if (listener == null) {
                    listenerHolder2.getClass();
                    return;
                }
                try {
                    listenerHolder2.notifyListener(listener);
                    return;
                } catch (RuntimeException runtimeException) {
                    listenerHolder2.getClass();
                    // Exceptions from the listener are rethrown unchanged after the same null
                    // check.
                    throw runtimeException;
                }
            }
            // Sign-in completion: on success, the returned account accessor and the token's scopes
            // are handed to the callbacks; on any failure, the callbacks receive the status.
            case 7: {
                ClientSignIn signIn = (ClientSignIn) this.second;
                StatusCode signInResult = signIn.connectionResult;
                DataCollectionToken2 token = (DataCollectionToken2) this.first;
                if (signInResult.statusCode == 0) {
                    SignInResult signInResponse = signIn.response;
                    Preconditions.checkNotNull(signInResponse);
                    StatusCode resolveResult = signInResponse.connectionResult;
                    // A successful sign-in whose account resolution failed is reported as that
                    // failure, and the client is disconnected before returning.
                    if (resolveResult.statusCode != 0) {
                        String valueOf = String.valueOf(resolveResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exception);
                        token.callbacks.onFailure(resolveResult);
                        token.client.disconnect();
                        return;
                    }
                    ResultSink client = token.callbacks;
                    IBinder iBinder2 = signInResponse.accountAccessorBinder;
                    AccountAccessor accessor = null;
                    if (iBinder2 != null) {
                        IInterface queryLocalInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        // A binder in the same process yields its local interface directly;
                        // otherwise the binder is wrapped in a proxy for the same interface
                        // descriptor.
                        accessor = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                    client.getClass();
                    Set scopes;
                    if (accessor != null && (scopes = token.scopes) != null) {
                        client.accountAccessor = accessor;
                        client.scopes = scopes;
                        // If case 5 has already marked the callbacks ready, the remote service is
                        // requested now; otherwise the stored accessor and scopes are used when
                        // case 5 runs.
                        if (client.ready) {
                            ((ConnectionClient) client.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        // A missing accessor or missing scopes is reported as status 4.
                        client.onFailure(new StatusCode(4));
                    }
                } else {
                    token.callbacks.onFailure(signInResult);
                }
                // Every path that returns normally from this case disconnects the sign-in client:
                // either here or in the resolution-failure branch above.
                token.client.disconnect();
                return;
            }
            case 8:
                ((LifecycleHook) this.second).target = this.first;
                return;
            case 9:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((LifecycleHook) this.first);
                return;
            // Stops an activity through a reflected method: performStopWithReason, with a reason
            // string, when it was found; otherwise performStop. second is the receiver and first
            // is the first argument.
            case 10:
                try {
                    Method method = ActivityRecreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(this.second, this.first, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.performStop.invoke(this.second, this.first, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other runtime exceptions are swallowed. Errors thrown by the
                    // invoked method arrive wrapped in InvocationTargetException, so they go to
                    // the log branch below.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            // Starts the work once the input future in second completes. This is skipped if the
            // job's future was already cancelled. get() blocks, and its failure, like any failure
            // from startWork, becomes the job's failure.
            case 11:
                if (!(((JobInfo2) this.first).future.value instanceof CancelledFutureState)) {
                    try {
                        ((InnerFuture) this.second).get();
                        Logger2.get().debug(JobInfo2.TAG, "Starting work for " + ((JobInfo2) this.first).workSpec.workerClassName);
                        JobInfo2 jobInfo = (JobInfo2) this.first;
                        // The job's future is bound to the worker's own future, so it completes
                        // when the worker does.
                        jobInfo.future.setFuture(jobInfo.worker.startWork());
                    } catch (Throwable th2) {
                        ((JobInfo2) this.first).future.setException(th2);
                        return;
                    }
                }
                return;
            // Runs when the job's future completes: records the result, logs cancellations and
            // errors, and always calls finish() through finally.
            case 12: {
                JobInfo2 jobInfo2 = (JobInfo2) this.first;
                String workDescription = (String) this.second;
                try {
                    try {
                        NavResult navResult = (NavResult) jobInfo2.future.get();
                        if (navResult == null) {
                            // A null result is logged as a failure and the job's result field is
                            // left unchanged.
                            Logger2.get().error(JobInfo2.TAG, jobInfo2.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            Logger2.get().debug(JobInfo2.TAG, jobInfo2.workSpec.workerClassName + " returned a " + navResult + ".");
                            jobInfo2.result = navResult;
                        }
                    } catch (CancellationException cancellationException) {
                        Logger2 logger = Logger2.get();
                        // Cancellation is logged at info level only when the logger's minimum
                        // level is 4 or lower.
                        if (logger.minLevel <= 4) {
                            Log.i(JobInfo2.TAG, workDescription + " was cancelled", cancellationException);
                        }
                    } catch (InterruptedException | ExecutionException e2) {
                        Logger2.get().logException(JobInfo2.TAG, workDescription + " failed because it threw an exception/error", e2);
                    }
                    return;
                } finally {
                    jobInfo2.finish();
                }
            }
            case 13:
                Logger2.get().debug(WorkScheduler.TAG, "Scheduling work " + ((WorkRecord) this.second).id);
                ((WorkScheduler) this.first).scheduler.schedule((WorkRecord) this.second);
                return;
            // Drains the queue on this thread. Trace: second starts as task0; after task0 runs,
            // task1 is taken and tasksRun becomes 1, and so on. After task15 runs, task16 is taken
            // and tasksRun reaches 16; if dispatch is needed, this runnable is re-dispatched with
            // task16 already stored in second, so task16 runs first next time.
            case 14: {
                int tasksRun = 0;
                while (true) {
                    try {
                        ((Runnable) this.second).run();
                    } catch (Throwable t) {
                        // A failing task is passed to the handler instead of escaping, so the loop
                        // goes on to the next queued task.
                        AsyncRunner.handleException(LocationRepository.INSTANCE, t);
                    }
                    TaskQueue queue = (TaskQueue) this.first;
                    Runnable nextTask = queue.obtainTask();
                    if (nextTask != null) {
                        this.second = nextTask;
                        tasksRun++;
                        // After 16 tasks, hand this runnable back to the dispatcher if it asks for it.
                        if (tasksRun >= 16 && queue.dispatcher.isDispatchNeeded()) {
                            queue.dispatcher.dispatch(queue, this);
                            return;
                        }
                    } else {
                        // An empty queue ends the loop without re-dispatching.
                        return;
                    }
                }
            }
            // Delivers the NoValue marker as the value for the token in first.
            case 15: {
                NoValue value = NoValue.INSTANCE;
                ((Notifier) ((NotifierHost) this.second)).deliver((Token) this.first, value);
                return;
            }
            case 16:
                updateContainerCache();
                return;
            case 17:
                ReportSender.send((ReportSender) this.first, (ReportPayload) this.second);
                return;
            // Calls the callable in second to get a Task and attaches a completion listener that
            // wraps this runnable. An exception from the call or from attaching the listener fails
            // the completion future held by first.
            case 18:
                try {
                    ((Task) ((Callable) this.second).call()).addCompletionListener(ExecutorHolder.EXECUTOR, new OcspResponseHolder(3, this));
                } catch (Exception exception) {
                    ((EventDao) this.first).completion.setException(exception);
                }
                return;
            case 19:
                runAndRelease();
                return;
            // Foreground update: skipped if the job's future is already cancelled. A null
            // ForegroundInfo throws, and that failure is set on the job's future.
            case 20:
                if (!(((FutureBinder) this.first).future.value instanceof CancelledFutureState)) {
                    try {
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) this.second).get();
                        if (foregroundInfo != null) {
                            Logger2.get().debug(FutureBinder.TAG, "Updating notification for " + ((FutureBinder) this.first).workSpec.workerClassName);
                            SettableFuture future = ((FutureBinder) this.first).future;
                            ForegroundProvider updater = ((FutureBinder) this.first).foregroundUpdater;
                            Context context = ((FutureBinder) this.first).context;
                            UUID id = ((FutureBinder) this.first).worker.parameters.id;
                            SessionRegistry registry = (SessionRegistry) updater;
                            registry.getClass();
                            // A fresh future is completed by the SessionTask on the registry's
                            // executor, and the job's future is bound to it, so the job finishes
                            // once the notification update does.
                            SettableFuture updateFuture = SettableFuture.create();
                            registry.taskExecutor.execute(new SessionTask(registry, updateFuture, id, foregroundInfo, context, 0));
                            future.setFuture(updateFuture);
                        } else {
                            throw new IllegalStateException("Worker was marked important (" + ((FutureBinder) this.first).workSpec.workerClassName + ") but did not provide ForegroundInfo");
                        }
                    } catch (Throwable th) {
                        ((FutureBinder) this.first).future.setException(th);
                        return;
                    }
                }
                return;
            case 21: {
                // The typeface is delivered only when a callback is set; otherwise it is dropped.
                FontRequestCallback typefaceListener = (FontRequestCallback) ((TaggedCallback) this.second).target;
                if (typefaceListener != null) {
                    typefaceListener.onTypefaceRetrieved((Typeface) this.first);
                }
                return;
            }
            // Hands first to the consumer in second.
            case 22:
                ((ResultConsumer) this.second).accept(this.first);
                return;
            case 23:
                deliverHit();
                return;
            // Starts a dispatch using the core's lastDispatchMillis. second is the holder passed
            // on, which is null when built with the one-argument constructor.
            case 24: {
                ContainerWrapper wrapper = (ContainerWrapper) this.first;
                long dispatchMillis = ((AnalyticsCore) wrapper.core).lastDispatchMillis;
                ((AnalyticsCore) wrapper.core).runDispatch((OcspResponseHolder) this.second, dispatchMillis);
                return;
            }
            // Service connected after a timeout: the binder from first is installed only if the
            // tracker is not already connected, so a late duplicate connection is ignored.
            case 25: {
                ServiceHolder holder = (ServiceHolder) this.second;
                if (!((TrackerCore) holder.tracker).isConnected()) {
                    ((TrackerCore) holder.tracker).log(3, "Connected to service after a timeout", null, null, null);
                    AuthResponse response = (AuthResponse) this.first;
                    ContextProvider.ensureWorkerThread();
                    ((TrackerCore) holder.tracker).service = response;
                    ((TrackerCore) holder.tracker).onConnected();
                    ContainerWrapper wrapper = ((TrackerCore) holder.tracker).getContainerWrapper();
                    ContextProvider.ensureWorkerThread();
                    ((AnalyticsCore) wrapper.core).onServiceConnected();
                }
                return;
            }
            // Service disconnected: acts only while a service is set, so repeated disconnect
            // callbacks do nothing after the first.
            case 26: {
                ServiceHolder holder = (ServiceHolder) this.first;
                TrackerCore tracker = (TrackerCore) holder.tracker;
                ContextProvider.ensureWorkerThread();
                if (tracker.service != null) {
                    tracker.service = null;
                    tracker.logVerbose("Disconnected from device AnalyticsService", (ComponentName) this.second);
                    ContainerWrapper wrapper = tracker.getContainerWrapper();
                    wrapper.checkInitialized();
                    ContextProvider.ensureWorkerThread();
                    ContextProvider.ensureWorkerThread();
                    AnalyticsCore core = (AnalyticsCore) wrapper.core;
                    core.checkInitialized();
                    core.logInfo("Service disconnected");
                }
                return;
            }
            case 27:
                evaluateEvent();
                return;
            case 28:
                initializeContainer();
                return;
            // Preview request for the URI in second. The checks run under the holder's lock, and
            // loading starts after the lock is released.
            default: {
               ContainerHolder mainContainerHolder = (ContainerHolder) this.first;
                AnalyticsUtils.verbose("Preview requested to uri " + (Uri) this.second);
                synchronized (((ContainerHolder) this.first).lock) {
                    if (((ContainerHolder) this.first).state == 2) {
                        AnalyticsUtils.verbose("Still initializing. Defer preview container loading.");
                        ((ContainerHolder) this.first).deferredTasks.add(this);
                        return;
                    }
                    String containerId = (String) ((ContainerHolder) this.first).findContainer().first;
                    // The first element of findContainer()'s pair is the container id; a null id
                    // means there is no container to preview.
                    if (containerId == null) {
                        AnalyticsUtils.warning("Preview failed (no container found)");
                        return;
                    }
                    // If the loader cannot prepare this URI, the current container version stays
                    // in use.
                    if (!((ContainerHolder) this.first).previewLoader.prepare((Uri) this.second, containerId)) {
                        AnalyticsUtils.warning("Cannot preview the app with the uri: " + (Uri) this.second + ". Launching current version instead.");
                        return;
                    }
                    // If the holder is not yet initialized, the method returns right after prepare
                    // and loads nothing.
                    if (!((ContainerHolder) this.first).initialized) {
                        AnalyticsUtils.verbose("Deferring container loading for preview uri: " + (Uri) this.second + "(Tag Manager has not been initialized).");
                        return;
                    }
                    AnalyticsUtils.info("Starting to load preview container: " + (Uri) this.second);
                    ServiceConnection2 service = ((ContainerHolder) this.first).serviceConnection;
                    // Only after a successful service reset are the initialized flag cleared and
                    // the state set to 1; a failed connection or reset leaves the holder
                    // unchanged.
                    if (service.ensureConnected()) {
                        try {
                            service.remote.reset();
                        } catch (RemoteException exception) {
                            AnalyticsUtils.logException(exception, "Error in resetting service");
                            AnalyticsUtils.warning("Failed to reset TagManager service for preview");
                            return;
                        }
                        ((ContainerHolder) this.first).initialized = false;
                        ((ContainerHolder) this.first).state = 1;
                    } else {
                        AnalyticsUtils.warning("Failed to reset TagManager service for preview");
                        return;
                    }
                }
                // Called outside the synchronized block, so loading does not hold the holder's
                // lock.
                mainContainerHolder.load();
                return;
            }
        }
    }

}
