/*
 * Records the outcome of an extra capture on the applicant state. Success sets state 3 and
 * proceeds. Failure sets state 4, passes the mapped error to handleError and shows the result.
 * Both paths mark the applicant finished and not loading before navigating.
 */
package asia.liquidinc.ekyc.repackage;

public final class ExtraCaptureCallback implements CompletionCallback {

    public final ReauthController owner;

    public ExtraCaptureCallback(ReauthController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        owner.appContext.applicant.extraCaptureState = 3;
        owner.appContext.applicant.finished = true;
        owner.appContext.applicant.loading = false;
        owner.getNavigator().proceed();
    }

    @Override
    public final void onError(Throwable t) {
        owner.appContext.applicant.extraCaptureState = 4;
        owner.appContext.handleError(ErrorTypeMapper.toErrorType((Exception) t), t);
        owner.appContext.applicant.finished = true;
        owner.appContext.applicant.loading = false;
        owner.getNavigator().showResult();
    }
}
