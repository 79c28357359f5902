package asia.liquidinc.ekyc.repackage;

/**
 * One answer of the agreement API: the server's error code (null when none) and the terms
 * state read from the body.
 */
public final class AgreementResponse {
    public final String code;
    public final TermsResponse body;

    public AgreementResponse(String code, TermsResponse body) {
        this.code = code;
        this.body = body;
    }
}
