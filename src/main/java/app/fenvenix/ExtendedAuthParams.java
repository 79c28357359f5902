package app.fenvenix;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The sign-in request AuthSdkActivity.startLogin hands to the SDK's sign-in screen as the
 * "request" extra: the endpoint and authentication-level URIs, the service key, the prompt, an
 * optional state and the caller's extra parameters (names the SDK sets itself are refused).
 */
public final class ExtendedAuthParams implements Serializable {
    public static final Set<String> AUTH_PARAM_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "client_id", "redirect_uri", "response_type", "scope", "state", "nonce", "prompt", "display",
            "login_hint", "code_challenge", "code_challenge_method", "response_mode", "acr_values")));

    public final String endpointUri;
    public final String authLevelUri;
    public final String serviceKey;
    public final String prompt;
    public String state;
    public final LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

    public ExtendedAuthParams(String endpointUri, String authLevelUri, String serviceKey, String prompt) {
        this.endpointUri = endpointUri;
        this.authLevelUri = authLevelUri;
        this.serviceKey = serviceKey;
        this.prompt = prompt;
    }
}
