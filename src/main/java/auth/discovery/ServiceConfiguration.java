/*
 * Holds the endpoints and client settings of an authorization service. These come from explicit
 * Uris, from a DiscoveryDoc, or from plain strings plus a ConfigPayload. fromJson and toJson
 * convert to and from JSONObject. fromJson builds from a nested discoveryDoc when present,
 * otherwise from the individual keys. The endpoint fields are typed Comparable so that they can
 * hold either Uri or String values, but toJson casts them to Uri.
 */
package auth.discovery;

import app.config.ConfigPayload;

import android.net.Uri;

import analytics2.AuthException;
import analytics2.AuthUtils;
import analytics2.DiscoveryDoc;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceConfiguration {
    /**
     * toJson casts these to Uri and casts discoveryDoc to DiscoveryDoc, so it works only for
     * instances built by the Uri or DiscoveryDoc constructors.
     */
    public final Comparable authorizationEndpoint;
    public final Comparable tokenEndpoint;
    public final Comparable registrationEndpoint;
    public final Comparable userInfoEndpoint;
    public final Object discoveryDoc;
    public final String issuer;
    public final String clientSecret;
    public final int authType;
    public final String serviceKey;

    /**
     * The authorization, token and userInfo endpoints and the issuer are required here, and a null
     * throws NullPointerException. registrationEndpoint, clientSecret and serviceKey may be null.
     */
    public ServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, Uri registrationEndpoint, Uri userInfoEndpoint, String issuer, String clientSecret, int authType, String serviceKey) {
        Objects.requireNonNull(authorizationEndpoint);
        this.authorizationEndpoint = authorizationEndpoint;
        Objects.requireNonNull(tokenEndpoint);
        this.tokenEndpoint = tokenEndpoint;
        this.registrationEndpoint = registrationEndpoint;
        Objects.requireNonNull(userInfoEndpoint);
        this.userInfoEndpoint = userInfoEndpoint;
        this.discoveryDoc = null;
        Objects.requireNonNull(issuer);
        this.issuer = issuer;
        this.clientSecret = clientSecret;
        this.authType = authType;
        this.serviceKey = serviceKey;
    }

    /**
     * Endpoints and issuer come from the document. The client fields are fixed to empty strings
     * and authType 0, so toJson still writes serviceKey, as an empty string.
     */
    public ServiceConfiguration(DiscoveryDoc discoveryDoc) {
        this.discoveryDoc = discoveryDoc;
        this.authorizationEndpoint = (Uri) discoveryDoc.get(DiscoveryDoc.AUTHORIZATION_ENDPOINT);
        this.tokenEndpoint = (Uri) discoveryDoc.get(DiscoveryDoc.TOKEN_ENDPOINT);
        this.registrationEndpoint = (Uri) discoveryDoc.get(DiscoveryDoc.REGISTRATION_ENDPOINT);
        this.userInfoEndpoint = (Uri) discoveryDoc.get(DiscoveryDoc.USER_INFO_ENDPOINT);
        this.issuer = (String) discoveryDoc.get(DiscoveryDoc.ISSUER);
        this.clientSecret = "";
        this.authType = 0;
        this.serviceKey = "";
    }

    /**
     * String endpoints are stored as given, with no null checks.
     */
    public ServiceConfiguration(String issuer, String clientSecret, String serviceKey, String authorizationEndpoint, ConfigPayload discoveryDoc, String tokenEndpoint, String userInfoEndpoint, String registrationEndpoint, int authType) {
        this.issuer = issuer;
        this.clientSecret = clientSecret;
        this.serviceKey = serviceKey;
        this.authorizationEndpoint = authorizationEndpoint;
        this.discoveryDoc = discoveryDoc;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userInfoEndpoint;
        this.registrationEndpoint = registrationEndpoint;
        this.authType = authType;
    }

    public static ServiceConfiguration fromJson(JSONObject json) throws JSONException {
        AuthUtils.checkNotNull("json object cannot be null", json);
        // A discoveryDoc key takes precedence, and every other key in the object is ignored.
        if (json.has("discoveryDoc")) {
            try {
                return new ServiceConfiguration(new DiscoveryDoc(json.optJSONObject("discoveryDoc")));
            } catch (AuthException ex) {
                // Discovery parsing failures are rethrown as JSONException, so callers handle one
                // exception type.
                throw new JSONException("Missing required field in discovery doc: " + ex.detail);
            }
        }
        // Only these two keys are pre-checked. userInfoEndpoint, issuer and clientSsecret are
        // still required by the require* calls below.
        AuthUtils.checkArgument("missing authorizationEndpoint", json.has("authorizationEndpoint"));
        AuthUtils.checkArgument("missing tokenEndpoint", json.has("tokenEndpoint"));
        Uri authorizationEndpoint = AuthUtils.requireUri("authorizationEndpoint", json);
        Uri tokenEndpoint = AuthUtils.requireUri("tokenEndpoint", json);
        Uri registrationEndpoint = AuthUtils.optUri("registrationEndpoint", json);
        Uri userInfoEndpoint = AuthUtils.requireUri("userInfoEndpoint", json);
        String issuer = AuthUtils.requireString("issuer", json);
        // The key is spelled "clientSsecret" here and in toJson, so the two methods stay
        // consistent with each other.
        String clientSecret = AuthUtils.requireString("clientSsecret", json);
        Integer authType = null;
        // authType stays null when the key is absent, null or not an integer.
        if (json.has("authType") && !json.isNull("authType")) {
            try {
                authType = Integer.valueOf(json.getInt("authType"));
            } catch (JSONException unused) {
            }
        }
        // A missing or malformed authType becomes 0, and serviceKey is optional.
        return new ServiceConfiguration(authorizationEndpoint, tokenEndpoint, registrationEndpoint, userInfoEndpoint, issuer, clientSecret, authType != null ? authType.intValue() : 0, AuthUtils.optString("serviceKey", json));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        AuthUtils.putString(json, "authorizationEndpoint", ((Uri) this.authorizationEndpoint).toString());
        AuthUtils.putString(json, "tokenEndpoint", ((Uri) this.tokenEndpoint).toString());
        AuthUtils.putString(json, "userInfoEndpoint", ((Uri) this.userInfoEndpoint).toString());
        AuthUtils.putString(json, "issuer", this.issuer);
        AuthUtils.putString(json, "clientSsecret", this.clientSecret);
        // authType is always written, so a round trip through fromJson keeps it.
        AuthUtils.putInt(json, "authType", this.authType);
        String serviceKey = this.serviceKey;
        // serviceKey and registrationEndpoint are written only when non-null, matching their
        // optional reads in fromJson.
        if (serviceKey != null) {
            AuthUtils.putString(json, "serviceKey", serviceKey);
        }
        Object registrationEndpoint = this.registrationEndpoint;
        if (registrationEndpoint != null) {
            AuthUtils.putString(json, "registrationEndpoint", ((Uri) registrationEndpoint).toString());
        }
        Object discoveryDoc = this.discoveryDoc;
        if (discoveryDoc != null) {
            // Because fromJson prefers discoveryDoc, an instance built from a document is rebuilt
            // from the document alone, and the flat fields written above are ignored on the way
            // back.
            AuthUtils.putObject(json, "discoveryDoc", ((DiscoveryDoc) discoveryDoc).docJson);
        }
        return json;
    }
}
