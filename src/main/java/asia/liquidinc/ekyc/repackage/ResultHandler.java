/*
 * Handles the outcome of a terms agreement request for TermsFlowController. A failure, or a
 * success whose code parses to an error type, is reported; then progress is hidden and the
 * presenter handles the stored session response. A code that parses to null counts as success and
 * goes to reportSuccess instead. Every path hides progress before calling the presenter.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultHandler implements ResultCallback3 {
   public final TermsFlowController owner;

   public ResultHandler(TermsFlowController owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure(Throwable error) {
      TermsErrorType type;
      // Checked in this order and the first matching type wins. Any other throwable becomes
      // NETWORK_ERROR_INIT.
      if (error instanceof ChipException2) {
         type = TermsErrorType.TOKEN_EXPIRED;
      } else if (error instanceof CodedException) {
         type = TermsErrorType.MAINTENANCE;
      } else if (error instanceof InvalidRequestException) {
         type = TermsErrorType.SERVER_INVALID_REQUEST;
      } else if (error instanceof ApiErrorException) {
         type = TermsErrorType.MAINTENANCE_INVALID_BODY;
      } else {
         type = TermsErrorType.NETWORK_ERROR_INIT;
      }

      this.owner.reporter.reportError(type, error);
      TermsOfUsePresenter presenter = this.owner.owner.presenter;
      ((TermsOfUseFragment) presenter.view).hideProgress();
      presenter.handleResponse(presenter.session.reporter.state.response);
   }

   @Override
   public final void onSuccess(Object response) {
      // The response must be an AgreementResponse, and a null result from parse means its code
      // carries no error.
      TermsErrorType type = TermsErrorParser.parse(((AgreementResponse) response).code);
      if (type != null) {
         this.owner.reporter.reportStatus(type);
         TermsOfUsePresenter presenter = this.owner.owner.presenter;
         ((TermsOfUseFragment) presenter.view).hideProgress();
         presenter.handleResponse(presenter.session.reporter.state.response);
      } else {
         TermsOfUsePresenter presenter = this.owner.owner.presenter;
         ((TermsOfUseFragment) presenter.view).hideProgress();
         presenter.reportSuccess();
      }
   }
}
