package asia.liquidinc.ekyc.repackage;

/**
 * Marks a read item finished: status 3 on success, 4 on any failure.
 */
public final class ChipCallback implements ResultCallback {
    public final ApiRequestRunner runner;
    public final ReadItem state;

    public ChipCallback(ApiRequestRunner apiRequestRunner, ReadItemImpl readItem) {
        this.runner = apiRequestRunner;
        this.state = readItem;
    }

    @Override
    public final void onFailure(Throwable th) {
        // Assumes the throwable is an Exception. The error is reported before the item is marked
        // 4.
        ChipStatus errorType = ExceptionMapper.toErrorType((Exception) th);
        this.runner.session.reportError(errorType, th);
        ApiRequestRunner.reportApiError(this.runner, errorType);
        ((ReadItemImpl) this.state).status = 4;
    }

    @Override
    public final void onSuccess(Object obj) {
        PairHolder pairHolder = (PairHolder) obj;
        ChipStatus errorType = ResponseErrorMapper.toErrorType(pairHolder.status);
        // A null error type means success. The chip data is stored in the session before the item
        // is marked 3.
        if (errorType == null) {
            this.runner.session.state.chipData = pairHolder.chipData;
            ((ReadItemImpl) this.state).status = 3;
            return;
        }
        this.runner.session.reportError(errorType);
        ((ReadItemImpl) this.state).status = 4;
    }
}
