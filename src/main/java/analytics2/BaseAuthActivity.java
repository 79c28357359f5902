package analytics2;

import libinternal.browser.CustomTabSession;
import libinternal.browser.PhysicalServiceInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import idservice.BasicServiceInterface;
import idservice.CustomService;
import idservice.OidcService;

/**
 * Base of the SDK's sign-in screens. The work runs on {@link #executor}, off the main thread:
 * checkService asks the ID-manager app's basic service whether this service key may sign in
 * (state), registerService registers the key through the custom service when it is not yet
 * (errorCode), AuthTask mode 0 ends the flow unless one of them allows going on, mode 2 hands the
 * OIDC service this run's execution ID and mode 1 opens the ID-manager app's sign-in screen. Its
 * answer comes back to onActivityResult: a code for this run's state, bound to its PKCE challenge.
 * The finished flow is returned to the caller with setResult (an IdManagerIntent).
 */
public abstract class BaseAuthActivity extends Activity {
    public static final String ID_MANAGER_PACKAGE = "com.ixvano.android.idmanager";
    /** Request code of the ID-manager app's sign-in screen. */
    public static final int REQUEST_ID_MANAGER = 1;
    /** Flag: the user left the flow (back or cancel). */
    public static final int FLAG_CANCELLED = 1;

    public AnalyticsEvent analyticsEvent;
    /** Counted down by ServiceConnectionListener on connect and disconnect. */
    public CountDownLatch latch;
    /** Counted down by the callbacks (CallbackStub mode 0) once serviceStatus is set. */
    public CountDownLatch serviceLatch;
    public volatile int serviceStatus;
    public BasicServiceInterface apiService;
    public CustomService customService;
    public OidcService idService;
    /** The callbacks binder every ID-manager call answers on. */
    public final CallbackStub serviceCallbacks = new CallbackStub(0, this);
    /** This run's execution ID; the consent answers start a new one. */
    public String sessionUuid = UUID.randomUUID().toString();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean activityLaunched;
    public boolean rememberMe;
    public boolean dialogShown;
    public boolean accepted;
    public AlertDialog dialog;

    public String serviceKey;
    public int authType;
    public AuthorizationRequest request;
    /** Service-check result: 1 ready, -10 key not registered, -7 no ID, -12 ID locked; 0 before. */
    public volatile int state;
    /** Registration result: 0 registered, 2 already, -8 no ID, -3 no key, -2 no receiver; -1 before. */
    public volatile int errorCode = -1;
    public volatile int flags;
    public volatile int resultCode = -4003;
    /** The browser's Custom Tabs client once its service connected, and the session opened on it. */
    public PhysicalServiceInfo serviceInfo;
    public volatile CustomTabSession customTabSession;
    /** Set once the sign-in page was opened in the in-app browser tab. */
    public boolean inAppLaunched;
    private android.content.ServiceConnection connection;

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getFlags() {
        return flags;
    }

    /** The request the flow signs in with; the subclass builds it from its launch intent. */
    public abstract AuthorizationRequest createRequest(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvent parent = getIntent() != null ? AnalyticsEvent.fromBundle(getIntent().getExtras()) : null;
        analyticsEvent = parent != null ? parent : new AnalyticsEvent(getClass().getSimpleName(), 1);
        request = createRequest(savedInstanceState);
        if (request != null) {
            AuthSdk.getInstance(this);
            RpInfo info = RpPreferences.getInstance(this).getRpInfo();
            info.serviceConfig = request.configuration;
            RpPreferences.getInstance(this).updateRpAuth(info);
        }
    }

