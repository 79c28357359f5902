package asia.liquidinc.ekyc.repackage;

/**
 * Converts the context's session into the My Number card's data (the chip capture screen's card
 * kind 1) and reports exactly one outcome: the data, or the failure mapped to a ResultEvent.
 */
public final class PermissionTask implements Task {
    public final RequestContext owner;
    public final Dispatcher callback;

    public PermissionTask(RequestContext owner, Dispatcher callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        owner.logger.getClass();
        try {
            MyNumberCardData result = owner.client.toMyNumberCardData(owner.session);
            callback.onSuccess(result);
        } catch (UnsupportedRawDataException | ImageConversionException e) {
            callback.onError(ChipErrors.fromException(e));
        }
    }
}
