package asia.liquidinc.ekyc.repackage;

/**
 * The first step of the terms screen: reading the terms from the server with the session's
 * credentials (config.holder).
 */
public final class ApiInfoFlow {
    public final ReviewStatusReporter reporter;
    public final ViewHolder config;
    public final PresenterSlot owner = new PresenterSlot();
    public final TermsApi api;
    public final CaptureCallback workerExecutor;
    public final CaptureCallback callbackExecutor;

    public ApiInfoFlow(ReviewStatusReporter reporter, ViewHolder config, TermsApi api, CaptureCallback workerExecutor, CaptureCallback callbackExecutor) {
        this.reporter = reporter;
        this.config = config;
        this.api = api;
        this.workerExecutor = workerExecutor;
        this.callbackExecutor = callbackExecutor;
    }
}
