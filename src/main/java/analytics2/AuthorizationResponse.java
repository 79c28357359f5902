package analytics2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The answer to an AuthorizationRequest: the code (or tokens) and state the sign-in screen
 * returned, tied to the request they answer.
 */
public final class AuthorizationResponse {
    /** Parameter names the response reads itself; the rest are kept as additional parameters. */
    public static final Set<String> reservedKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "token_type", "state", "code", "access_token", "expires_in", "id_token", "scope")));

    public final AuthorizationRequest request;
    public final String state;
    public final String tokenType;
    public final String authorizationCode;
    public final String accessToken;
    public final Long accessTokenExpirationTime;
    public final String idToken;
    public final String scope;
    public final Map<String, String> additionalParameters;

    public AuthorizationResponse(AuthorizationRequest request, String state, String tokenType, String authorizationCode,
            String accessToken, Long accessTokenExpirationTime, String idToken, String scope,
            Map<String, String> additionalParameters) {
        this.request = request;
        this.state = state;
        this.tokenType = tokenType;
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
        this.idToken = idToken;
        this.scope = scope;
        this.additionalParameters = additionalParameters;
    }
}
