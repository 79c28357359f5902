/*
 * A Task that converts the context's stored chip session into residence card data and passes it to
 * the dispatcher's onSuccess. The four listed conversion exceptions become a ResultEvent through
 * ChipErrors and go to onError. Any other exception propagates out of execute.
 */
package asia.liquidinc.ekyc.repackage;

public final class RequestAction implements Task {
    public final RequestContext requestContext;
    public final Dispatcher callback;

    public RequestAction(RequestContext requestContext, Dispatcher dispatcher) {
        this.requestContext = requestContext;
        this.callback = dispatcher;
    }

    @Override
    public final void execute() {
        RequestContext requestContext = this.requestContext;
        requestContext.logger.getClass();
        try {
            // The session is read when the task executes, so it must be set on the context before
            // the task runs.
            ResidenceCardData result = requestContext.client.toResidenceCardData(requestContext.session);
            this.callback.onSuccess(result);
        } catch (ResidenceCardFormatException | ResidenceCardValueException | UnsupportedRawDataException | ImageConversionException e) {
            ResultEvent error = ChipErrors.fromException(e);
            this.callback.onError(error);
        }
    }
}
