package asia.liquidinc.ekyc.repackage;

/**
 * An IC document answer: the card data (null on failure), the error code and message pair
 * (null on success), the status and the raw body.
 */
public final class ParsedResult {
    public final Object data;
    public final StringPair error;
    public final int status;
    public final String body;

    public ParsedResult(Object data, StringPair error, int status, String body) {
        this.data = data;
        this.error = error;
        this.status = status;
        this.body = body;
    }
}
