/*
 * Handles messages on the given looper, with mode fixed at construction to choose the branch. Mode
 * 0 finishes a TaskRequest: it acts on the error code and then calls the registration or
 * completion callback. Mode 7 finishes a TaskRunner, mode 8 delivers image results, resumptions
 * and cancellations through an ActionDispatcher, mode 9 keeps re-posting a message to itself every
 * second, and mode 10 hands an AsyncJob result over once delivery is allowed. Each branch casts
 * message.obj to the type it expects, so senders must match what and obj to the mode. Other modes
 * defer to the base Handler.
 */
package app.runtime;

import prefs.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.holder.ActionDispatcher;
import app.holder.ActionRequest;
import app.holder.BitmapHunter;
import app.holder.CachedImage;
import app.holder.ImageCache;
import app.holder.RequestLog;
import app.holder.StatsCollector;
import app.core3.CallbackHandler;

import app.push.result.ErrorInfo;
import app.push.result.ErrorParser;
import app.push.result.OpenedResultRequest;
import app.push.result.RegistrationRequest;
import app.push.result.RegistrationResult;

import app.ekyc.task.AsyncJob;
import app.ekyc.task.JobResult;

import app.task2.TaskParams;
import app.task2.TaskRunner;

import java.util.ArrayList;

import callback.CallbackStub;
import task.TaskRequest;
import java.util.List;

public class EventHandler extends Handler {
    /**
     * Set once per instance. A value with no branch in handleMessage makes this a plain Handler.
     */
    public final int mode;

    /**
     * Binds to the given looper, so handleMessage runs on that looper's thread.
     */
    public EventHandler(Looper looper, int mode, boolean z) {
        super(looper);
        this.mode = mode;
    }

    /**
     * With a Handler.Callback, Handler offers each message to the callback first and calls
     * handleMessage only when the callback returns false.
     */
    public EventHandler(Looper looper, Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    public EventHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        switch (mode) {
            case 3:
                Looper.getMainLooper();
                return;
            default:
                Looper.getMainLooper();
                return;
        }
    }

