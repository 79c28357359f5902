/*
 * Handles the result of the agreement request for the terms-of-use presenter, which it reaches
 * through owner.owner.presenter. A failure is mapped to an error type by its exception class and
 * then reported. A success is first checked for an error code. If it has none, the body is stored
 * in the reporter state and the agreement flags pick one of three outcomes: show the terms, report
 * an already-agreed status, or report plain success. Every path except showing the terms hides the
 * progress view.
 */
package asia.liquidinc.ekyc.repackage;

public final class AgreementCallback implements ResultCallback3 {
    public final ApiInfoFlow owner;

    public AgreementCallback(ApiInfoFlow agreementContext) {
        this.owner = agreementContext;
    }

    @Override
    public final void onFailure(Throwable th) {
        TermsErrorType termsErrorType;
        // The checks run in this order: ChipException2, then CodedException, then
        // InvalidRequestException, then ApiErrorException, and anything else becomes
        // NETWORK_ERROR_INIT. If one of these classes extends another, the earlier check wins.
        if (th instanceof ChipException2) {
            termsErrorType = TermsErrorType.TOKEN_EXPIRED;
        } else if (th instanceof CodedException) {
            termsErrorType = TermsErrorType.MAINTENANCE;
        } else if (th instanceof InvalidRequestException) {
            termsErrorType = TermsErrorType.SERVER_INVALID_REQUEST;
        } else {
            termsErrorType = th instanceof ApiErrorException ? TermsErrorType.MAINTENANCE_INVALID_BODY : TermsErrorType.NETWORK_ERROR_INIT;
        }
        this.owner.reporter.reportError(termsErrorType, th);
        ApiInfoFlow agreementContext = this.owner;
        TermsOfUsePresenter termsOfUsePresenter = agreementContext.owner.presenter;
        ((TermsOfUseFragment) termsOfUsePresenter.view).hideProgress();
        // handleResponse gets whatever response the session reporter already holds, because this
        // callback stores nothing on failure.
        termsOfUsePresenter.handleResponse(termsOfUsePresenter.session.reporter.state.response);
    }

    @Override
    public final void onSuccess(Object result) {
        AgreementResponse response = (AgreementResponse) result;
        // A non-null error type means the call returned but the server reported an error, so the
        // body is not stored.
        TermsErrorType errorType = TermsErrorParser.parse(response.code);
        if (errorType != null) {
            this.owner.reporter.reportStatus(errorType);
            ApiInfoFlow agreementContext = this.owner;
            TermsOfUsePresenter termsOfUsePresenter = agreementContext.owner.presenter;
            ((TermsOfUseFragment) termsOfUsePresenter.view).hideProgress();
            termsOfUsePresenter.handleResponse(termsOfUsePresenter.session.reporter.state.response);
        } else {
            ApiInfoFlow agreementContext = this.owner;
            // The body is stored in the reporter state before the presenter's session state is
            // read below.
            agreementContext.reporter.state.response = response.body;
            TermsOfUsePresenter termsOfUsePresenter = agreementContext.owner.presenter;
            TermsResponse document = termsOfUsePresenter.session.reporter.state.response;
            AgreementState agreement = document.agreement;
            // A null agreement is treated like a required one. Only a non-null agreement whose
            // required flag is false goes straight to reportSuccess.
            if (agreement == null || agreement.required) {
                AgreementState currentAgreement = document.agreement;
                // Example: required true and agreed false shows the terms and leaves the progress
                // view visible. Required true and agreed true reports ALREADY_AGREED and passes
                // the document on. A null agreement also shows the terms.
                if (currentAgreement == null || !currentAgreement.agreed) {
                    termsOfUsePresenter.showTerms(document);
                    return;
                }
                ((TermsOfUseFragment) termsOfUsePresenter.view).hideProgress();
                termsOfUsePresenter.session.reporter.reportStatus(TermsErrorType.ALREADY_AGREED);
                termsOfUsePresenter.handleResponse(document);
                return;
            }
            ((TermsOfUseFragment) termsOfUsePresenter.view).hideProgress();
            termsOfUsePresenter.reportSuccess();
        }
    }
}
