/*
 * Static helpers for an authentication SDK that share the application context stored by
 * getInstance, a pending callback slot and a singleton reference. getIdStateConfirm picks a route
 * from the app's signature status and version code, then queries an ID-state content provider or
 * reports a fixed error, and can also log the values it read as an analytics event.
 * updateAuthResponse and refreshTokens each read the saved RpInfo from RpPreferences, change it,
 * and write it back with updateRpAuth. rotateSigningKeyAlias flips the stored keystore alias under
 * the store's lock, and nextId hands out increasing ids that wrap around.
 */
package analytics2;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import api.ApiRequest;
import app.interp.AuthRequestBuilder;
import auth.discovery.ServiceConfiguration;
import enums.ErrorMapper;
import model.AuthResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class AuthSdk {
    /**
     * Application context stored by getInstance; the static helpers below pass it on to reach
     * preferences, the content resolver and the key alias store.
     */
    public static       Context          appContext;
    /**
     * Holds an ErrorCallback or a ResultCallback that is waiting for a result; cancelPending
     * ignores a value of any other type.
     */
    public static       Object           pendingCallback;
    public static       int              mode;
    public static       int              lastId;
    /** The id nextId gave the last login start; a later nextId call moves lastId past it. */
    public static       int              lastState;
    public static       Uri              currentUri;
    public static       String           savedValue;
    public static       String           savedName;
    public static       String           savedTag;
    /**
     * Holds the single AuthSdk created by getInstance; it is empty until the first call.
     */
    public static final AtomicReference  instance = new AtomicReference<>();
    public static       int              resultCode;
    public static       String           resultMessage;

    static {
        Arrays.asList(new Integer[]{0, -16005, -16006});
        // Starts with no result recorded: code -1 and an empty message.
        resultCode = -1;
        resultMessage = "";
    }

    public static void cancelPending() {
        // The callback is taken and cleared before it is notified with -5. A callback that stores
        // a new pendingCallback while handling that code therefore does not have it wiped
        // afterwards; null or an unknown type leads to no call.
        Object lostPending = pendingCallback;
        pendingCallback = null;

        if (lostPending instanceof ErrorCallback)
            ((ErrorCallback) lostPending).onError(-5);
        else if (lostPending instanceof ResultCallback)
            ((ResultCallback) lostPending).onResult(-5, new HashMap<>());
    }

    /**
     * Creates the instance on the first call and stores the application context rather than the
     * passed one, so a short-lived context such as an Activity is not held in a static field.
     */
    public static AuthSdk getInstance(Context context) {
        AuthSdk instance = (AuthSdk) AuthSdk.instance.get();
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new AuthSdk();
            appContext = applicationContext;
            AuthSdk.instance.set(instance);
        }
        return instance;
    }

    /**
     * Returns the ID state, auth state and error code in an AuthResult. On success errorCode is 0.
     * When the provider is not queried or the query fails, idState stays 1 and authState stays 0.
     * When evt is non-null and the read succeeds, the values are also sent as a child event.
     */
    public static AuthResult getIdStateConfirm(AnalyticsEvent evt) {
        int idStateVal = 1;
        int authStateVal = 0;
        int errCode = 0;

        // 1: query the ID state provider, 2 and 3: report an error code instead
        int route;
        // Status 3 always gives route 2. Status 1 needs versionCode of at least 76100, status 2
        // needs at least 1082100, and other statuses pass. For example, status 2 with versionCode
        // 1082000 fails the check and gives route 3.
        int signatureStatus = AuthUtils.getSignatureStatus(AuthSdk.appContext);
        if (signatureStatus == 3) {
            route = 2;
        } else {
            long versionCode = AuthUtils.getVersionCode(AuthSdk.appContext);
            boolean supported = signatureStatus == 1 ? versionCode >= 76100L : signatureStatus != 2 || versionCode >= 1082100L;
            route = supported ? 1 : 3;
        }
        // Case 0 queries the provider; cases 1 and 2 only set a fixed error code and keep the
        // default states.
        switch (ErrorMapper.ordinal(route)) {
            case 0: {
                Uri uri = Uri.parse("content://com.ixvano.android.idmanager.idstateconfirmprovider/id_state");
                Cursor cursor = null;
                try {
                    cursor = AuthSdk.appContext.getContentResolver().query(ContentUris.withAppendedId(uri, 0L), null, null, null, null);
                    // A null cursor is reported as -11003; this break leaves the switch with the
                    // default states.
                    if (cursor == null) {
                        errCode = -11003;
                        break;
                    }
                    cursor.moveToFirst();
                    idStateVal = cursor.getInt(cursor.getColumnIndex("id_state"));
                    authStateVal = cursor.getInt(cursor.getColumnIndex("id_auth_state"));
                    int bioState = cursor.getInt(cursor.getColumnIndex("bio_state"));
                    String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
                    long providerVersionCode = cursor.getLong(cursor.getColumnIndex("version_code"));
                    // The cursor is closed before the event is built. Even so, a failure while
                    // building or sending the event reaches the catch and turns the whole result
                    // into -11003 with default states.
                    cursor.close();
                    if (evt != null) {
                        AnalyticsEvent childEvent = evt.createChildEvent(8, "getIdStateConfirm");
                        childEvent.putParam("id_state", String.valueOf(idStateVal));
                        childEvent.putParam("id_auth_state", String.valueOf(authStateVal));
                        childEvent.putParam("bio_state", String.valueOf(bioState));
                        childEvent.putParam("version_name", versionName);
                        childEvent.putParam("version_code", String.valueOf(providerVersionCode));
                        childEvent.send(AuthSdk.appContext);
                    }
                } catch (Exception ignored) {
                    // Any failure while reading or reporting resets both states to their defaults,
                    // so partly read values are never returned. The cursor is closed here only if
                    // the earlier close was not reached.
                    errCode = -11003;
                    idStateVal = 1;
                    authStateVal = 0;
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                break;
            }
            case 1: {
                errCode = -11000;
                break;
            }
            case 2: {
                errCode = -4001;
                break;
            }
        }
        AuthResult result = new AuthResult(0);
        result.errorCode = errCode;
        result.idState = idStateVal;
        result.authState = authStateVal;
        return result;
    }

    /**
     * True for null, for an empty list, or for a list whose only element is null or empty. ["",
     * ""] gives false, because blank content is checked only for one-element lists. A single
     * element that is not a CharSequence throws ClassCastException.
     */
    public static boolean isEmptyOrBlank(List list) {
        return list == null || list.size() <= 0 || (list.size() == 1 && TextUtils.isEmpty((CharSequence) list.get(0)));
    }

    /**
     * Stores the outcome of an authorization in the saved RpInfo and writes it back. Exactly one
     * of resp and ex must be non-null, which the XOR check enforces.
     */
    public static void updateAuthResponse(AuthorizationResponse resp, AuthException2 ex) {
        RpPreferences rpPref = RpPreferences.getInstance(appContext);
        RpInfo info = rpPref.getRpInfo();

        AuthUtils.checkArgument("exactly one of authResponse or authException should be non-null", ex != null ^ resp != null);
        if (ex != null) {
            // Only exceptions of type 1 are kept; for any other type the info is written back
            // unchanged.
            if (ex.type == 1) {
                info.authException = ex;
            }
        } else {
            // A new response clears the saved configuration, token response, refresh token and
            // exception, so nothing from an earlier state stays next to it.
            info.authResponse = resp;
            info.serviceConfig = null;
            info.tokenResponse = null;
            info.refreshToken = null;
            info.authException = null;
            String finalScope = resp.scope;
            // The response's own scope wins. When it is null, the requested scope is stored
            // instead: a null response scope with request scope "openid email" stores "openid
            // email".
            if (finalScope == null) {
                finalScope = resp.request.scope;
            }
            info.scope = finalScope;
        }
        rpPref.updateRpAuth(info);
    }

    /**
     * Switches the current keystore alias between the two fixed names, then saves rp.
     */
    public static void rotateSigningKeyAlias(ApiRequest rp) {
        KeystoreAliasStore keyAliasHolder = KeystoreAliasStore.getInstance(AuthSdk.appContext);
        SharedPreferences prefs = keyAliasHolder.prefs;
        ReentrantLock lock = keyAliasHolder.lock;

        // Holding the lock makes the read and the write one step, so two callers that share this
        // store cannot both read the same alias.
        lock.lock();
        try {
            // An unset key counts as the base alias, so the first call stores the _2 alias. Any
            // stored value other than the base alias switches back to the base alias.
            String currentAlias = prefs.getString("current_keystore_alias", "dac_jwt_rsa_key_alias");
            String nextAlias;
            if (currentAlias.equals("dac_jwt_rsa_key_alias")) {
                nextAlias = "dac_jwt_rsa_key_alias_2";
            } else {
                nextAlias = "dac_jwt_rsa_key_alias";
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("current_keystore_alias", nextAlias);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        } finally {
            lock.unlock();
        }

        // The request is stored after the lock is released, once the alias has changed.
        RpPreferences.getInstance(AuthSdk.appContext).storeRequest(rp);
    }

    /**
     * Runs only when the saved RpInfo exists and its service configuration has a non-empty
     * clientSecret. That configuration comes from the saved response's request when there is one,
     * otherwise from serviceConfig. It is rebuilt with an empty string in the argument slot after
     * issuer, and any saved response is rebuilt around it. In every other case nothing is written.
     */
    public static void refreshTokens() {
        RpPreferences prefs = RpPreferences.getInstance(AuthSdk.appContext);
        RpInfo list = prefs.getRpInfo();
        if (list == null)
            return;

        ServiceConfiguration serviceConfig = list.authResponse != null ? list.authResponse.request.configuration : list.serviceConfig;
        if (serviceConfig != null && !TextUtils.isEmpty(serviceConfig.clientSecret)) {
            if (list.authResponse != null) {
                ServiceConfiguration config = list.authResponse.request.configuration;

                // Every endpoint, the issuer, authType and serviceKey are copied; only the
                // argument passed as an empty string differs from the stored configuration.
                ServiceConfiguration newConfig = new ServiceConfiguration((Uri) config.authorizationEndpoint, (Uri) config.tokenEndpoint,
                        (Uri) config.registrationEndpoint, (Uri) config.userInfoEndpoint,
                        config.issuer, "", config.authType, config.serviceKey);

                AuthorizationRequest original = list.authResponse.request;
                // The request is rebuilt field by field from the stored one so that it carries the
                // new configuration. Each optional string may be null but is checked to be
                // non-empty when present.
                AuthRequestBuilder builder = new AuthRequestBuilder(newConfig,
                        original.clientId, original.responseType, original.redirectUri);

                String display = list.authResponse.request.display;
                if (display != null) {
                    AuthUtils.requireNonEmpty(display, "display must be null or not empty");
                }
                builder.display = display;
                String loginHint = list.authResponse.request.loginHint;
                if (loginHint != null) {
                    AuthUtils.requireNonEmpty(loginHint, "login hint must be null or not empty");
                }
                builder.loginHint = loginHint;
                String prompt = list.authResponse.request.prompt;
                if (prompt != null) {
                    AuthUtils.requireNonEmpty(prompt, "prompt must be null or non-empty");
                }
                builder.prompt = prompt;
                String requestScope = list.authResponse.request.scope;
                if (TextUtils.isEmpty(requestScope)) {
                    builder.scope = null;
                } else {
                    // Scopes are split on runs of spaces and rejoined by joinScopes, so "openid
                    // profile" becomes [openid, profile] before joining. An empty or null scope
                    // leaves builder.scope null.
                    String[] split = requestScope.split(" +");
                    builder.scope = AuthUtils.joinScopes(Arrays.asList(split == null ? new String[0] : split));
                }
                String state = list.authResponse.request.state;
                if (state != null) {
                    AuthUtils.requireNonEmpty(state, "state cannot be empty if defined");
                }
                builder.state = state;
                String nonce = list.authResponse.request.nonce;
                if (nonce != null) {
                    AuthUtils.requireNonEmpty(nonce, "state cannot be empty if defined");
                }
                builder.nonce = nonce;
                AuthorizationRequest verifierSource = list.authResponse.request;
                // The verifier, its challenge and the challenge method are copied together as one
                // set.
                builder.setCodeVerifier(verifierSource.codeVerifier, verifierSource.codeVerifierChallenge,
                        verifierSource.codeVerifierChallengeMethod);
                String responseMode = list.authResponse.request.responseMode;
                AuthUtils.checkNotEmptyIfPresent(responseMode, "responseMode must not be empty");
                builder.responseMode = responseMode;
                // Parameters named in builtInParams are dropped from the copied extras.
                builder.additionalParameters = AuthUtils.filterAdditionalParameters(
                        list.authResponse.request.additionalParameters, AuthorizationRequest.builtInParams);
                AuthorizationRequest request = builder.build();
                new LinkedHashMap<>();

                // The response fields are copied as they are, and each is checked to be non-empty
                // when present.
                String finalState = list.authResponse.state;
                AuthUtils.checkNotEmptyIfPresent(finalState, "state must not be empty");
                String finalTokenType = list.authResponse.tokenType;
                AuthUtils.checkNotEmptyIfPresent(finalTokenType, "tokenType must not be empty");
                String finalAuthorizationCode = list.authResponse.authorizationCode;
                AuthUtils.checkNotEmptyIfPresent(finalAuthorizationCode, "authorizationCode must not be empty");
                String finalAccessToken = list.authResponse.accessToken;
                AuthUtils.checkNotEmptyIfPresent(finalAccessToken, "accessToken must not be empty");
                AuthorizationResponse response = list.authResponse;
                // The expiry time is copied unchanged; this method requests no new token.
                Long finalExpiresAt = response.accessTokenExpirationTime;
                String finalIdToken = response.idToken;
                AuthUtils.checkNotEmptyIfPresent(finalIdToken, "idToken cannot be empty");
                String finalScope = null;
                String scope = list.authResponse.scope;
                if (!TextUtils.isEmpty(scope)) {
                    String[] split = scope.split(" +");
                    if (split != null) {
                        finalScope = AuthUtils.joinScopes(Arrays.asList(split));
                    }
                }
                // Reserved keys are removed from the response's extra parameters, and the rest are
                // wrapped read-only.
                Map unmodifiableMap =
                        Collections.unmodifiableMap(AuthUtils.filterAdditionalParameters(list.authResponse.additionalParameters, AuthorizationResponse.reservedKeys));
                list.authResponse = new AuthorizationResponse(request, finalState, finalTokenType,
                        finalAuthorizationCode, finalAccessToken, finalExpiresAt,
                        finalIdToken, finalScope, unmodifiableMap);
            } else {
                // Without a saved response, only the standalone configuration is rebuilt, in the
                // same way.
                ServiceConfiguration serviceConfiguration = list.serviceConfig;

                list.serviceConfig = new ServiceConfiguration((Uri) serviceConfiguration.authorizationEndpoint, (Uri) serviceConfiguration.tokenEndpoint,
                        (Uri) serviceConfiguration.registrationEndpoint, (Uri) serviceConfiguration.userInfoEndpoint,
                        serviceConfiguration.issuer, "", serviceConfiguration.authType, serviceConfiguration.serviceKey);
            }
            // The info is written back once, covering both branches.
            RpPreferences.getInstance(AuthSdk.appContext).updateRpAuth(list);
        }
    }

    /**
     * Returns the next id after lastId and stores it. 0 gives 1 and 41 gives 42, while
     * Integer.MAX_VALUE wraps to 1 instead of overflowing to a negative value.
     */
    public static int nextId() {
        int id = lastId;
        if (id == Integer.MAX_VALUE) {
            id = 0;
        }
        id = id + 1;
        lastId = id;
        return id;
    }
}
