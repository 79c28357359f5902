/*
 * Bundles settings, two schedulers, a signed request client, a time provider and a logger. Its
 * static helpers use them to start a retried signed request and to resolve a request handler.
 */
package asia.liquidinc.ekyc.repackage;

public final class RequestContextImpl {
    public final AppSettings settings;
    public final CaptureCallback ioScheduler;
    public final CaptureCallback uiScheduler;
    public final SignedRequestClient repository;
    public final ServiceHolder3 timeProvider;
    public final Logger2 logger;

    public RequestContextImpl(AppSettings settings, RequestThread ioScheduler, RequestThread uiScheduler, SignedRequestClient repository, ServiceHolder3 timeProvider, Logger2 logger) {
        this.settings = settings;
        this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
        this.repository = repository;
        this.timeProvider = timeProvider;
        this.logger = logger;
    }

    /**
     * Runs the call on the IO scheduler and delivers results on the UI scheduler, with up to 3
     * retries 2000 ms apart. The whole context is handed to the callback.
     */
    public static void sendRequest(RequestContextImpl requestContextImpl) {
        SignedRequestCall call = new SignedRequestCall(requestContextImpl.repository);
        Request repeatable = new RequestBuilder(call).subscribeOn(requestContextImpl.ioScheduler).observeOn(requestContextImpl.uiScheduler);
        repeatable.retryPolicy = new RetryPolicy();
        repeatable.maxRetries = 3;
        repeatable.retryDelayMillis = 2000L;
        repeatable.start(new RequestCallback(requestContextImpl));
    }

    /**
     * A null handler in settings yields a new DefaultRequestHandler on every call rather than a
     * shared instance.
     */
    public static RequestHandler requestHandler(RequestContextImpl requestContextImpl) {
        RequestHandler handler = requestContextImpl.settings.requestHandler;
        return handler == null ? new DefaultRequestHandler() : handler;
    }
}
