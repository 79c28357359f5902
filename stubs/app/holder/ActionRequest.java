/*
 * Stands in for the image loader's action (the image library the app copied): one caller's wish
 * to get an image into a target. The target is held weakly, so a pending load does not keep it
 * alive. api.UpdateHandler cancels, pauses, parks and replays actions by target and tag;
 * app.runtime.EventHandler delivers them on the main thread.
 */
package app.holder;

import java.lang.ref.WeakReference;

public final class ActionRequest {
    public final ActionDispatcher picasso;
    public final DialogUtils request;
    public final WeakReference<Object> targetRef;
    /** Bit 1 skips the memory-cache read, bit 2 the memory-cache write. */
    public final int memoryPolicy;
    /** The memory-cache key of the image this action wants. */
    public final String key;
    /** Groups actions for pausing and resuming; the action itself when the caller gives none. */
    public final Object tag;
    /** Set while the action waits for the network to come back. */
    public boolean deferred;

    public ActionRequest(ActionDispatcher picasso, Object target, DialogUtils request, int memoryPolicy, String key, Object tag) {
        this.picasso = picasso;
        this.targetRef = target == null ? null : new WeakReference<>(target);
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.key = key;
        this.tag = tag != null ? tag : this;
    }

    /** The target, or null once it has been collected. */
    public Object target() {
        return targetRef == null ? null : targetRef.get();
    }
}
