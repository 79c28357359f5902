package asia.liquidinc.ekyc.repackage;

/**
 * Verifier step of the face flow.
 */
public final class VerifierFlow {
    public final ApiClient client;

    public VerifierFlow(ApiClient client) {
        this.client = client;
    }
}
