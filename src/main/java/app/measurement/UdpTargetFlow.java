/*
 * A flow stage that collects a ChunkedFlow through a UdpRandomSender. The sender is built from the
 * downstream collector, kind, address and port, and it does the per-item work. The result is
 * passed on as the suspension marker when upstream suspends, and as Unit otherwise.
 */
package app.measurement;

import java.net.InetAddress;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.flow.Flow;
import app.flow.FlowCollector;
import app.result.Unit;

public final class UdpTargetFlow implements Flow {
    public final Flow upstream;
    public final int kind;
    public final InetAddress address;
    public final int port;

    public UdpTargetFlow(ChunkedFlow upstream, int i, InetAddress address2, int i2) {
        this.upstream = upstream;
        this.kind = i;
        this.address = address2;
        this.port = i2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new UdpRandomSender(flowCollector, this.kind, this.address, this.port), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
