package asia.liquidinc.ekyc.repackage;

public final class ResultHandler implements ResultCallback3 {
   public final TermsRequest owner;

   public ResultHandler(TermsRequest owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure(Throwable error) {
      TermsErrorType type;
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

      this.owner.errorReporter.report(type, error);
      TermsOfUsePresenter presenter = this.owner.screen.presenter;
      ((LoadingIndicator)presenter.loading).hide();
      presenter.reload(presenter.session.state.current.key);
   }

   @Override
   public final void onSuccess(Object response) {
      // A non-null type means the status is an error. Only null counts as success.
      TermsErrorType type = TermsErrorTypes.fromStatus(((TermsResponse)response).status);
      if (type != null) {
         this.owner.errorReporter.report(type);
         TermsOfUsePresenter presenter = this.owner.screen.presenter;
         ((LoadingIndicator)presenter.loading).hide();
         presenter.reload(presenter.session.state.current.key);
      } else {
         TermsOfUsePresenter presenter = this.owner.screen.presenter;
         ((LoadingIndicator)presenter.loading).hide();
         presenter.reportSuccess();
      }
   }
}
