package asia.liquidinc.ekyc.repackage;

/**
 * A request's cipher state (its one-time key) could not be created.
 */
public final class StateException extends KeyGenerationException {
    public StateException(Throwable cause) {
        super(cause);
    }
}
