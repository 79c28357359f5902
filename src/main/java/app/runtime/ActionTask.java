/*
 * Wraps one deferred operation as a Callable: kind picks a branch in call(), and target and
 * payload hold the objects that branch casts and uses. The branches send a request through
 * AppContext, delete or send cached crash reports, run measurement lookups, run a TaskRunner or
 * AsyncJob body at background priority, start the app's messaging service for an Intent, or insert
 * one row inside a Room transaction. Kinds 0 to 12 each have their own branch, and every other
 * value goes to the default insert. Each branch casts without checking, so the creator must pair
 * kind with target and payload of the matching types or call() throws ClassCastException.
 */
package app.runtime;

import libinternal.crashlytics.DataCollectionToken;

import com.google.android.gms.common.internal.Preconditions;

import app.store.CacheDao;
import libinternal.crashlytics.ExperimentStore;

import libinternal.crashlytics.CrashController;
import libinternal.crashlytics.CrashFileFilter;
import libinternal.crashlytics.ReportSender;

import app.util.AppUtils;

import libinternal.measurement.AppInfoRequest;
import libinternal.measurement.AppMeasurement;
import libinternal.measurement.ConsentHelper;
import libinternal.measurement.MeasurementBinder;
import libinternal.measurement.MeasurementService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.util.Log;

import libinternal.crashlytics.SendReportsContinuation;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.legacy.content.WakefulBroadcastReceiver;

import libinternal.messaging.ServiceStarter;

import androidx.room.RoomDatabase;

import app.dbtasks.AuthRequest;
import app.dbtasks.MeasurementInsertAdapter;

import app.network.metrics.Cache;
import app.network.metrics.DeviceInfo;
import app.network.metrics.Location2;
import app.network.metrics.Measurement;
import app.network.metrics.Network2;
import app.network.metrics.RttMeasurement;

import app.push.result.AppContext;
import app.push.result.ErrorParser;

import task.TaskRequest;

import app.task2.TaskRunner;

import app.ekyc.task.AsyncJob;

import libinternal.crashlytics.FileListSource;

public final class ActionTask implements Callable {
    /**
     * Chooses the branch in call(). Any value outside 0 to 12, negatives included, runs the
     * default branch, which inserts an RttMeasurement.
     */
    public final int kind;
    /**
     * Not final, so it can be assigned after construction. The two-argument constructor leaves it
     * null.
     */
    public Object payload;
    public final Object target;

    /**
     * Leaves payload null, so call() sees null unless payload is assigned first. Kind 0 treats a
     * null payload as nothing to send and returns null.
     */
    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes target first and kind second, in a different order from the two-argument form.
     */
    public ActionTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 7 and stores the Context in payload and the Intent in target, which is where the
     * kind 7 branch reads them.
     */
    public ActionTask(Context context, Intent intent) {
        this.kind = 7;
        this.payload = context;
        this.target = intent;
    }

