package asia.liquidinc.ekyc.repackage;

/**
 * A verification session's collected result: its session data and score. ResetController starts
 * both anew; IdDocumentResultBuilder reads the data when the document result is built.
 */
public final class TokenHolder {
    public SessionData data = new SessionData();
    public double score;
}
