package analytics2;

import org.json.JSONObject;

public final class FenveNix {
    public final String otp;

    public final String authState;

    public final String alias;


    /**
     * Only authState is set, as the encrypted JSON holding fenveNixRefreshToken. otp and alias
     * stay null, and loadCookies skips stored entries with an empty otp or alias.
     */
    public FenveNix(RefreshTokenHolder pojo){
        AuthUtils.currentMethodName();
        otp = null;
        JSONObject cryptoObj = new JSONObject();
        AuthUtils.putStringIfNotNull(cryptoObj, "fenveNixRefreshToken",
                pojo.refreshToken);
        cryptoObj.toString();

        JSONObject dataCookieObj = new JSONObject();
        AuthUtils.putStringIfNotNull(dataCookieObj,  "fenveNixRefreshToken", pojo.refreshToken);
        authState = AuthUtils.encryptString(dataCookieObj.toString());
        alias = null;
    }

    public FenveNix(String otp, String authState, String alias){
        AuthUtils.currentMethodName();
        this.otp = otp;
        this.authState = authState;
        this.alias = alias;
    }
}
