/*
 * Resumption state for SuspendBlock.invoke. It holds a collector, a packet and a timestamp saved
 * across a suspension, plus the resumed result. invokeSuspend sets label's sign bit and calls
 * invoke again with this object, so the block resumes where it stopped.
 */
package app.measurement;

import java.net.DatagramPacket;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.FlowCollector;
import app.flow.SuspendBlock;

public final class SendPacketContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public DatagramPacket packet;
    public long timestamp;
    public final SuspendBlock block;

    public SendPacketContinuation(SuspendBlock suspendBlock, Continuation continuation) {
        super(continuation);
        this.block = suspendBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.block.invoke((Object) null, this);
    }
}
