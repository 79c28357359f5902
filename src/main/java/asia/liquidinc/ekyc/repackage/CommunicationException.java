package asia.liquidinc.ekyc.repackage;

/**
 * A request to the verification server failed in transport or in its encryption.
 */
public final class CommunicationException extends Exception {
    public CommunicationException(Throwable cause) {
        super(cause);
    }

    /** The server answered, but not as expected (ChallengeTask: the challenge or upload status). */
    public CommunicationException(String message) {
        super(message);
    }

    /**
     * The server could not be reached or did not answer as expected, with no cause to keep.
     */
    public CommunicationException() {
    }
}
