package app.fenvenix;

import java.util.LinkedHashMap;

/**
 * The sign-in parameters AuthSdkActivity.startLogin starts from: the service (relying party) URL,
 * the authentication-level page, the prompt and the authentication endpoint, with the caller's
 * extra parameters, which startLogin copies into the ExtendedAuthParams it sends.
 */
public final class AuthParams {
    public final String serviceKey;
    public final String authLevelUri;
    public final String prompt;
    public final String endpointUri;
    public final LinkedHashMap<String, String> extras = new LinkedHashMap<>();

    public AuthParams(String serviceKey, String authLevelUri, String prompt, String endpointUri) {
        this.serviceKey = serviceKey;
        this.authLevelUri = authLevelUri;
        this.prompt = prompt;
        this.endpointUri = endpointUri;
    }
}
