package ninsho;

/**
 * A failure of the e-Ninsho agent, carrying the agent's error code ("ILLEGAL_EXCEPTIN" for any
 * other failure), which the card tasks hand on to their screens.
 */
public final class NinshoException extends Exception {
    public final String errorCode;

    public NinshoException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
    }
}
