/*
 * Sets up a PKCE authorization request in two phases: the constructor validates the four required
 * values and fills the random fields, then callers may overwrite any public field before build()
 * passes them all, in order, to the AuthorizationRequest constructor. Random values come from
 * randomString. The challenge is derived from the verifier by s256. setCodeVerifier is the one
 * path that checks the verifier, challenge and method together.
 */
package app.interp;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import analytics2.AuthUtils;
import analytics2.AuthorizationRequest;
import analytics2.Pkce;
import auth.discovery.ServiceConfiguration;

/**
 * Builds the sign-in SDK's AuthorizationRequest. A new builder starts with a random state and
 * nonce and a random PKCE verifier with its S256 challenge; callers may replace any of them.
 */
public final class AuthRequestBuilder {
    public static final String CODE_CHALLENGE_METHOD_S256 = "S256";

    /**
     * One shared generator serves every builder; randomString draws all state, nonce and verifier
     * bytes from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public final ServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public String display;
    public String loginHint;
    public String prompt;
    public String scope;
    public String state;
    public String nonce;
    public String codeVerifier;
    public String codeVerifierChallenge;
    public String codeVerifierChallengeMethod;
    public String responseMode;
    public Map<String, String> additionalParameters = Collections.emptyMap();

    public AuthRequestBuilder(ServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
        AuthUtils.checkNotNull("configuration cannot be null", configuration);
        AuthUtils.requireNonEmpty(clientId, "client ID cannot be null or empty");
        AuthUtils.requireNonEmpty(responseType, "expected response type cannot be null or empty");
        AuthUtils.checkNotNull("redirect URI cannot be null or empty", redirectUri);
        this.configuration = configuration;
        this.clientId = clientId;
        this.responseType = responseType;
        this.redirectUri = redirectUri;
        // Sixteen random bytes encode to 22 unpadded Base64url characters (128 bits / 6 bits per
        // character, rounded up), for both state and nonce.
        this.state = randomString(16);
        this.nonce = randomString(16);
        // Sixty-four bytes encode to 86 characters (512 / 6 = 85.3, rounded up), inside the 43 to
        // 128 characters PKCE allows for a verifier.
        String verifier = randomString(64);
        // Going through setCodeVerifier puts the generated verifier through the same checks as one
        // a caller supplies.
        setCodeVerifier(verifier, s256(verifier), CODE_CHALLENGE_METHOD_S256);
    }

    /**
     * A verifier must pass the PKCE rules and come with its challenge and method; without a
     * verifier, challenge and method must be null too.
     */
    public void setCodeVerifier(String verifier, String challenge, String method) {
        if (verifier != null) {
            Pkce.validateCodeVerifier(verifier);
            AuthUtils.requireNonEmpty(challenge, "codeVerifierChallenge cannot be null or empty if verifier is set");
            AuthUtils.requireNonEmpty(method, "codeVerifierChallengeMethod cannot be null or empty if verifier is set");
        } else {
            AuthUtils.checkArgument("codeVerifierChallenge must be null if verifier is null", challenge == null);
            AuthUtils.checkArgument("codeVerifierChallengeMethod must be null if verifier is null", method == null);
        }
        // The three fields are assigned only after the checks for the chosen case have run.
        this.codeVerifier = verifier;
        this.codeVerifierChallenge = challenge;
        this.codeVerifierChallengeMethod = method;
    }

    public AuthorizationRequest build() {
        return new AuthorizationRequest(configuration, clientId, responseType, redirectUri, display, loginHint, prompt,
                scope, state, nonce, codeVerifier, codeVerifierChallenge, codeVerifierChallengeMethod, responseMode,
                Collections.unmodifiableMap(additionalParameters));
    }

    /** The S256 challenge of a verifier: SHA-256 of its ASCII bytes, Base64url without padding. */
    public static String s256(String verifier) {
        try {
            // Only ASCII bytes are hashed, which matches the PKCE verifier alphabet.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            // SHA-256 yields 32 bytes, so the challenge is 43 characters: URL_SAFE uses '-' and
            // '_', NO_WRAP drops line breaks and NO_PADDING drops trailing '='.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this branch only rethrows the
            // checked exception as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String randomString(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
