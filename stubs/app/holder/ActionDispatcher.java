/*
 * Stands in for the image loader's entry object (the image library the app copied): its
 * main-thread handler, to which api.UpdateHandler reposts messages it does not handle, and its
 * logging switch, which decides whether the dispatcher writes RequestLog lines. Its main-thread
 * side (app.runtime.EventHandler mode 2) reads the memory cache and stats, delivers finished
 * actions to their targets, resubmits resumed actions and cancels the request of a collected
 * target. The cache (app.core3.CallbackHandler holding an ImageCache) and the stats
 * (app.holder.StatsCollector) are held as Object: this stand-in compiles before them.
 */
package app.holder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActionDispatcher {
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /** What the dispatcher's handler (api.UpdateHandler over RequestDispatcher) takes as submit and cancel. */
    private static final int REQUEST_SUBMIT = 1;
    private static final int REQUEST_CANCEL = 2;

    public boolean loggingEnabled;
    /** The memory cache: an app.core3.CallbackHandler whose delegate is the ImageCache. */
    public Object cache;
    /** The app.holder.StatsCollector counting cache hits and misses. */
    public Object stats;
    /** The dispatcher thread's handler, which runs submit and cancel. */
    public Handler dispatcher;
    /** The action each live target waits for; targets are held weakly. */
    public final Map<Object, ActionRequest> targetToAction = new WeakHashMap<>();

    /**
     * Hands a finished action its result: the bitmap goes into an image-view target. The target
     * stops waiting for this action either way.
     */
    public void deliverAction(Bitmap result, int loadedFrom, ActionRequest action, Exception e) {
        Object target = action.target();
        if (target == null) {
            return;
        }
        if (targetToAction.get(target) == action) {
            targetToAction.remove(target);
        }
        if (result != null && target instanceof ImageView) {
            ((ImageView) target).setImageBitmap(result);
        }
    }

    /** Makes action the one its target waits for, cancelling an older one, and submits it. */
    public void enqueueAndSubmit(ActionRequest action) {
        Object target = action.target();
        if (target != null && targetToAction.get(target) != action) {
            cancelExistingRequest(target);
            targetToAction.put(target, action);
        }
        dispatcher.sendMessage(dispatcher.obtainMessage(REQUEST_SUBMIT, action));
    }

    /** Cancels the action the target waits for, if any. */
    public void cancelExistingRequest(Object target) {
        ActionRequest action = targetToAction.remove(target);
        if (action != null) {
            dispatcher.sendMessage(dispatcher.obtainMessage(REQUEST_CANCEL, action));
        }
    }
}
