/*
 * A request that does no work until subscribeInternal runs. It then subscribes to the upstream
 * request with a MappedSubscriber built from the downstream callback and the handler.
 */
package asia.liquidinc.ekyc.repackage;

public final class ListenerBinding extends BaseRequest {
    public final BaseRequest upstream;
    public final Transformer handler;

    public ListenerBinding(RequestChain requestChain, ResultTransformer resultTransformer) {
        this.upstream = requestChain;
        this.handler = resultTransformer;
    }

    @Override
    public final void subscribeInternal(ResultCallback3 resultCallback3) {
        this.upstream.subscribe(new MappedSubscriber(resultCallback3, this.handler));
    }
}
