package state;

/**
 * Outcome of the last step of the verification flow; code 0 is success.
 */
public final class ResultStatus {
    public int code;
}
