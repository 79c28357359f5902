/*
 * Records the outcome of one chip read request on its ApiItem. Success with no mapped error stores
 * the chip data in the runner's session and sets the item to 3. A thrown failure, or a status that
 * maps to an error, sets the session error and the item to 4.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipCallback implements ResultCallback3 {
    public final ApiRequestRunner runner;
    public final ApiItem state;

    public ChipCallback(ApiRequestRunner apiRequestRunner, ApiItem readItem) {
        this.runner = apiRequestRunner;
        this.state = readItem;
    }

    @Override
    public final void onFailure(Throwable th) {
        // The Throwable is cast to Exception, so an Error arriving here raises ClassCastException
        // before any state changes.
        ChipStatus errorType = ExceptionMapper.toErrorType((Exception) th);
        this.runner.session.setError(errorType);
        // Only the thrown-failure path also reports through reportApiError.
        ApiRequestRunner.reportApiError(this.runner, errorType);
        this.state.state = 4;
    }

    @Override
    public final void onSuccess(Object obj) {
        PairHolder pairHolder = (PairHolder) obj;
        ChipStatus errorType = ResponseErrorMapper.toErrorType(pairHolder.status);
        // A null mapping means the status is not an error.
        if (errorType == null) {
            this.runner.session.state.chipData = pairHolder.chipData;
            this.state.state = 3;
            return;
        }
        this.runner.session.setError(errorType);
        this.state.state = 4;
    }
}
