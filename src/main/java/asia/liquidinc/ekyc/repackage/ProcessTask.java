/*
 * Converts the owner's session into DriverLicenseData through the owner's client and reports the
 * data or an error event to the callback.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProcessTask implements Task {
    public final RequestContext owner;
    public final Dispatcher callback;

    public ProcessTask(RequestContext owner, ResultListenerAdapter callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public final void execute() {
        owner.logger.getClass();

        try {
            DriverLicenseData apiResult = this.owner.client.toDriverLicenseData(owner.session);
            callback.onSuccess(apiResult);

        } catch (ExternalCharacterException | NullElementException | UnsupportedRawDataException | ImageConversionException e) {
            ResultEvent command = ChipErrors.fromException(e);
            callback.onError(command);
        }
    }
}
