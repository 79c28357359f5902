/*
 * Keeps the shared request holder, the processor, the app context and an empty guard in final
 * fields set once by the constructor; it declares no methods of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Builds the capture's verification request into the shared request holder.
 */
public final class RequestBuilder {
    public final RequestHolder requestHolder;
    public final ProcessorImpl processor;
    public final AppContext appContext;
    public final EmptyGuard guard;

    public RequestBuilder(RequestHolder requestHolder, ProcessorImpl processor, AppContext appContext, EmptyGuard guard) {
        this.requestHolder = requestHolder;
        this.processor = processor;
        this.appContext = appContext;
        this.guard = guard;
    }
}
