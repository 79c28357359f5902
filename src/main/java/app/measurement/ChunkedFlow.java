/*
 * A flow stage that collects upstream through a ChunkedCollector, built from chunkSize, the
 * constant 1 and the downstream collector. The result is passed on as the suspension marker when
 * upstream suspends, and as Unit when it finishes.
 */
package app.measurement;

import app.chunk.ChunkedCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.flow.Flow;
import app.flow.FlowBuilder;
import app.flow.FlowCollector;
import app.result.Unit;

public final class ChunkedFlow implements Flow {
    public final Flow upstream;
    public final int chunkSize;

    public ChunkedFlow(FlowBuilder upstream, int i) {
        this.upstream = upstream;
        this.chunkSize = i;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new ChunkedCollector(this.chunkSize, 1, flowCollector), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
