package idmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stands in for the ID-manager app (package com.ixvano.android.idmanager) that the sign-in SDK
 * talks to. It holds the one account ID signed in on the device (set by a test), whether it is
 * locked, and the service keys registered with it, and answers:
 * <ul>
 * <li>the id_state query of its provider ({@link IdStateConfirmProvider});</li>
 * <li>the binds of its three services ({@link IdManagerService}; the bind intent's action is the
 *     service's interface name): the basic service (service check, ID status), the OIDC service
 *     (execution ID) and the custom service (service-key registration), each answering through
 *     the caller's IDimServiceAppCallbacks binder;</li>
 * <li>its sign-in screen (OIDCAuthActivity): {@link #answerAuth} builds the result it returns, an
 *     authorization code bound to the PKCE challenge, the service key and the execution ID;</li>
 * <li>the token request: {@link #token} trades a code and its PKCE verifier for an access token,
 *     {@link #userOf} says which ID a token was issued for.</li>
 * </ul>
 * No credentials are kept: codes and tokens are random and exist only in this process.
 */
public final class IdManagerStandIn {

    public static final String PACKAGE = "com.ixvano.android.idmanager";
    public static final String AUTH_ACTIVITY = "com.ixvano.android.idmanager.activity.OIDCAuthActivity";
    public static final String AUTHORITY = "com.ixvano.android.idmanager.idstateconfirmprovider";

    public static final String BASIC_SERVICE = "com.ixvano.android.idmanager.IDimServiceAppService";
    public static final String OIDC_SERVICE = "com.ixvano.android.idmanager.IDimServiceAppOIDCService";
    public static final String CUSTOM_SERVICE = "com.ixvano.android.idmanager.IDimServiceAppServiceCustom";
    public static final String CALLBACKS = "com.ixvano.android.idmanager.IDimServiceAppCallbacks";

    public static final String VERSION_NAME = "stand-in";
    public static final long VERSION_CODE = 1082100L;
    public static final String PROTOCOL_VERSION = "1";

    private static final Pattern VERIFIER = Pattern.compile("^[0-9a-zA-Z\\-._~]{43,128}$");
    private static IdManagerStandIn current = new IdManagerStandIn();

    /** The account ID signed in on the device, or null. */
    public String accountId;
    public boolean locked;
    public boolean bioRegistered;
    /** Set once the holder has signed in through the sign-in screen. */
    public boolean authenticated;
    public String executionId;

    private final Set<String> serviceKeys = new HashSet<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized IdManagerStandIn get() {
        return current;
    }

    /** Forgets every account, key, code and token. */
    public static synchronized void reset() {
        current = new IdManagerStandIn();
    }

    public synchronized boolean isRegistered(String serviceKey) {
        return serviceKeys.contains(serviceKey);
    }

    // region provider

    /** 1 while an ID is signed in, 0 without one. */
    public synchronized int idState() {
        return accountId != null ? 1 : 0;
    }

    /** 1 once the holder has signed in through the sign-in screen and the ID is not locked. */
    public synchronized int idAuthState() {
        return accountId != null && authenticated && !locked ? 1 : 0;
    }

    // endregion

    // region services

    /** Service check: 1 ready, -10 service key not registered yet, -7 no ID, -12 ID locked. */
    synchronized int checkService(String serviceKey) {
        if (accountId == null) {
            return -7;
        }
        if (locked) {
            return -12;
        }
        return serviceKeys.contains(serviceKey) ? 1 : -10;
    }

    /** Registration: 0 registered, 2 already registered, -8 no ID, -3 no key, -2 no receiver. */
    synchronized int registerKey(String serviceKey, String receiver) {
        if (accountId == null) {
            return -8;
        }
        if (serviceKey == null || serviceKey.isEmpty()) {
            return -3;
        }
        if (receiver == null || receiver.isEmpty()) {
            return -2;
        }
        return serviceKeys.add(serviceKey) ? 0 : 2;
    }

    /** ID status: 3 usable, -12 locked, -10 key not registered, -3 no ID, -2 another ID asked for. */
    synchronized int idStatus(String id, String serviceKey) {
        if (accountId == null) {
            return -3;
        }
        if (id != null && !id.isEmpty() && !id.equals(accountId)) {
            return -2;
        }
        if (locked) {
            return -12;
        }
        return serviceKeys.contains(serviceKey) ? 3 : -10;
    }

    /** The binder of the service whose interface name the bind intent carries as its action. */
    public IBinder binderFor(String action) {
        if (BASIC_SERVICE.equals(action)) {
            return new BasicBinder();
        }
        if (OIDC_SERVICE.equals(action)) {
            return new OidcBinder();
        }
        if (CUSTOM_SERVICE.equals(action)) {
            return new CustomBinder();
        }
        return null;
    }

    private final class BasicBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(BASIC_SERVICE);
                return true;
            }
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(BASIC_SERVICE);
                String serviceKey = data.readString();
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                if (callback == null) {
                    reply.writeInt(-1);
                    return true;
                }
                reply.writeInt(0);
                sendServiceChecked(callback, checkService(serviceKey));
                return true;
            }
            if (code == FIRST_CALL_TRANSACTION + 1) {
                data.enforceInterface(BASIC_SERVICE);
                int requestId = data.readInt();
                String id = data.readString();
                String serviceKey = data.readString();
                data.readInt();
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                if (callback == null) {
                    reply.writeInt(-1);
                    return true;
                }
                reply.writeInt(0);
                int status = idStatus(id, serviceKey);
                String answeredId;
                synchronized (IdManagerStandIn.this) {
                    answeredId = status == 3 ? accountId : null;
                }
                sendIdStatus(callback, requestId, status, answeredId, status == 3, false, status == 3 && idAuthState() == 1);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    private final class OidcBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(OIDC_SERVICE);
                return true;
            }
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(OIDC_SERVICE);
                String execution = data.readString();
                data.readStrongBinder();
                reply.writeNoException();
                if (execution == null || execution.isEmpty()) {
                    reply.writeInt(-1);
                    return true;
                }
                synchronized (IdManagerStandIn.this) {
                    executionId = execution;
                }
                reply.writeInt(0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    private final class CustomBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(CUSTOM_SERVICE);
                return true;
            }
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(CUSTOM_SERVICE);
                String serviceKey = data.readString();
                String receiver = data.readString();
                data.readString();
                data.readString();
                data.readString();
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                if (callback == null) {
                    reply.writeInt(-1);
                    return true;
                }
                reply.writeInt(0);
                sendServiceRegistered(callback, registerKey(serviceKey, receiver));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    private static void sendServiceChecked(IBinder callback, int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACKS);
            data.writeInt(0);
            data.writeInt(result);
            data.writeString(VERSION_NAME);
            data.writeString(PROTOCOL_VERSION);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void sendServiceRegistered(IBinder callback, int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACKS);
            data.writeInt(0);
            data.writeInt(result);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void sendIdStatus(IBinder callback, int requestId, int status, String id, boolean isDefault,
            boolean hasMsn, boolean authStatus) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACKS);
            data.writeInt(requestId);
            data.writeInt(status);
            data.writeString(id);
            data.writeInt(isDefault ? 1 : 0);
            data.writeInt(hasMsn ? 1 : 0);
            data.writeInt(authStatus ? 1 : 0);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // endregion

    // region sign-in screen and token

    /**
     * The result the sign-in screen returns for the launch intent: RESULT_OK with "code" and the
     * request's "state" when an unlocked ID is signed in, the service key is registered, the
     * execution ID matches the one the OIDC service took and the PKCE challenge is S256;
     * otherwise RESULT_CANCELED with "error".
     */
    public synchronized Intent answerAuth(Intent request) {
        Intent result = new Intent();
        String serviceKey = request.getStringExtra("SERVICE_KEY");
        String challenge = request.getStringExtra("code_challenge");
        String method = request.getStringExtra("code_challenge_method");
        String execution = request.getStringExtra("EXECUTION_ID");
        String error = null;
        if (accountId == null) {
            error = "login_required";
        } else if (locked) {
            error = "access_denied";
        } else if (!serviceKeys.contains(serviceKey)) {
            error = "unauthorized_client";
        } else if (executionId == null || !executionId.equals(execution)) {
            error = "invalid_request";
        } else if (challenge == null || !"S256".equals(method)) {
            error = "invalid_request";
        }
        if (error != null) {
            result.putExtra("error", error);
            result.putExtra("resultCode", Activity.RESULT_CANCELED);
            return result;
        }
        String code = randomToken();
        codes.put(code, new String[]{challenge, serviceKey, accountId});
        authenticated = true;
        executionId = null;
        result.putExtra("code", code);
        result.putExtra("state", request.getStringExtra("state"));
        result.putExtra("resultCode", Activity.RESULT_OK);
        return result;
    }

    /**
     * Trades an authorization code for an access token. The code is used up by the first try;
     * the verifier must be 43 to 128 unreserved characters whose SHA-256 (Base64url, no padding)
     * equals the challenge the code was issued for, and the service key must be the same.
     * Returns the access token, or null ("invalid_grant").
     */
    public synchronized String token(String code, String codeVerifier, String serviceKey) {
        String[] issued = code != null ? codes.remove(code) : null;
        if (issued == null || codeVerifier == null || !VERIFIER.matcher(codeVerifier).matches()) {
            return null;
        }
        if (!issued[0].equals(s256(codeVerifier)) || !issued[1].equals(serviceKey)) {
            return null;
        }
        String accessToken = randomToken();
        tokens.put(accessToken, issued[2]);
        return accessToken;
    }

    /** The ID an access token was issued for, or null for a token this app did not issue. */
    public synchronized String userOf(String accessToken) {
        return accessToken != null ? tokens.get(accessToken) : null;
    }

    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // endregion
}
