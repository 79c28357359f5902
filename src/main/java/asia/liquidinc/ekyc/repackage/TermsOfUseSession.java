package asia.liquidinc.ekyc.repackage;

/**
 * Everything the terms screen's presenter works on: the state reporter, the two server steps
 * (reading the terms, sending the agreement) and the result the screen finishes with.
 */
public final class TermsOfUseSession {
    public final ReviewStatusReporter reporter;
    public final ApiInfoFlow apiInfoFlow;
    public final TermsFlowController flow;
    public final ResultPair finalResult;
    public final PresenterSlot initSlot = new PresenterSlot();

    public TermsOfUseSession(ReviewStatusReporter reporter, ApiInfoFlow apiInfoFlow, TermsFlowController flow, ResultStatusHolder result) {
        this.reporter = reporter;
        this.apiInfoFlow = apiInfoFlow;
        this.flow = flow;
        this.finalResult = new ResultPair(reporter, result);
    }

    public final void setInitPresenter(TermsOfUsePresenter presenter) {
        initSlot.presenter = presenter;
    }

    public final void setAgreementPresenter(TermsOfUsePresenter presenter) {
        flow.owner.presenter = presenter;
    }

    public final void setApiInfoPresenter(TermsOfUsePresenter presenter) {
        apiInfoFlow.owner.presenter = presenter;
    }
}
