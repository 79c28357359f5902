package analytics2;

/**
 * Source for FenveNix(RefreshTokenHolder). A null refreshToken is left out of the cookie.
 */
public final class RefreshTokenHolder {


    public static final int NONE = 0;
    public String refreshToken;
}
