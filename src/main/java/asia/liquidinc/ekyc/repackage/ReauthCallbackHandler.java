/*
 * Handles a reauthentication result on the applicant state. A success whose code maps to a
 * ChipStatus follows the same path as onFailure: it sets state 4, handles the status, marks the
 * applicant finished and not loading, and shows the result. A success whose code maps to null
 * stores state 3 and the new token, then restarts the controller.
 */
package asia.liquidinc.ekyc.repackage;

public final class ReauthCallbackHandler implements ResultCallback3 {
    public final ReauthController owner;

    public ReauthCallbackHandler(ReauthController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        final ReauthResult reauthResult = (ReauthResult) result;
        final ChipStatus resultStatus = ChipStatusResolver.fromCode(reauthResult.code);
        if (resultStatus != null) {
            owner.appContext.applicant.reauthState = 4;
            owner.appContext.handleStatus(resultStatus);
            owner.appContext.applicant.finished = true;
            owner.appContext.applicant.loading = false;
            owner.getNavigator().showResult();
        } else {
            owner.appContext.applicant.reauthState = 3;
            owner.appContext.applicant.token = reauthResult.token;
            owner.restart();
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        owner.appContext.applicant.reauthState = 4;
        owner.appContext.handleError(ErrorTypeMapper.toErrorType((Exception) t), t);
        owner.appContext.applicant.finished = true;
        owner.appContext.applicant.loading = false;
        owner.getNavigator().showResult();
    }
}
