package asia.liquidinc.ekyc.repackage;

/**
 * Emitter that hands each dispatched result to its parent, wrapped in a RetryingCallback with this
 * emitter's dispatcher, retry count and listener.
 */
public final class DelayedEmitter extends RequestEmitter {
    public final RequestEmitter parent;
    public final CaptureCallback dispatcher;

    public DelayedEmitter(RequestEmitter parent, CaptureCallback dispatcher, int retryCount, long delayMillis, EmitListener listener) {
        this.parent = parent;
        this.dispatcher = dispatcher;
        // retryCount, delayMillis and listener are fields inherited from RequestEmitter.
        this.retryCount = retryCount;
        this.delayMillis = delayMillis;
        this.listener = listener;
    }

    @Override
    public final void dispatch(EmitResult result) {
        this.parent.enqueue(new RetryingCallback(this.parent, result, this.dispatcher, this.retryCount, this.listener));
    }
}
