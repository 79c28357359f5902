/*
 * Holds nine untyped fields that several unrelated roles fill and read in their own way. One role
 * is a deserialization context, built by the checked constructor and copied by withDescriptor or
 * copyWith. The others are a device record checked by build, an authorization redirect parsed by
 * parseCallback, a multi-account flow tracker driven by onResult, and a cached-settings loader in
 * loadCachedSettings. Each method casts the fields to the types its role expects, so an instance
 * must only be used for the role that filled it, or the casts throw ClassCastException.
 * logSettings is static and uses none of these fields.
 */
package app.ui;

import analytics2.AuthUtils;
import analytics2.AuthorizationResponse;
import android.net.Uri;
import base.AuthFlowCallback;
import android.text.TextUtils;
import android.util.Log;
import app.config.DefaultSettingsSource;
import app.config.ProfileInstaller;
import app.push.result.AppContext;
import auth.discovery.Lookup;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource;
import libinternal.kotlinreflect.BaseVersion;
import libinternal.kotlinreflect.MemberDeserializer;
import libinternal.kotlinreflect.TypeDeserializer;
import enums.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;
import text.StringHasher;
import libinternal.crashlytics.CurrentTimeProvider;
import libinternal.crashlytics.SettingsJsonParser;
import libinternal.crashlytics.report.SessionDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

import org.json.JSONObject;

public final class AuthResponse implements ResultCallback {
    /**
     * The meaning of each field depends on the role: for example, state is the deserialization
     * components in the constructor, the model string in build, the state query parameter after
     * parseCallback and the primary completion key in onResult.
     */
    public Object state;
    public Object arch;
    public Object tokenType;
    public Object code;
    public Object accessToken;
    public Object expiresAt;
    public Object idToken;
    public Object scope;
    public Object userInfo;

    /**
     * Deserialization context. Every argument is null-checked except containerSource and
     * parentTypeDeserializer. The fields are assigned before scope and userInfo are built, because
     * both receive this and can read them.
     */
    public AuthResponse(DeserializationComponents deserializationComponents, NameResolver nameResolver, DeclarationDescriptor declarationDescriptor, TypeTable typeTable, VersionRequirementTable versionRequirementTable, BaseVersion baseVersion, DeserializedContainerSource containerSource, TypeDeserializer parentTypeDeserializer, List typeParameters) {
        Intrinsics.checkNotNullParameter(deserializationComponents, "components");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(declarationDescriptor, "containingDeclaration");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        Intrinsics.checkNotNullParameter(versionRequirementTable, "versionRequirementTable");
        Intrinsics.checkNotNullParameter(baseVersion, "metadataVersion");
        Intrinsics.checkNotNullParameter(typeParameters, "typeParameters");
        this.state = deserializationComponents;
        this.arch = nameResolver;
        this.tokenType = declarationDescriptor;
        this.code = typeTable;
        this.accessToken = versionRequirementTable;
        this.expiresAt = baseVersion;
        this.idToken = containerSource;
        // A missing container source, or one whose presentable string is null, is labelled with
        // the fixed placeholder text instead.
        String containerName;
        if (containerSource == null || (containerName = containerSource.getPresentableString()) == null) {
            containerName = "[container not found]";
        }
        // parentTypeDeserializer may be null here, and the label quotes the descriptor name, so a
        // descriptor named Foo gives Deserializer for "Foo".
        this.scope = new TypeDeserializer(this, parentTypeDeserializer, typeParameters, "Deserializer for \"" + declarationDescriptor.getName() + '\"', containerName);
        this.userInfo = new MemberDeserializer(this);
    }

    /**
     * Keeps this instance's name resolver, type table, requirement table and metadata version, so
     * only the descriptor and type parameter list change. Because the version passed in is the
     * current one, withDescriptor ends up with the current requirement table on either branch.
     */
    public static AuthResponse copyWith(AuthResponse authResponse, DeclarationDescriptor descriptor, List list) {
        return authResponse.withDescriptor(descriptor, list, (NameResolver) authResponse.arch, (TypeTable) authResponse.code, (VersionRequirementTable) authResponse.accessToken, (BaseVersion) authResponse.expiresAt);
    }