    // kind selects which deferred operation this task performs on target/payload
    @Override
    public final Object call() {
        CrashFileFilter crashFileFilter;
        switch (this.kind) {
            // Sends only the first ErrorParser in the array, using the request's service id, data
            // id and options, and returns that same parser. A null array sends nothing and returns
            // null. An empty array throws ArrayIndexOutOfBoundsException on the index.
            case 0:
                ErrorParser[] errorParserArr = (ErrorParser[]) this.payload;
                if (errorParserArr != null) {
                    TaskRequest request = (TaskRequest) this.target;
                    new AppContext(request.context, false, (char) 0).sendRequest(errorParserArr[0], request.serviceId, request.dataId, request.options);
                    return errorParserArr[0];
                }
                return null;
            // The Boolean payload picks the path. False deletes every cached crash report. True
            // releases the data collection token and chains the send step onto the reports task.
            case 1:
                ExperimentStore experimentStore = (ExperimentStore) this.target;
                Boolean bool = (Boolean) this.payload;
                boolean sendReports = bool.booleanValue();
                Object controller = experimentStore.controller;
                Object reportsTask = experimentStore.task;
                // On the deletion path the branch returns an already completed task, so anything
                // chained on the result goes on at once.
                if (!sendReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController crashController = (CrashController) controller;
                    crashFileFilter = CrashController.reportFilter;
                    // listFiles returns null when the directory is missing or unreadable, so null
                    // is swapped for an empty array to keep the loop from throwing.
                    File[] files = crashController.fileStore.getReportsDir().listFiles(crashFileFilter);
                    if (files == null) {
                        files = new File[0];
                    }
                    for (File file : files) {
                        // The result of delete is ignored, so a file that cannot be removed stays
                        // on disk and no error is raised.
                        file.delete();
                    }
                    CrashController crashController2 = (CrashController) controller;
                    // Also removes every file listed by reportStore, not only the filtered files
                    // in the reports directory.
                    for (File reportFile : ((FileListSource) crashController2.reportStore.files).getAllFiles()) {
                        reportFile.delete();
                    }
                    // Completes reportsDeleted with a null result, and only after both sets of
                    // files have been handled.
                    crashController2.reportsDeleted.setResult(null);
                    return AppUtils.completedTask(null);
                }
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                boolean booleanValue2 = bool.booleanValue();
                CrashController crashController3 = (CrashController) controller;
                DataCollectionToken dataCollectionToken = crashController3.dataCollection;
                // A token may only be released when sending is allowed; a false flag throws
                // IllegalStateException instead.
                if (!booleanValue2) {
                    dataCollectionToken.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((TaskCompletionSource) dataCollectionToken.tokenSource).setResult(null);
                // Reads the executor from the controller's executors. The same executor runs the
                // continuation and is also handed to SendReportsContinuation.
                Executor executor = (Executor) ((CrashController) experimentStore.controller).executors.executor;
                // onSuccessTask runs SendReportsContinuation only if reportsTask succeeds. If
                // reportsTask fails, the returned task fails with the same exception and the send
                // never runs.
                return ((Task) reportsTask).onSuccessTask(executor, new SendReportsContinuation(experimentStore, executor));
            case 2:
                // Returns whatever ReportSender.process yields for this sender and the Task held
                // in payload.
                return ReportSender.process((ReportSender) this.target, (Task) this.payload);
            case 3:
                MeasurementService measurementService = (MeasurementService) this.target;
                // ensureReady must run before the binder is read. checkInitialized then checks
                // that same binder before the String payload is queried.
                measurementService.engine.ensureReady();
                MeasurementBinder measurementBinder = measurementService.engine.binder;
                AppMeasurement.checkInitialized(measurementBinder);
                return measurementBinder.queryForApp((String) this.payload);
            case 4:
                AppInfoRequest appInfoRequest = (AppInfoRequest) this.payload;
                // checkNotEmpty throws IllegalArgumentException for a null or empty appId before
                // any consent lookup is made.
                Preconditions.checkNotEmpty(appInfoRequest.appId);
                AppMeasurement appMeasurement = (AppMeasurement) this.target;
                // Both consents must grant analytics: the stored consent for the app and the
                // consent settings carried in the request. If either one denies it, the branch
                // logs a warning and returns null instead of an instance id.
                if (!appMeasurement.getConsent(appInfoRequest.appId).isAnalyticsGranted() || !ConsentHelper.parse(appInfoRequest.consentSettings).isAnalyticsGranted()) {
                    appMeasurement.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }
                return appMeasurement.getAppInfo(appInfoRequest).getAppInstanceId();
            case 5:
                TaskRunner taskRunner = (TaskRunner) this.target;
                // Setting started before the body runs makes ExecutorFuture type 1 skip its own
                // publish, so the result is published only once.
                taskRunner.started.set(true);
                Object runnerResult = null;
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    runnerResult = taskRunner.doInBackground((Object[]) this.payload);
                    // Pushes any binder commands queued on this pool thread to the kernel before
                    // the result is returned.
                    Binder.flushPendingCommands();
                    return runnerResult;
                } catch (Throwable th) {
                    // A throwing body marks the runner cancelled. EventHandler mode 7 then skips
                    // onPostExecute for the null result that publishResult receives, while the
                    // error is still rethrown.
                    taskRunner.cancelled.set(true);
                    throw th;
                } finally {
                    // Runs on both success and failure. runnerResult is still null if doInBackground
                    // threw.
                    taskRunner.publishResult(runnerResult);
                }
            // Runs an AsyncJob with the same sequence as kind 5: started flag first, background
            // priority, cancelled on a throw, and publishResult in finally.
            case 6:
                AsyncJob asyncJob = (AsyncJob) this.target;
                asyncJob.started.set(true);
                Object jobResult = null;
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    jobResult = asyncJob.doInBackground((Object[]) this.payload);
                    Binder.flushPendingCommands();
                    return jobResult;
                } catch (Throwable th) {
                    asyncJob.cancelled.set(true);
                    throw th;
                } finally {
                    asyncJob.publishResult(jobResult);
                }
            // Returns -1 when the service starts. The other results are 404 when no service
            // matched, 401 on SecurityException and 402 on IllegalStateException, all boxed
            // because call() returns Object.
            case 7:
                Context context = (Context) this.payload;
                Intent intent = (Intent) this.target;
                ServiceStarter session = ServiceStarter.getInstance();
                session.getClass();
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) session.pendingIntents).offer(intent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String className;
                // The service class name is cached on the shared ServiceStarter. The lock stops
                // concurrent calls from resolving it together, and a failed resolution leaves the
                // cache null so the next call tries again.
                synchronized (session) {
                    className = session.serviceClassName;
                    if (className == null) {
                        ResolveInfo resolveService = context.getPackageManager().resolveService(serviceIntent, 0);
                        className = null;
                        ServiceInfo serviceInfo;
                        if (resolveService != null && (serviceInfo = resolveService.serviceInfo) != null) {
                            // Enforcement is skipped when the resolved service belongs to another
                            // package or has no name. In that case className briefly holds the
                            // package name only for the log text, and the cache stays null.
                            if (!context.getPackageName().equals(serviceInfo.packageName) || (className = serviceInfo.name) == null) {
                                className = serviceInfo.packageName;
                                String serviceName = serviceInfo.name;
                                StringBuilder sb = new StringBuilder(String.valueOf(serviceName).length() + String.valueOf(className).length() + 94);
                                sb.append("Error resolving target intent service, skipping classname enforcement. Resolved service was: ");
                                sb.append(className);
                                sb.append("/");
                                sb.append(serviceName);
                                Log.e("FirebaseMessaging", sb.toString());
                            } else if (className.startsWith(".")) {
                                String valueOf = String.valueOf(context.getPackageName());
                                String valueOf2 = String.valueOf(serviceInfo.name);
                                session.serviceClassName = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
                            } else {
                                session.serviceClassName = className;
                            }
                        } else {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        }
                        // Reads back from the cache, so after any failed resolution className is
                        // null and the intent is left without a class name.
                        className = session.serviceClassName;
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        String valueOf3 = String.valueOf(className);
                        Log.d("FirebaseMessaging", valueOf3.length() != 0 ? "Restricting intent to a specific service: ".concat(valueOf3) : new String("Restricting intent to a specific service: "));
                    }
                    serviceIntent.setClassName(context.getPackageName(), className);
                }
                ComponentName componentName;
                try {
                    // With the wake lock permission, WakefulBroadcastReceiver starts the service
                    // while holding a wake lock. Without it, a plain startService is used.
                    if (session.hasWakeLockPermission(context)) {
                        componentName = WakefulBroadcastReceiver.startWakefulService(context, serviceIntent);
                    } else {
                        componentName = context.startService(serviceIntent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    // A null ComponentName from either start call means no service matched the
                    // intent.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        return 404;
                    }
                    return -1;
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e) {
                    String errorText = String.valueOf(e);
                    StringBuilder sb = new StringBuilder(errorText.length() + 45);
                    sb.append("Failed to start service while in background: ");
                    sb.append(errorText);
                    Log.e("FirebaseMessaging", sb.toString());
                    return 402;
                }
            // Kinds 8 to 12 and the default share one pattern: insert the payload through one DAO
            // inside a transaction and return the new row id. endTransaction in finally rolls back
            // unless setTransactionSuccessful ran, so an insert that throws commits nothing.
            case 8:
                AuthRequest authRequest = (AuthRequest) this.target;
                RoomDatabase databaseHandle2 = (RoomDatabase) authRequest.getDatabase();
                databaseHandle2.beginTransaction();
                try {
                    // Kind 8 inserts a Cache through the cache adapter.
                    Long rowId = authRequest.getCacheAdapter().insertAndReturnId((Cache) this.payload);
                    databaseHandle2.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle2.endTransaction();
                }
            case 9:
                AuthRequest authRequest2 = (AuthRequest) this.target;
                RoomDatabase databaseHandle3 = (RoomDatabase) authRequest2.getDatabase();
                databaseHandle3.beginTransaction();
                try {
                    // Kind 9 inserts a Measurement through the measurement DAO.
                    Long rowId = authRequest2.getMeasurementDao().insertAndReturnId((Measurement) this.payload);
                    databaseHandle3.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle3.endTransaction();
                }
            case 10:
                AuthRequest authRequest3 = (AuthRequest) this.target;
                RoomDatabase databaseHandle4 = (RoomDatabase) authRequest3.getDatabase();
                databaseHandle4.beginTransaction();
                try {
                    // Kind 10 inserts a DeviceInfo through getSignalDao.
                    Long rowId = authRequest3.getSignalDao().insertAndReturnId((DeviceInfo) this.payload);
                    databaseHandle4.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle4.endTransaction();
                }
            case 11:
                AuthRequest authRequest4 = (AuthRequest) this.target;
                RoomDatabase databaseHandle5 = (RoomDatabase) authRequest4.getDatabase();
                databaseHandle5.beginTransaction();
                try {
                    // Kind 11 inserts a Location2 through getRttDao.
                    Long rowId = authRequest4.getRttDao().insertAndReturnId((Location2) this.payload);
                    databaseHandle5.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle5.endTransaction();
                }
            case 12:
                AuthRequest authRequest5 = (AuthRequest) this.target;
                RoomDatabase databaseHandle6 = (RoomDatabase) authRequest5.getDatabase();
                databaseHandle6.beginTransaction();
                try {
                    // Kind 12 inserts a Network2 through getDeviceDao.
                    Long rowId = authRequest5.getDeviceDao().insertAndReturnId((Network2) this.payload);
                    databaseHandle6.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle6.endTransaction();
                }
            // Handles every kind not listed above by inserting an RttMeasurement through
            // getNetworkDao.
            default:
                AuthRequest authRequest6 = (AuthRequest) this.target;
                RoomDatabase databaseHandle7 = (RoomDatabase) authRequest6.getDatabase();
                databaseHandle7.beginTransaction();
                try {
                    Long rowId = authRequest6.getNetworkDao().insertAndReturnId((RttMeasurement) this.payload);
                    databaseHandle7.setTransactionSuccessful();
                    return rowId;
                } finally {
                    databaseHandle7.endTransaction();
                }
        }
    }
}
