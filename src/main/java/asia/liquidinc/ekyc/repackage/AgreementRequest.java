/*
 * Wraps one agreement call to TermsApi as a Callable, so it can be run later by whoever holds it;
 * call sends the two versions given at construction and returns the API's answer unchanged.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.concurrent.Callable;

/**
 * Sends the applicant's agreement to the terms and privacy policy versions shown.
 */
public final class AgreementRequest implements Callable<Object> {
    public final TermsApi api;
    public final int termsVersion;
    public final int privacyVersion;

    public AgreementRequest(TermsApi api, int termsVersion, int privacyVersion) {
        this.api = api;
        this.termsVersion = termsVersion;
        this.privacyVersion = privacyVersion;
    }

    @Override
    public final Object call() throws Exception {
        // Any exception from agree passes straight out of call, since call declares throws
        // Exception.
        return api.agree(termsVersion, privacyVersion);
    }
}
