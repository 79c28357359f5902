/*
 * Resumption state for UdpRandomSender.emit. It stores the resumed result and sets the sign bit of
 * label, so that emit can tell a resumption from a fresh call. It then re-enters emit with this
 * object.
 */
package app.measurement;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChunkCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UdpRandomSender sender;

    public ChunkCollectContinuation(UdpRandomSender udpRandomSender, Continuation continuation) {
        super(continuation);
        this.sender = udpRandomSender;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.sender.emit(null, this);
    }
}
