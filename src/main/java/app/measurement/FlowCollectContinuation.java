/*
 * Resumption state for SocketSession.run. It holds a session and an RttMeasurementSetting saved
 * across a suspension, plus the resumed result. invokeSuspend sets label's sign bit and calls run
 * again with this object, so run continues from where it stopped.
 */
package app.measurement;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.telemetry.RttMeasurementSetting;

public final class FlowCollectContinuation extends ContinuationImpl {
    public SocketSession savedSession;
    public RttMeasurementSetting setting;
    public Object result;
    public int label;
    public final SocketSession session;

    public FlowCollectContinuation(SocketSession socketSession, Continuation continuation) {
        super(continuation);
        this.session = socketSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.run((Object) null, this);
    }
}
