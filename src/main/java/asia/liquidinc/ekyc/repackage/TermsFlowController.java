/*
 * Holds what the agreement step works with: the shared state reporter, the terms API, a worker
 * executor and a callback executor. It also holds the owner slot through which
 * TermsOfUseSession.setAgreementPresenter attaches the presenter.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The agreement step of the terms screen: sending the applicant's agreement.
 */
public final class TermsFlowController {
    public final ReviewStatusReporter reporter;
    public final PresenterSlot owner = new PresenterSlot();
    public final TermsApi api;
    public final CaptureCallback workerExecutor;
    public final CaptureCallback callbackExecutor;

    public TermsFlowController(ReviewStatusReporter reporter, TermsApi api, CaptureCallback workerExecutor, CaptureCallback callbackExecutor) {
        this.reporter = reporter;
        this.api = api;
        this.workerExecutor = workerExecutor;
        this.callbackExecutor = callbackExecutor;
    }
}
