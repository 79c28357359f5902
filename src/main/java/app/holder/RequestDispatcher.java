package app.holder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import api.UpdateHandler;
import app.core3.CallbackHandler;

/**
 * Runs the image loads on its own thread: api.UpdateHandler (mode 1) carries out its commands
 * there. Loads are keyed by cache key, paused by tag, and parked by target while the network is
 * down; finished hunters are batched and handed to mainHandler as message 8.
 */
public final class RequestDispatcher {
    public final Context context;
    public final ExecutorService service;
    public final Handler mainHandler;
    public final UpdateHandler handler;
    /** The memory cache (kind 29), whose delegate is the ImageCache. */
    public final CallbackHandler memoryCache;
    public final List<RequestHandler> requestHandlers;
    public final Map<String, BitmapHunter> hunters = new LinkedHashMap<>();
    public final Set<Object> pausedTags = new HashSet<>();
    public final Map<Object, ActionRequest> pausedActions = new WeakHashMap<>();
    /** Actions parked by target until the network comes back. */
    public final Map<Object, ActionRequest> pendingRequests = new WeakHashMap<>();
    public final List<BitmapHunter> batchList = new ArrayList<>(4);
    /** Whether network changes are followed (needs ACCESS_NETWORK_STATE). */
    public final boolean scansNetwork;

    public RequestDispatcher(Context context, ExecutorService service, Handler mainHandler, CallbackHandler memoryCache, List<RequestHandler> requestHandlers) {
        this.context = context;
        this.service = service;
        this.mainHandler = mainHandler;
        this.memoryCache = memoryCache;
        this.requestHandlers = requestHandlers;
        this.scansNetwork = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        HandlerThread thread = new HandlerThread("ImageDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.handler = new UpdateHandler(thread.getLooper(), this, 1);
    }

    /** Sends a hunter's outcome to the dispatcher thread; retries wait half a second. */
    public void dispatch(int what, BitmapHunter hunter) {
        if (what == 5) {
            handler.sendMessageDelayed(handler.obtainMessage(what, hunter), 500L);
        } else {
            handler.sendMessage(handler.obtainMessage(what, hunter));
        }
    }

    /**
     * Starts the load an action wants, or joins it to the load already running for its key. An
     * action of a paused tag waits among the paused actions; dismissFailed drops the parked copy
     * of the action.
     */
    public void submit(ActionRequest action, boolean dismissFailed) {
        if (pausedTags.contains(action.tag)) {
            pausedActions.put(action.target(), action);
            if (action.picasso.loggingEnabled) {
                RequestLog.logWithExtra("Dispatcher", "paused", action.request.logId(), "because tag '" + action.tag + "' is paused");
            }
            return;
        }
        BitmapHunter hunter = hunters.get(action.key);
        if (hunter != null) {
            hunter.attach(action);
            return;
        }
        if (service.isShutdown()) {
            if (action.picasso.loggingEnabled) {
                RequestLog.logWithExtra("Dispatcher", "ignored", action.request.logId(), "because shut down");
            }
            return;
        }
        RequestHandler requestHandler = null;
        for (RequestHandler candidate : requestHandlers) {
            if (candidate.canHandleRequest(action.request)) {
                requestHandler = candidate;
                break;
            }
        }
        if (requestHandler == null) {
            requestHandler = new UnknownRequestHandler();
        }
        hunter = new BitmapHunter(this, action, requestHandler);
        hunter.future = service.submit(hunter);
        hunters.put(action.key, hunter);
        if (dismissFailed) {
            pendingRequests.remove(action.target());
        }
        if (action.picasso.loggingEnabled) {
            RequestLog.log("Dispatcher", "enqueued", action.request.logId());
        }
    }

    /** Collects a finished hunter; the batch goes to the main thread 200 ms after the first. */
    public void batch(BitmapHunter hunter) {
        if (hunter.isCancelled()) {
            return;
        }
        if (hunter.result != null) {
            hunter.result.prepareToDraw();
        }
        batchList.add(hunter);
        if (!handler.hasMessages(7)) {
            handler.sendEmptyMessageDelayed(7, 200L);
        }
    }

    /** Ends a hunter that failed; willReplay tells the log its actions are parked for replay. */
    public void complete(BitmapHunter hunter, boolean willReplay) {
        if (hunter.picasso.loggingEnabled) {
            RequestLog.logWithExtra("Dispatcher", "batched", RequestLog.buildRequestLog(hunter, ""), "for error" + (willReplay ? " (will replay)" : ""));
        }
        hunters.remove(hunter.key);
        batch(hunter);
    }
}
