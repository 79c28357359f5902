/*
 * Routes Android messages for several unrelated receivers through one Handler subclass. The fixed
 * mode chosen at construction selects a branch, and target is cast to the type that branch
 * expects. Mode 0 applies update-service results to an UpdateManager's listener and job queue.
 * Mode 1 runs a request dispatcher's submit, cancel, retry, pause and network-change steps. Mode 2
 * updates StatsCollector counters, mode 3 forwards dialog clicks and dismissals, and any other
 * mode drains a LocalBroadcastManager's pending broadcasts. The handler keeps no state of its own,
 * so a target of the wrong type fails with a ClassCastException on its first message.
 */
package api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import app.holder.ActionDispatcher;
import app.holder.ActionRequest;
import app.holder.BitmapHunter;
import app.holder.CachedImage;
import app.holder.ImageCache;
import app.holder.MessageRunnable;
import app.holder.NetworkAwareExecutor;
import app.holder.NetworkRequestHandler;
import app.holder.RequestDispatcher;
import app.holder.RequestLog;
import app.holder.RetryableRequest;
import app.holder.StatsCollector;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.localbroadcastmanager.content.PendingBroadcasts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class UpdateHandler extends Handler {
    /**
     * Selects the branch in handleMessage. Values 0 to 3 have their own cases, and every other
     * value, such as 4, takes the default branch.
     */
    public final int mode;
    /**
     * Object the mode acts on: an UpdateManager, RequestDispatcher, StatsCollector, WeakReference
     * to a dialog or LocalBroadcastManager. It is cast without a check on each message.
     */
    public Object target;

    /**
     * Mode 3 for dialog messages, bound to the calling thread's Looper. Target stays null here, so
     * it must be given a WeakReference to the dialog before any button message arrives.
     */
    public UpdateHandler() {
        super();
        mode = 3;
    }

    /**
     * Mode 0 for an UpdateManager. A null Looper is rejected with a NullPointerException before
     * the superclass sees it.
     */
    public UpdateHandler(final UpdateManager type, final Looper lopper) {
        super(Objects.requireNonNull(lopper));
        mode = 0;
        target = type;
    }
    

    /**
     * General form for any mode. The caller must pair mode with a target of the type that branch
     * casts to.
     */
    public UpdateHandler(final Looper lopper, final Object target, final int mode) {
        super(lopper);
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 4 has no case of its own, so it reaches the default branch, which drains pending local
     * broadcasts.
     */
    public UpdateHandler(final LocalBroadcastManager lbm, final Looper lopper) {
        super(lopper);
        mode = 4;
        target = lbm;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (mode) {
         case 0: {
            final UpdateManager manager = (UpdateManager) target;
            // A null callback means no listener is waiting for this result, so the else branch
            // only advances the queue.
            final ResultListener callback = manager.callback;
            if (callback != null) {
                // what is the service's status code and is kept in manager.status for the checks
                // below. arg1 must be below 1 for the account result to be passed on.
                final int status = message.what;
                manager.status = status;
                final int canceled = message.arg1;
                switch (status) {
                    // Codes 208 and 209 only record the status: there is no listener call, and the
                    // current job stays at the head of the queue.
                    case 208: {
                        break;
                    }
                    case 209: {
                        break;
                    }
                    // 20000 is success. The listener receives the account from the service's last
                    // result, or null when arg1 is 1 or more or when the service or its result is
                    // missing.
                    case 20000: {
                        AccountStorage account = null;
                        if ((canceled < 1) && (manager.service != null) && (manager.service.accountResult != null)) {
                            account = (AccountStorage) manager.service.accountResult.data;
                        }
                        callback.onSuccess(account);
                        if (manager.activity != null) {
                            // The head of the queue is still the job being answered, because
                            // finishCurrent has not removed it yet. A manual_widgetL job makes the
                            // activity reload its screen data.
                            final JobUpdate job = (JobUpdate) manager.queue.peek();
                            final String kind = null != job ? job.updateType : null;
                            final int state = manager.status;
                            final MainActivity stub = manager.activity;
                            if (TextUtils.equals(kind, "manual_widgetL") && state == 20000) {
                                stub.loadScreenData("");
                            }
                        }
                        // Pops the answered job and clears callback after the listener call, so
                        // each listener is used once. The service then drops its current task.
                        manager.finishCurrent();
                        if (manager.service != null) {
                            manager.service.removeCurrentTask();
                        }
                        break;
                    }
                    default: {
                        // Every other code is an error. The listener receives the code itself and
                        // an account chosen by the same rule as on success, then the job is
                        // finished exactly as in the success case.
                        JobUpdate job = (JobUpdate) manager.queue.peek();
                        String kind = null != job ? job.updateType : null;
                        final int stateCulprit = manager.status;
                        AccountStorage account = null;
                        if ((canceled < 1) && (manager.service != null) && (manager.service.accountResult != null)) {
                            account = (AccountStorage) manager.service.accountResult.data;
                        }
                        if (manager.callback != null) {
                            manager.callback.onError(stateCulprit, account);
                        }
                        if (manager.activity != null) {
                            final int status2 = manager.status;
                            final MainActivity stub = manager.activity;
                            if (TextUtils.equals(kind, "manual_widgetL") && 20000 == status2) {
                                stub.loadScreenData("");
                            }
                        }
                        manager.finishCurrent();
                        if (manager.service != null) {
                            manager.service.removeCurrentTask();
                        }
                    }
                }
            } else {
                // With no listener attached, every code except 208 ends the current job and looks
                // at the next one.
                final int what = message.what;
                if (208 != what) {
                    manager.finishCurrent();

                    final JobUpdate job = (JobUpdate) manager.queue.peek();
                    if (null != job) {
                        // If the service is gone or still running a task, completeUpdate is given
                        // the next job's own type, so it always matches and attaches that job's
                        // listener. An idle service instead drops its current task.
                        if ((null == manager.service) || (manager.service.isTaskRunning())) {
                            manager.completeUpdate(job.updateType);
                        } else if (null != manager.service) {
                            manager.service.removeCurrentTask();
                        }
                    } else if ((null != manager.service) && !manager.service.isTaskRunning()) {
                        manager.service.removeCurrentTask();
                    }
                }
            }
            return;
         }
        // Although written before cases 1 to 3, this branch is reached only by modes other than 0
        // to 3. Code 1 delivers queued broadcasts, and other codes go to the base Handler.
        default:
            if (message.what != 1) {
                super.handleMessage(message);
            } else {
                PendingBroadcasts.execute((LocalBroadcastManager) target);
            }
            return;

            case 1:
             // Request dispatcher messages are handled separately in handleActionMessage.
             handleActionMessage(message);
            return;


         case 2:
            // Each code updates one running counter and its average. The count is raised before
            // dividing, so the divisor is always at least 1.
            switch (message.what) {
                case 0:
                    StatsCollector stats = (StatsCollector) target;
                    ++stats.cacheHits;
                    break;
                case 1:
                    StatsCollector stats8 = (StatsCollector) target;
                    ++stats8.cacheMisses;
                    break;
                case 2:
                    StatsCollector stats6 = (StatsCollector) target;
                    // arg1 carries the size. For example, with 2 earlier evictions totalling 300,
                    // a size of 150 gives a count of 3, a total of 450 and an average of 450 / 3 =
                    // 150.
                    long evictedSize = (long) message.arg1;
                    ++stats6.evictionCount;
                    stats6.totalOriginalBitmapSize += evictedSize;
                    stats6.originalBitmapCount=stats6.totalOriginalBitmapSize / stats6.evictionCount;
                    break;
                case 3:
                    StatsCollector stats4 = (StatsCollector) target;
                    long transformedSize = (long) message.arg1;
                    ++stats4.failedCount;
                    stats4.totalTransformedBitmapSize += transformedSize;
                    stats4.transformedBitmapCount=stats4.totalTransformedBitmapSize / stats4.failedCount;
                    break;
                case 4:
                    StatsCollector stats2 = (StatsCollector) target;
                    // Here the size arrives boxed as a Long in obj rather than in arg1, so it is
                    // not limited to int range.
                    long downloadSize = (long) (Long) message.obj;
                    ++stats2.cacheSize;
                    stats2.totalDownloadSize += downloadSize;
                    stats2.downloadCount=stats2.totalDownloadSize / stats2.cacheSize;
                    break;
                default:
                    // Unknown statistics codes are reposted to the main-thread handler, wrapped in
                    // a MessageRunnable with 1.
                    ActionDispatcher.mainThreadHandler.post(new MessageRunnable(message,1));
                 break;

             }
            return;

        case 3:
        // Codes -1, -2 and -3 are the DialogInterface button ids. obj is the click listener, and
        // the dialog comes from the weak reference, which yields null once the dialog has been
        // collected.
        switch (message.what) {
            default:
                break;
            case -3:
            case -2:
            case -1:
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) target).get(), message.what);
                break;
            // Code 1 carries the dialog itself in obj and dismisses it.
            case 1:
                ((DialogInterface)message.obj).dismiss();
                break;
            }
            return;
        }
    }

    /**
     * Runs the dispatcher step selected by message.what against the maps and lists held by target,
     * which must be a RequestDispatcher.
     */
    private void handleActionMessage(Message message) {
        RequestDispatcher dispatcher = (RequestDispatcher) target;
        switch (message.what) {
            case 1:
                // Code 1 submits the request in obj, passing true to submit.
                dispatcher.submit((ActionRequest) message.obj, true);
                return;
            // Code 2 cancels a request wherever it waits: attached to a hunter, parked under a
            // paused tag, or held in pendingRequests for replay.
            case 2: {
                ActionRequest action = (ActionRequest) message.obj;
                String key = action.key;
                BitmapHunter hunter = dispatcher.hunters.get(key);
                if (hunter != null) {
                    hunter.detach(action);
                    // The hunter leaves the map only when cancel returns true after the action has
                    // been detached.
                    if (hunter.cancel()) {
                        dispatcher.hunters.remove(key);
                        if (action.picasso.loggingEnabled) {
                            RequestLog.log("Dispatcher", "canceled", action.request.logId());
                        }
                    }
                }
                // Paused and pending requests are keyed by their target object, not by the request
                // key, so removal uses action.target().
                if (dispatcher.pausedTags.contains(action.tag)) {
                    dispatcher.pausedActions.remove(action.target());
                    if (action.picasso.loggingEnabled) {
                        RequestLog.logWithExtra("Dispatcher", "canceled", action.request.logId(), "because paused request got canceled");
                    }
                }
                ActionRequest removed = dispatcher.pendingRequests.remove(action.target());
                if (removed != null && removed.picasso.loggingEnabled) {
                    RequestLog.logWithExtra("Dispatcher", "canceled", removed.request.logId(), "from replaying");
                }
                return;
            }
            // Code 4 completes a hunter. If bit 2 of memoryPolicy is set, the memory cache is
            // skipped: policy 2 or 3 skips it, while 0 or 1 stores the result.
            case 4: {
                BitmapHunter hunter = (BitmapHunter) (message.obj);
                // Store the result in the memory cache unless the hunter's policy skips it.
                if ((hunter.memoryPolicy & 2) == 0) {
                    String key = hunter.key;
                    Bitmap bitmap = hunter.result;
                    if (key == null || bitmap == null) {
                        throw new NullPointerException("key == null || bitmap == null");
                    }
                    // Cache entries are measured by the bitmap's allocated bytes.
                    int allocationByteCount = bitmap.getAllocationByteCount();
                    if (allocationByteCount < 0) {
                        throw new IllegalStateException("Negative size: " + bitmap);
                    }
                    LruCache lruCache = (ImageCache) dispatcher.memoryCache.delegate;
                    // A bitmap larger than the whole cache is not stored, and any older entry
                    // under the same key is removed so it is not served in its place.
                    if (allocationByteCount > lruCache.maxSize()) {
                        lruCache.remove(key);
                    } else {
                        lruCache.put(key, new CachedImage(bitmap, allocationByteCount));
                    }
                }
                // The hunter leaves the active map and is handed to batch.
                dispatcher.hunters.remove(hunter.key);
                dispatcher.batch(hunter);
                if (hunter.picasso.loggingEnabled) {
                    RequestLog.logWithExtra("Dispatcher", "batched", RequestLog.buildRequestLog(hunter, ""), "for completion");
                }
                return;
            }
            // Code 5 handles a failed hunter. It retries while retries remain and the request
            // handler agrees, and otherwise completes the hunter.
            case 5:
                BitmapHunter hunter2 = (BitmapHunter) (message.obj);
                Future future = hunter2.future;
                // A hunter whose future was canceled is ignored.
                if (future != null && future.isCancelled()) {
                    return;
                }
                // Once the executor is shut down, no retry can be submitted, so the hunter
                // completes without fallback.
                if (dispatcher.service.isShutdown()) {
                    dispatcher.complete(hunter2, false);
                    return;
                }
                NetworkInfo info = null;
                // Network state is read only when the dispatcher watches the network. Otherwise
                // shouldRetry receives null.
                if (dispatcher.scansNetwork) {
                    final Context context = dispatcher.context;
                    info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                }
                final int retryCount = hunter2.retryCount;
                final boolean shouldRetry;
                // Each retry uses up one count before asking. For example, retryCount 2 allows at
                // most two more attempts, and at 0 the hunter fails without asking.
                if (retryCount > 0) {
                    hunter2.retryCount = retryCount - 1;
                    shouldRetry = hunter2.requestHandler.shouldRetry(info);
                } else {
                    shouldRetry = false;
                }
                if (shouldRetry) {
                    if (hunter2.picasso.loggingEnabled) {
                        RequestLog.log("Dispatcher","retrying", RequestLog.buildRequestLog(hunter2, ""));
                    }
                    // A RetryableRequest failure sets bit 1 of policyFlags before the hunter is
                    // resubmitted.
                    if ( (hunter2.exception instanceof RetryableRequest) ) {
                        hunter2.policyFlags |= 1;
                    }
                    // The new future replaces the old one, so the canceled check above looks at
                    // the current attempt.
                    hunter2.future = dispatcher.service.submit(hunter2);
                    return;
                }
                // Fallback applies only to network-backed hunters on a dispatcher that watches the
                // network. Their requests are marked deferred and kept in pendingRequests by
                // target, and code 9 resubmits them once a connection is up.
                boolean switchToFallback = dispatcher.scansNetwork && (hunter2.requestHandler instanceof NetworkRequestHandler);
                dispatcher.complete(hunter2, switchToFallback);
                if (switchToFallback) {
                    final ActionRequest actionTarget = hunter2.action;
                    if (actionTarget != null) {
                        final Object actionTargetObject = actionTarget.target();
                        if (actionTargetObject != null) {
                            actionTarget.deferred = true;
                            dispatcher.pendingRequests.put(actionTargetObject, actionTarget);
                        }
                    }
                    // Requests merged into the same hunter are deferred the same way. Requests
                    // without a target are not kept.
                    ArrayList actions = hunter2.actions;
                    if (actions != null) {
                        int count2 = actions.size();
                        for (int index = 0; index < count2; ++index) {
                            ActionRequest action2 = (ActionRequest) actions.get(index);
                            Object objectTag = action2.target();
                            if (objectTag != null) {
                                action2.deferred = true;
                                dispatcher.pendingRequests.put(objectTag, action2);
                            }
                        }
                    }
                }
                return;
            case 6:
                // Code 6 completes the hunter in obj without fallback.
                dispatcher.complete((BitmapHunter) (message.obj), false);
                return;
            // Code 9 reacts to the connectivity state in obj. It resizes a NetworkAwareExecutor
            // and replays deferred requests.
            case 9: {
                NetworkInfo networkInfo = (NetworkInfo) message.obj;
                ExecutorService service = dispatcher.service;
                // Adjust the worker count to the current connection type.
                if (service instanceof NetworkAwareExecutor) {
                    NetworkAwareExecutor executor = (NetworkAwareExecutor) service;
                    // With no network, or one not yet connecting, the executor uses 3 threads.
                    if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                        executor.setThreadCount(3);
                    } else {
                        int type = networkInfo.getType();
                        // Type 0 is mobile data and is sized by subtype. Types 1, 6 and 9 (Wi-Fi,
                        // WiMAX, Ethernet) get 4 threads, and any other type gets 3.
                        if (type != 0) {
                            if (type == 1 || type == 6 || type == 9) {
                                executor.setThreadCount(4);
                            } else {
                                executor.setThreadCount(3);
                            }
                        } else {
                            // Mobile subtypes 1 and 2 get one thread, 3 to 6 and 12 get two, and
                            // 13 to 15 or any unlisted subtype get three.
                            switch (networkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    executor.setThreadCount(1);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 12:
                                    executor.setThreadCount(2);
                                    break;
                                case 13:
                                case 14:
                                case 15:
                                default:
                                    executor.setThreadCount(3);
                                    break;
                            }
                        }
                    }
                }
                // Replay needs a completed connection, not one still connecting. Each request is
                // removed through the iterator, the only removal allowed while the map is being
                // iterated, before it is submitted with false.
                if (networkInfo != null && networkInfo.isConnected() && !dispatcher.pendingRequests.isEmpty()) {
                    Iterator iterator = dispatcher.pendingRequests.values().iterator();
                    while (iterator.hasNext()) {
                        ActionRequest action = (ActionRequest) iterator.next();
                        iterator.remove();
                        if (action.picasso.loggingEnabled) {
                            RequestLog.log("Dispatcher", "replaying", action.request.logId());
                        }
                        dispatcher.submit(action, false);
                    }
                }
                return;
            }

            // Code 7 delivers the collected batch. A copy goes to the main handler as message 8
            // and the shared list is cleared, so later completions build a new batch without
            // changing the delivered one.
            case 7: {
                ArrayList batch = new ArrayList<>(dispatcher.batchList);
                dispatcher.batchList.clear();
                Handler mainHandler = dispatcher.mainHandler;
                mainHandler.sendMessage(mainHandler.obtainMessage(8, batch));
                // An empty batch still sends message 8. Logging is decided by the first hunter
                // alone.
                if (batch.isEmpty() || !((BitmapHunter) batch.get(0)).picasso.loggingEnabled) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (Object item : batch) {
                    BitmapHunter hunter = (BitmapHunter) item;
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(RequestLog.buildRequestLog(hunter, ""));
                }
                RequestLog.log("Dispatcher", "delivered", builder.toString());
                return;
            }

            // Code 10 is accepted and ignored.
            case 10:
                return;

            // Code 11 pauses a tag. add returns false for a tag that is already paused, so a
            // repeated pause does nothing.
            case 11: {
                Object tag = message.obj;
                if (!dispatcher.pausedTags.add(tag)) {
                    return;
                }
                Iterator iterator = dispatcher.hunters.values().iterator();
                while (iterator.hasNext()) {
                    BitmapHunter hunter = (BitmapHunter) iterator.next();
                    boolean loggingEnabled = hunter.picasso.loggingEnabled;
                    ActionRequest single = hunter.action;
                    ArrayList actions = hunter.actions;
                    boolean hasMultiple = actions != null && !actions.isEmpty();
                    // Hunters with no requests attached are skipped.
                    if (single == null && !hasMultiple) {
                        continue;
                    }
                    // A request with the paused tag is detached and parked in pausedActions under
                    // its target until the tag is resumed.
                    if (single != null && single.tag.equals(tag)) {
                        hunter.detach(single);
                        dispatcher.pausedActions.put(single.target(), single);
                        if (loggingEnabled) {
                            RequestLog.logWithExtra("Dispatcher", "paused", single.request.logId(), "because tag '" + tag + "' was paused");
                        }
                    }
                    if (hasMultiple) {
                        // Walking from the end keeps the remaining indices valid if detach shrinks
                        // the list.
                        for (int index = actions.size() - 1; index >= 0; index--) {
                            ActionRequest action = (ActionRequest) actions.get(index);
                            if (action.tag.equals(tag)) {
                                hunter.detach(action);
                                dispatcher.pausedActions.put(action.target(), action);
                                if (loggingEnabled) {
                                    RequestLog.logWithExtra("Dispatcher", "paused", action.request.logId(),
                                            "because tag '" + tag + "' was paused");
                                }
                            }
                        }
                    }
                    // Removal goes through the iterator because the hunters map is being iterated.
                    if (hunter.cancel()) {
                        iterator.remove();
                        if (loggingEnabled) {
                            RequestLog.logWithExtra("Dispatcher", "canceled", RequestLog.buildRequestLog(hunter, ""), "all actions paused");
                        }
                    }
                }
                return;
            }

            // Code 12 resumes a tag. If the tag was paused, every paused request with that tag is
            // taken out and sent to the main handler as message 13.
            case 12: {
                Object tag = message.obj;
                if (!dispatcher.pausedTags.remove(tag)) {
                    return;
                }
                ArrayList list = null;
                Iterator iterator = dispatcher.pausedActions.values().iterator();
                while (iterator.hasNext()) {
                    ActionRequest action = (ActionRequest) iterator.next();
                    if (action.tag.equals(tag)) {
                        // The list is created only on the first match, so nothing is sent when no
                        // paused request carries the tag.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(action);
                        iterator.remove();
                    }
                }
                if (list != null) {
                    Handler mainHandler = dispatcher.mainHandler;
                    mainHandler.sendMessage(mainHandler.obtainMessage(13, list));
                }
                return;
            }
            default:
                // Unknown dispatcher codes are reposted to the main-thread handler, wrapped in a
                // MessageRunnable with 0 instead of the 1 used for statistics codes.
                ActionDispatcher.mainThreadHandler.post(new MessageRunnable(message,0));
                return;
       }
    }

}
