package analytics2;

import android.net.Uri;

import org.json.JSONObject;

/**
 * An OpenID provider's discovery document. The issuer and the authorization and token endpoints
 * are required; a missing one throws AuthException whose detail names the field.
 */
public final class DiscoveryDoc {
    public static final String ISSUER = "issuer";
    public static final String AUTHORIZATION_ENDPOINT = "authorization_endpoint";
    public static final String TOKEN_ENDPOINT = "token_endpoint";
    public static final String USER_INFO_ENDPOINT = "userinfo_endpoint";
    public static final String REGISTRATION_ENDPOINT = "registration_endpoint";

    public final JSONObject docJson;

    public DiscoveryDoc(JSONObject docJson) throws AuthException {
        AuthUtils.checkNotNull("docJson cannot be null", docJson);
        this.docJson = docJson;
        for (String field : new String[]{ISSUER, AUTHORIZATION_ENDPOINT, TOKEN_ENDPOINT}) {
            if (!docJson.has(field) || docJson.isNull(field)) {
                AuthException missing = new AuthException("Missing mandatory configuration field: " + field);
                missing.detail = field;
                throw missing;
            }
        }
    }

    /** The issuer as a String, an endpoint as a Uri, or null when the document lacks it. */
    public Object get(String field) {
        if (!docJson.has(field) || docJson.isNull(field)) {
            return null;
        }
        String value = docJson.optString(field);
        return ISSUER.equals(field) ? value : Uri.parse(value);
    }
}