    public SessionDevice build() {
        // Labels for null fields are collected in field order, and they are not the field names: a
        // null state adds model and a null idToken adds state.
        String missing = "";
        if (this.arch == null) {
            missing = " arch";
        }
        if (this.state == null) {
            // The first two labels are joined by plain concatenation, so with arch and state both
            // null, missing becomes " arch model" and the message reads Missing required
            // properties: arch model.
            missing = missing + " model";
        }
        if (this.tokenType == null) {
            missing = StringHasher.appendMissing(missing, " cores");
        }
        if (this.code == null) {
            missing = StringHasher.appendMissing(missing, " ram");
        }
        if (this.accessToken == null) {
            missing = StringHasher.appendMissing(missing, " diskSpace");
        }
        if (this.expiresAt == null) {
            missing = StringHasher.appendMissing(missing, " simulator");
        }
        if (this.idToken == null) {
            missing = StringHasher.appendMissing(missing, " state");
        }
        if (this.scope == null) {
            missing = StringHasher.appendMissing(missing, " manufacturer");
        }
        if (this.userInfo == null) {
            missing = StringHasher.appendMissing(missing, " modelClass");
        }
        // Only an empty label string builds the record. Each field is then cast to its record
        // type, so a field holding another type throws ClassCastException here.
        if (missing.isEmpty()) {
            return new SessionDevice((Integer) this.arch, (String) this.state,
                    (Integer) this.tokenType, (Long) this.code,
                    (Long) this.accessToken, (Boolean) this.expiresAt,
                    (Integer) this.idToken, (String) this.scope,
                    (String) this.userInfo);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    public static void logSettings(String prefix, JSONObject json) {
        // The message is built before the log level check, so the JSON is serialized even when
        // debug logging is off.
        String message = ErrorMapper.withPrefix(prefix).append(json.toString()).toString();
        if (android.util.Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public AuthResponse withDescriptor(DeclarationDescriptor newContainingDeclaration,
            List typeParameterProtos, NameResolver nameResolver,
            TypeTable typeTable, VersionRequirementTable versionRequirementTable,
            BaseVersion metadataVersion) {
        Intrinsics.checkNotNullParameter(newContainingDeclaration, "descriptor");
        Intrinsics.checkNotNullParameter(typeParameterProtos, "typeParameterProtos");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        Intrinsics.checkNotNullParameter(versionRequirementTable, "versionRequirementTable");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        // Versions from 1.4 on carry their own requirement table; older ones reuse the current one
        VersionRequirementTable resolvedVersionReqTable;
        // For example, version 1.3 falls to the last branch and keeps this instance's table, while
        // 1.4 and 2.0 take the table passed in.
        if (metadataVersion.major == 1 && metadataVersion.minor >= 4) {
            resolvedVersionReqTable = versionRequirementTable;
        } else if (metadataVersion.major > 1) {
            resolvedVersionReqTable = versionRequirementTable;
        } else {
            resolvedVersionReqTable = (VersionRequirementTable) this.accessToken;
        }
        // The new context shares the components and container source with this one and gets this
        // instance's TypeDeserializer as its parent, so type deserializers chain from child to
        // parent.
        return new AuthResponse((DeserializationComponents) this.state, nameResolver,
                newContainingDeclaration, typeTable,
                resolvedVersionReqTable, metadataVersion,
                (DeserializedContainerSource) this.idToken, (TypeDeserializer) this.scope,
                typeParameterProtos);
    }

    public void parseCallback(Uri uri) {
        // getQueryParameter yields null when a parameter is absent, so each absent value is stored
        // as null after the AuthUtils.checkNotEmptyIfPresent call.
        String stateParam = uri.getQueryParameter("state");
        AuthUtils.checkNotEmptyIfPresent(stateParam, "state must not be empty");
        this.state = stateParam;
        String tokenTypeParam = uri.getQueryParameter("token_type");
        AuthUtils.checkNotEmptyIfPresent(tokenTypeParam, "tokenType must not be empty");
        this.tokenType = tokenTypeParam;
        String codeParam = uri.getQueryParameter("code");
        AuthUtils.checkNotEmptyIfPresent(codeParam, "authorizationCode must not be empty");
        this.code = codeParam;
        String accessTokenParam = uri.getQueryParameter("access_token");
        AuthUtils.checkNotEmptyIfPresent(accessTokenParam, "accessToken must not be empty");
        this.accessToken = accessTokenParam;
        Long expiresInParam = null;
        String expiresInStr = uri.getQueryParameter("expires_in");
        if (expiresInStr != null) {
            // A non-numeric expires_in makes Long.parseLong throw NumberFormatException out of
            // this method.
            expiresInParam = Long.parseLong(expiresInStr);
        }
        if (expiresInParam == null) {
            this.expiresAt = null;
        } else {
            long currentTimeMs = System.currentTimeMillis();
            // expires_in is in seconds and becomes an absolute time in milliseconds: 3600 received
            // at time T stores T + 3,600,000.
            this.expiresAt = Long.valueOf(currentTimeMs +
                    TimeUnit.SECONDS.toMillis(expiresInParam.longValue()));
        }
        String idTokenParam = uri.getQueryParameter("id_token");
        AuthUtils.checkNotEmptyIfPresent(idTokenParam, "idToken cannot be empty");
        this.idToken = idTokenParam;
        String scopeParam = uri.getQueryParameter("scope");
        if (TextUtils.isEmpty(scopeParam)) {
            this.scope = null;
        } else {
            // The pattern splits on runs of spaces, so "openid  profile" gives two scopes, while a
            // leading space yields an empty first element.
            String[] scopeParts = scopeParam.split(" +");
            if (scopeParts == null) {
                this.scope = null;
            } else {
                this.scope = AuthUtils.joinScopes(Arrays.asList(scopeParts));
            }
        }
        Set<String> reservedParamNames = AuthorizationResponse.reservedKeys;
        Map<String, String> additionalParams = new LinkedHashMap<>();
        // Each non-reserved parameter keeps only its first value, and the LinkedHashMap keeps the
        // order in which getQueryParameterNames returns the names.
        for (String externalParamName : uri.getQueryParameterNames()) {
            if (!reservedParamNames.contains(externalParamName)) {
                additionalParams.put(externalParamName, uri.getQueryParameter(externalParamName));
            }
        }
        // arch is not assigned here and keeps whatever value it had.
        this.userInfo = AuthUtils.filterAdditionalParameters(additionalParams, AuthorizationResponse.reservedKeys);
    }

    @Override
    public void onResult(int requestCode, String completionKey, HashMap extras,
            String message, List otherAccounts) {
        // In this role the fields are shared mutable cells reused across calls. arch and code are
        // one-slot arrays for the active code and message, tokenType and expiresAt hold the
        // pending code and message, and accessToken holds the request flow key. idToken is the
        // queue of account names still to run, scope is an optional AuthFlowCallback and userInfo
        // is the activity. completionKey must not be null, since equals is called on it.
        boolean isPrimary = completionKey.equals((String) this.state);
        int[] activeRequestCodes = (int[]) this.arch;
        String[] activeMessages = (String[]) this.code;
        if (isPrimary) {
            activeRequestCodes[0] = requestCode;
            activeMessages[0] = message;
        }
        String requestFlowKey = ((String[]) this.accessToken)[0];
        String[] pendingMessages = (String[]) this.expiresAt;
        int[] pendingCodes = (int[]) this.tokenType;
        // A null request flow key means no call fills the pending slots.
        if (requestFlowKey != null && completionKey.equals(requestFlowKey)) {
            pendingCodes[0] = requestCode;
            pendingMessages[0] = message;
        }
        List<String> pendingAccounts = (List) this.idToken;
        if (pendingAccounts != null && !pendingAccounts.isEmpty()) {
            // The head of the queue is dropped, and the new head, if any, is started below. With
            // accounts [A, B], the first call leaves [B] and starts B, and the second empties the
            // queue and finishes.
            pendingAccounts.remove(0);
        }
        AuthSdkActivity consumer = (AuthSdkActivity) this.userInfo;
        if (pendingAccounts == null || pendingAccounts.isEmpty()) {
            // -1 marks an empty pending slot. Any other pending code replaces the active code and
            // message, so a request flow result wins over the primary one at the end.
            if (pendingCodes[0] != -1) {
                activeRequestCodes[0] = pendingCodes[0];
                activeMessages[0] = pendingMessages[0];
            }
            AuthFlowCallback flowCallback = (AuthFlowCallback) this.scope;
            // With a callback, the final code is reported to it. Without one, the activity shows
            // an error dialog with the active message, whatever the code is.
            if (flowCallback != null) {
                flowCallback.onCompleted(activeRequestCodes[0]);
                return;
            }
            String errMessage = activeMessages[0];
            String[] availableAccounts = AuthSdkActivity.DEFAULT_DOMAINS;
            consumer.showErrorDialog(errMessage);
            return;
        }
        String nextAccountName = pendingAccounts.get(0);
        String[] availableAccounts = AuthSdkActivity.DEFAULT_DOMAINS;
        consumer.startAccountFlow(nextAccountName);
    }

    /**
     * Returns parsed cached settings or null. Null covers the skip flag, no cached data, expired
     * data and any exception, which is logged and not rethrown. In this role accessToken reads the
     * cache, tokenType supplies the time provider passed to the parser, and code is only
     * null-checked.
     */
    public Lookup loadCachedSettings(int cacheStrategy) {
        Lookup settingsResult;
        JSONObject cachedSettings;
        try {
            // When ErrorMapper.isLoggable(2, cacheStrategy) holds, the cache is not read at all.
            if (ErrorMapper.isLoggable(2, cacheStrategy)) {
                return null;
            }
            cachedSettings = ((AppContext) this.accessToken).readCachedSettings();
            if (cachedSettings == null) {
                if (android.util.Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    android.util.Log.d("FirebaseCrashlytics", "No cached settings data found.", null);
                }
                return null;
            }
            SettingsJsonParser ocspHolder = (SettingsJsonParser) this.tokenType;
            Objects.requireNonNull(ocspHolder);
            // settings_version 3 is parsed by DefaultSettingsSource and any other version by
            // ProfileInstaller. A missing settings_version makes getInt throw JSONException, which
            // ends in the catch below.
            settingsResult = (cachedSettings.getInt("settings_version") != 3
                    ? new ProfileInstaller() : new DefaultSettingsSource()).parseSettings(
                    ocspHolder.currentTimeProvider, cachedSettings);
            logSettings("Loaded cached settings: ", cachedSettings);
            CurrentTimeProvider timeProvider = (CurrentTimeProvider) this.code;
            Objects.requireNonNull(timeProvider);
            long currentTime = System.currentTimeMillis();
            // When ErrorMapper.isLoggable(3, cacheStrategy) holds, the settings are returned even
            // if expired. Otherwise an expiry equal to the current time still counts as valid.
            if (ErrorMapper.isLoggable(3, cacheStrategy) ||
                    settingsResult.expiresAt >= currentTime) {
                if (android.util.Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    android.util.Log.v("FirebaseCrashlytics", "Returning cached settings.", null);
                }
                return settingsResult;
            }
            if (android.util.Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                android.util.Log.v("FirebaseCrashlytics", "Cached settings have expired.", null);
            }
            return null;
        } catch (Exception e) {
            android.util.Log.e("FirebaseCrashlytics", "Failed to get cached settings", e);
            return null;
        }
    }

    /**
     * Leaves every field null, for the roles that assign fields after construction.
     */
    public AuthResponse() {}
}