    // mode selects which kind of messages this handler processes
    @Override
    public void handleMessage(Message message) {
        switch (this.mode) {
            // message.obj is a TaskPair of the request and its ErrorParser. Only what 1 is
            // handled; any other what is ignored.
            case 0:
                TaskPair taskPair = (TaskPair) message.obj;
                int what = message.what;
                if (what == 1) {
                    TaskRequest request = taskPair.first;
                    ErrorParser errorParser = (ErrorParser) taskPair.second;
                    request.getClass();
                    // An empty or null error code skips all error handling. The same code is still
                    // passed to onRegistered later.
                    String errorCode = errorParser.getErrorCode();
                    String errorDetail = errorParser.getErrorDetail();
                    boolean permissionGranted = false;
                    if (!TextUtils.isEmpty(errorCode)) {
                        // This server code removes the stored data id. commit writes
                        // synchronously, so the removal finishes before a new data id can be
                        // stored below.
                        if ("SRV_ERR999999999".equals(errorCode)) {
                            SharedPreferences.Editor edit = PreferenceUtils.getPreferences(request.context).edit();
                            edit.remove("KEY_APLBASE_DATA_ID");
                            edit.commit();
                        }
                        // The two library codes are kept away from TaskRequest.handleError; every
                        // other non-empty code is passed to it.
                        if ("LIB_ERR999999999".equals(errorCode)) {
                            TextUtils.isEmpty(errorDetail);
                        } else if ("LIB_ERR800000004".equals(errorCode)) {
                            TextUtils.isEmpty(errorDetail);
                        } else {
                            TaskRequest.handleError(errorCode);
                        }
                    }
                    // Only registration requests compute the permission flag passed to
                    // onRegistered.
                    if (errorParser instanceof RegistrationRequest) {
                        SharedPreferences prefs = PreferenceUtils.getPreferences(request.context);
                        ErrorInfo errorInfo = ((RegistrationRequest) errorParser).info;
                        // A registration whose info is some other ErrorInfo type is handled the
                        // same way as one with no result.
                        RegistrationResult registrationResult = errorInfo instanceof RegistrationResult ? (RegistrationResult) errorInfo : null;
                        if (registrationResult != null) {
                            String permissionFlag = registrationResult.permissionFlag;
                            // With no flag in the result, the stored permission decides. A stored
                            // 1 grants; the default 2, used when nothing is stored, does not.
                            if (TextUtils.isEmpty(permissionFlag)) {
                                Context context = request.context;
                                if (context != null) {
                                    SharedPreferences u2 = PreferenceUtils.getPreferences(context);
                                    u2.getInt("KEY_APLBASE_PERMISSION", 2);
                                    u2.getInt("KEY_APLBASE_PERMISSION", 2);
                                    u2.getInt("KEY_APLBASE_PERMISSION", 2);
                                    if (u2.getInt("KEY_APLBASE_PERMISSION", 2) == 1) {
                                        permissionGranted = true;
                                    }
                                }
                            } else {
                                // A non-numeric flag makes parseInt throw NumberFormatException
                                // out of handleMessage. Flag 1 stores 1 and grants, and flag 0
                                // stores 0. Any other number, such as 5, stores nothing and leaves
                                // permissionGranted false.
                                int parseInt = Integer.parseInt(permissionFlag);
                                if (parseInt == 1) {
                                    prefs.edit().putInt("KEY_APLBASE_PERMISSION", 1).apply();
                                    permissionGranted = true;
                                } else if (parseInt == 0) {
                                    prefs.edit().putInt("KEY_APLBASE_PERMISSION", 0).apply();
                                }
                            }
                            // A non-empty data id from the result replaces the stored one. apply
                            // writes it asynchronously.
                            if (!TextUtils.isEmpty(registrationResult.dataId)) {
                                String dataId = registrationResult.dataId;
                                prefs.edit().putString("KEY_APLBASE_DATA_ID", dataId).apply();
                            }
                        } else {
                            // Without a RegistrationResult, the stored permission alone decides permissionGranted.
                            Context context = request.context;
                            if (context != null) {
                                SharedPreferences u3 = PreferenceUtils.getPreferences(context);
                                u3.getInt("KEY_APLBASE_PERMISSION", 2);
                                u3.getInt("KEY_APLBASE_PERMISSION", 2);
                                u3.getInt("KEY_APLBASE_PERMISSION", 2);
                                if (u3.getInt("KEY_APLBASE_PERMISSION", 2) == 1) {
                                    permissionGranted = true;
                                }
                            }
                        }
                        // onRegistered gets the raw error code, which may be null or empty,
                        // together with the computed flag. With a null callback the outcome is
                        // dropped.
                        CallbackStub callback = request.callback;
                        if (callback != null) {
                            callback.onRegistered(errorCode, permissionGranted);
                            return;
                        }
                        return;
                    } else if (errorParser instanceof OpenedResultRequest) {
                        CallbackStub callback = request.callback;
                        if (callback != null) {
                            callback.onCompleted();
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // For what 1, args[0] is the runner's result. It reaches onPostExecute only if the
            // runner was not cancelled, but state becomes 3 either way.
            case 7:
                TaskParams taskParams = (TaskParams) message.obj;
                int taskWhat = message.what;
                if (taskWhat == 1) {
                    TaskRunner taskRunner = taskParams.task;
                    Object result = taskParams.args[0];
                    if (!taskRunner.cancelled.get()) {
                        taskRunner.onPostExecute(result);
                    }
                    taskRunner.state = 3;
                    return;
                } else if (taskWhat != 2) {
                    return;
                } else {
                    taskParams.task.getClass();
                    return;
                }
            // Here what 3 is a cancellation for a collected target, what 8 a batch of finished
            // BitmapHunters and what 13 a batch of actions to resume. Any other what throws
            // AssertionError.
            case 8:
                int hunterWhat = message.what;
                if (hunterWhat != 3) {
                    if (hunterWhat != 8) {
                        if (hunterWhat == 13) {
                            List<ActionRequest> list = (List) message.obj;
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                ActionRequest actionRequest = list.get(i);
                                ActionDispatcher actionDispatcher = actionRequest.picasso;
                                actionDispatcher.getClass();
                                Bitmap cachedBitmap;
                                // If bit 1 of memoryPolicy is set, the memory cache is not read
                                // and no hit or miss is counted, so the action is resubmitted.
                                if ((actionRequest.memoryPolicy & 1) == 0) {
                                    String key = actionRequest.key;
                                    CachedImage cachedImage = ((ImageCache) ((CallbackHandler) actionDispatcher.cache).delegate).get(key);
                                    cachedBitmap = cachedImage != null ? cachedImage.bitmap : null;
                                    // The stats handler receives message 0 on a cache hit and
                                    // message 1 on a miss.
                                    StatsCollector statsCollector = (StatsCollector) actionDispatcher.stats;
                                    if (cachedBitmap != null) {
                                        statsCollector.handler.sendEmptyMessage(0);
                                    } else {
                                        statsCollector.handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    cachedBitmap = null;
                                }
                                if (cachedBitmap != null) {
                                    // A cached bitmap is delivered at once with loadedFrom 1 and
                                    // no exception. Without one, the action is queued again for
                                    // loading.
                                    actionDispatcher.deliverAction(cachedBitmap, 1, actionRequest, null);
                                    if (actionDispatcher.loggingEnabled) {
                                        RequestLog.logWithExtra("Main", "completed", actionRequest.request.logId(), "from " + "MEMORY");
                                    }
                                } else {
                                    actionDispatcher.enqueueAndSubmit(actionRequest);
                                    if (actionDispatcher.loggingEnabled) {
                                        RequestLog.log("Main", "resumed", actionRequest.request.logId());
                                    }
                                }
                            }
                            return;
                        }
                        throw new AssertionError("Unknown handler message received: " + message.what);
                    }
                    List hunters = (List) message.obj;
                    int hunterCount = hunters.size();
                    for (int i = 0; i < hunterCount; i++) {
                        BitmapHunter bitmapHunter = (BitmapHunter) hunters.get(i);
                        ActionDispatcher actionDispatcher2 = bitmapHunter.picasso;
                        actionDispatcher2.getClass();
                        ActionRequest actionRequest2 = bitmapHunter.action;
                        ArrayList arrayList = bitmapHunter.actions;
                        // One hunter may serve a main action plus joined actions. Each gets the
                        // same bitmap, loadedFrom value and exception, and a hunter with neither
                        // delivers nothing.
                        boolean hasJoinedActions = arrayList != null && !arrayList.isEmpty();
                        if (actionRequest2 != null || hasJoinedActions) {
                            Uri uri = bitmapHunter.data.uri;
                            Exception exc = bitmapHunter.exception;
                            Bitmap bitmap = bitmapHunter.result;
                            int loadedFrom = bitmapHunter.loadedFrom;
                            if (actionRequest2 != null) {
                                actionDispatcher2.deliverAction(bitmap, loadedFrom, actionRequest2, exc);
                            }
                            if (hasJoinedActions) {
                                int size3 = arrayList.size();
                                for (int j = 0; j < size3; j++) {
                                    actionDispatcher2.deliverAction(bitmap, loadedFrom, (ActionRequest) arrayList.get(j), exc);
                                }
                            }
                        }
                    }
                    return;
                }
                // For what 3, the log is written first when enabled, then the request tied to the
                // action's target is cancelled.
                ActionRequest actionRequest3 = (ActionRequest) message.obj;
                if (actionRequest3.picasso.loggingEnabled) {
                    RequestLog.logWithExtra("Main", "canceled", actionRequest3.request.logId(), "target got garbage collected");
                }
                actionRequest3.picasso.cancelExistingRequest(actionRequest3.target());
                return;
            case 9:
                // Each handled message schedules another one a second later, so a single message
                // starts a repeating one-second tick.
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            case 10:
                // Delivery needs two signals that may come in either order: what 1 stores the
                // result and sets hasResult, and what 3 sets canDeliver. Whichever arrives second
                // calls deliverResult. For example, result then what 3 delivers from the what 3
                // branch, and what 3 then result delivers from the what 1 branch.
                JobResult jobResult = (JobResult) message.obj;
                int jobWhat = message.what;
                if (jobWhat == 1) {
                    AsyncJob asyncJob = jobResult.job;
                    asyncJob.result = jobResult.args[0];
                    asyncJob.hasResult = true;
                    if (asyncJob.canDeliver) {
                        asyncJob.deliverResult(asyncJob.result);
                        return;
                    }
                    return;
                } else if (jobWhat != 2) {
                    if (jobWhat != 3) {
                        return;
                    }
                    AsyncJob asyncJob2 = jobResult.job;
                    asyncJob2.canDeliver = true;
                    if (asyncJob2.hasResult) {
                        asyncJob2.deliverResult(asyncJob2.result);
                        return;
                    }
                    return;
                } else {
                    jobResult.job.getClass();
                    return;
                }
            default:
                // Modes without a branch defer to Handler, whose handleMessage does nothing by
                // default.
                super.handleMessage(message);
                return;
        }
    }
}
