/*
 * Holds one sign-in request as fixed values: the provider configuration, the client and redirect
 * target, display options, state and nonce, and the PKCE values. The constructor only assigns its
 * arguments and checks nothing, so any field is null when the builder passes null.
 * BaseAuthActivity hands state, nonce, challenge, method and prompt to the ID-manager app, then
 * matches the returned state against this one.
 */
package analytics2;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import auth.discovery.ServiceConfiguration;

/**
 * One authorization request of the sign-in SDK, built by app.interp.AuthRequestBuilder. The PKCE
 * verifier stays here; only its challenge and method go out with the request.
 */
public final class AuthorizationRequest {
    /** Parameter names the request sets itself; extra parameters may not use them. */
    public static final Set<String> builtInParams = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "client_id", "code_challenge", "code_challenge_method", "display", "login_hint", "prompt",
            "redirect_uri", "response_mode", "response_type", "scope", "state", "nonce")));

    public final ServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String display;
    public final String loginHint;
    /**
     * Optional; attachExtras adds it only when non-null.
     */
    public final String prompt;
    public final String scope;
    /**
     * Must be non-null for the flow to end with a code, since onActivityResult calls equals on it.
     */
    public final String state;
    public final String nonce;
    public final String codeVerifier;
    public final String codeVerifierChallenge;
    public final String codeVerifierChallengeMethod;
    public final String responseMode;
    /**
     * Kept by reference, so the caller's later changes to the map show here.
     */
    public final Map<String, String> additionalParameters;

    public AuthorizationRequest(ServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri,
            String display, String loginHint, String prompt, String scope, String state, String nonce,
            String codeVerifier, String codeVerifierChallenge, String codeVerifierChallengeMethod,
            String responseMode, Map<String, String> additionalParameters) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.responseType = responseType;
        this.redirectUri = redirectUri;
        this.display = display;
        this.loginHint = loginHint;
        this.prompt = prompt;
        this.scope = scope;
        this.state = state;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeVerifierChallenge = codeVerifierChallenge;
        this.codeVerifierChallengeMethod = codeVerifierChallengeMethod;
        this.responseMode = responseMode;
        this.additionalParameters = additionalParameters;
    }
}
