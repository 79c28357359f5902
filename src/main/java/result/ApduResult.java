package result;

/**
 * Outcome of one card step: a status code (0 on success, else a CardResultCodes key), its message
 * and the data the card returned (null on failure).
 */
public final class ApduResult {
    public final int status;
    public final String message;
    public final Object data;

    public ApduResult(int status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