    /**
     * The flow's steps in order; runs on the executor. The sign-in screen is opened on the main
     * thread.
     */
    public void runFlow() {
        checkService();
        if (state == -10) {
            registerService();
        }
        new AuthTask(this, 0).run();
        if (isFinishing()) {
            return;
        }
        new AuthTask(this, 2).run();
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> new AuthTask(this, 1).run());
    }

    /** Asks the basic service about this service key; the answer lands in state. */
    public void checkService() {
        state = 0;
        try {
            latch = new CountDownLatch(1);
            if (bind(BasicServiceInterface.DESCRIPTOR, new ServiceConnectionListener(this, 0))) {
                latch.await();
                serviceLatch = new CountDownLatch(1);
                if (apiService != null && apiService.registerCallback(serviceKey, serviceCallbacks) == 0) {
                    serviceLatch.await();
                    state = serviceStatus;
                }
            }
        } catch (InterruptedException | RemoteException e) {
            analyticsEvent.setException(e);
            analyticsEvent.setMethodName("checkService");
        } finally {
            cleanup();
        }
    }

    /** Registers the service key with the custom service; the answer lands in errorCode. */
    public void registerService() {
        errorCode = -1;
        try {
            latch = new CountDownLatch(1);
            if (bind(CustomService.DESCRIPTOR, new ServiceConnectionListener(this, 1))) {
                latch.await();
                serviceLatch = new CountDownLatch(1);
                String receiver = getClass().getName();
                if (customService != null && customService
                        .registerCustom(serviceKey, receiver, receiver, receiver, receiver, serviceCallbacks) == 0) {
                    serviceLatch.await();
                    errorCode = serviceStatus;
                }
            }
        } catch (InterruptedException | RemoteException e) {
            analyticsEvent.setException(e);
            analyticsEvent.setMethodName("registServiceWithReceiver");
        } finally {
            cleanup();
        }
    }

    /** Binds the OIDC service for AuthTask's execution-ID update. */
    public boolean bindService() {
        return bind(OidcService.DESCRIPTOR, new ServiceConnectionListener(this, 2));
    }

    private boolean bind(String action, android.content.ServiceConnection listener) {
        Intent intent = new Intent(action);
        intent.setPackage(ID_MANAGER_PACKAGE);
        connection = listener;
        try {
            return bindService(intent, listener, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Unbinds whatever service the last step bound. */
    public void cleanup() {
        android.content.ServiceConnection bound = connection;
        connection = null;
        if (bound != null) {
            try {
                unbindService(bound);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
    }

    /** What the ID-manager app's sign-in screen needs: key, auth type, execution ID, state, PKCE. */
    public void attachExtras(Intent intent) {
        intent.putExtra("SERVICE_KEY", serviceKey);
        intent.putExtra("AUTH_TYPE", authType);
        intent.putExtra("EXECUTION_ID", sessionUuid);
        if (request != null) {
            intent.putExtra("state", request.state);
            intent.putExtra("nonce", request.nonce);
            intent.putExtra("code_challenge", request.codeVerifierChallenge);
            intent.putExtra("code_challenge_method", request.codeVerifierChallengeMethod);
            if (request.prompt != null) {
                intent.putExtra("prompt", request.prompt);
            }
        }
    }

    /** The OCSP check of the sign-in host: a failed one ends the flow. */
    public void onSslChecked(boolean ok) {
        if (!ok) {
            resultCode = -1013;
            finishAuth();
        }
    }

    /** The consent answer (DeferredTask mode 2): accepted goes on under the new execution ID. */
    public void onConsentAnswered(int remember) {
        getSharedPreferences("auth_sdk_consent", MODE_PRIVATE).edit().putBoolean("remember", remember == 1).apply();
        if (!accepted) {
            resultCode = -5;
            finishAuth();
            return;
        }
        new AuthTask(this, 2).run();
        if (!isFinishing()) {
            runOnUiThread(() -> new AuthTask(this, 1).run());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (requestCode != REQUEST_ID_MANAGER) {
            return;
        }
        activityLaunched = false;
        String code = data != null ? data.getStringExtra("code") : null;
        String returnedState = data != null ? data.getStringExtra("state") : null;
        if (result != RESULT_OK || code == null || request == null || !request.state.equals(returnedState)) {
            resultCode = result == RESULT_OK ? -4003 : -5;
            finishAuth();
            return;
        }
        AuthorizationResponse response = new AuthorizationResponse(request, returnedState, null, code, null, null,
                null, request.scope, new HashMap<>());
        AuthSdk.updateAuthResponse(response, null);
        resultCode = 0;
        Intent answer = new IdManagerIntent(0, 5);
        answer.putExtra("code", code);
        setResult(RESULT_OK, answer);
        finish();
    }

    /**
     * Ends the flow without a code: the result says why (from the service check or the
     * registration when they stopped it).
     */
    public void finishAuth() {
        int code = resultCode;
        if (state == -7) {
            code = -4002;
        } else if (state == -12) {
            code = -12;
        } else if (state == -10 && errorCode == -8) {
            code = -6004;
        } else if (state == -10 && errorCode == -3) {
            code = -4005;
        } else if (state == -10 && errorCode == -2) {
            code = -4006;
        } else if ((flags & FLAG_CANCELLED) != 0) {
            code = -5;
        }
        resultCode = code;
        if (analyticsEvent != null) {
            analyticsEvent.putParam("result", String.valueOf(code));
            analyticsEvent.send(getApplicationContext());
        }
        setResult(RESULT_CANCELED, new IdManagerIntent(code, 0));
        finish();
    }

    /** The in-app browser tab could not be opened: the flow ends with code. */
    public void onLaunchFailed(int code) {
        resultCode = code;
        finishAuth();
    }

    @Override
    public void onBackPressed() {
        flags |= FLAG_CANCELLED;
        finishAuth();
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** The sign-in host the OCSP check is made for, from the request's configuration. */
    public Uri getLaunchUri() {
        return request != null ? (Uri) request.configuration.authorizationEndpoint : null;
    }
}
