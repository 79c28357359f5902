/*
 * Validates a PKCE code verifier: 43 to 128 characters, using only letters, digits, '-', '.', '_'
 * and '~'. Each rule has its own checkArgument message, and a null verifier throws on length().
 */
package analytics2;

import java.util.regex.Pattern;

public abstract class Pkce {
    /**
     * The pattern also enforces the length, so it fails only on illegal characters once the two
     * length checks have passed.
     */
    public static final Pattern verifierPattern = Pattern.compile("^[0-9a-zA-Z\\-\\.\\_\\~]{43,128}$");

    public static void validateCodeVerifier(String codeVerifier) {
        AuthUtils.checkArgument("codeVerifier length is shorter than allowed by the PKCE specification",
                43 <= codeVerifier.length());

        AuthUtils.checkArgument("codeVerifier length is longer than allowed by the PKCE specification",
                codeVerifier.length() <= 128);

        AuthUtils.checkArgument("codeVerifier string contains illegal characters", verifierPattern
                .matcher(codeVerifier).matches());
    }
}
