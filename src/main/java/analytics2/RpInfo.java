package analytics2;

import auth.discovery.ServiceConfiguration;

/**
 * The relying party's sign-in record: the last authorization response (or, before one, the
 * service configuration alone), the token answer and refresh token it led to, the last kept
 * failure and the granted scope.
 */
public final class RpInfo {
    public AuthorizationResponse authResponse;
    public ServiceConfiguration serviceConfig;
    /** JSON of the last token response, cleared when a new authorization response comes in. */
    public String tokenResponse;
    public String refreshToken;
    public AuthException2 authException;
    public String scope;
}
