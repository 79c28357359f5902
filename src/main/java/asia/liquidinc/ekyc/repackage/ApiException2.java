package asia.liquidinc.ekyc.repackage;

/**
 * The server answered with a status the call does not accept; keeps the status and body.
 */
public final class ApiException2 extends Exception {
    public final String body;
    public final int statusCode;

    public ApiException2(String body, int statusCode) {
        super("HTTP " + statusCode);
        this.body = body;
        this.statusCode = statusCode;
    }
}
