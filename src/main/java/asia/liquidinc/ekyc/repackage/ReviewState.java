package asia.liquidinc.ekyc.repackage;

/**
 * Holds the current terms state; replaced as a whole when the server's terms arrive.
 */
public final class ReviewState {
    public TermsResponse response = new TermsResponse();
}
