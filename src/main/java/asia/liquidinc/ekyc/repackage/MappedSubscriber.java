/*
 * Chains an asynchronous step onto a callback. On success, the mapper turns the value into a
 * Deferred, and downstream is subscribed to it through a ForwardingObserver. Any Throwable from
 * the mapper, including a failed cast to Deferred, goes to downstream.onFailure and nothing is
 * subscribed. Failures pass straight through to downstream.
 */
package asia.liquidinc.ekyc.repackage;

public final class MappedSubscriber implements ResultCallback3 {

    public final ResultCallback3 downstream;

    public final Transformer mapper;

    public MappedSubscriber(ResultCallback3 downstream, Transformer mapper) { this.downstream = downstream; this.mapper = mapper; }

    @Override
    public final void onSuccess(Object value) {

        Deferred future;

        try {

            future = (Deferred) mapper.apply(value);

        } catch (Throwable error) {

            downstream.onFailure(error);

            return;
        }

        future.subscribe(new ForwardingObserver(downstream));
    }

    @Override
    public final void onFailure(Throwable error) {

        downstream.onFailure(error);
    }
}
