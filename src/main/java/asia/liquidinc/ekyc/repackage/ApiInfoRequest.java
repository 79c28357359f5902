package asia.liquidinc.ekyc.repackage;

import java.util.concurrent.Callable;

/**
 * Asks the server for the terms the applicant is to agree to.
 */
public final class ApiInfoRequest implements Callable<Object> {
    public final TermsApi api;
    public final NameKey credentials;

    public ApiInfoRequest(TermsApi api, NameKey credentials) {
        this.api = api;
        this.credentials = credentials;
    }

    @Override
    public final Object call() throws Exception {
        return api.requestTerms(credentials);
    }
}
