package analytics2;

/**
 * An authorization failure as the SDK stores it. type 1 is the kind AuthSdk.updateAuthResponse
 * keeps in the relying party's record; other types are reported and dropped.
 */
public final class AuthException2 extends Exception {
    public final int type;
    public final int code;
    public final String error;

    public AuthException2(int type, int code, String error) {
        super(error);
        this.type = type;
        this.code = code;
        this.error = error;
    }
}
