/*
 * Finishes one API request for an ApiRequestRunner by writing a step status into the shared
 * ApiItem: 3 on success and 4 on any error. When the response code maps to a ChipStatus, or the
 * call fails, the error is set on the session and reported before the status is written.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorAwareCallback implements ResultCallback3 {
    public final ApiRequestRunner owner;
    public final ApiItem state;

    public ErrorAwareCallback(ApiRequestRunner owner2, ApiItem state2) {
        this.owner = owner2;
        this.state = state2;
    }

    @Override
    public final void onSuccess(Object source) {
        int stepStatus;

        ApiResponse response = (ApiResponse) source;
        // A null status means the code maps to no error, so the body's resultId is kept on the
        // session record.
        ChipStatus status = ResponseCodes.toStatus(response.code);
        if (null != status) {
            owner.session.setError(status);
            ApiRequestRunner.reportApiError(owner, status);
            stepStatus = 4;
        } else {
            owner.session.record.resultId = response.body.resultId;
            stepStatus = 3;
        }

        state.state = stepStatus;
    }

    @Override
    public final void onFailure(Throwable source) {
        // The cast expects every failure to be an Exception.
        ChipStatus status = ExceptionMapper.toErrorType((Exception) source);
        owner.session.setError(status);

        ApiRequestRunner.reportApiError(owner, status);
        state.state = 4;
    }

}
