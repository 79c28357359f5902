package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics2.CallbackStub;
import analytics2.IdManagerIntent;
import analytics2.ServiceConnectionHandler;
import app.nav.TaskRunnable;
import idservice.BasicServiceInterface;
import idservice.CustomService;
import idservice.OidcService;

/**
 * The SDK's one-time-token screen (no UI). TaskRunnable 24 checks the service key with the basic
 * service (registering it through the custom service when the ID-manager app does not know it
 * yet) and then fetches the one-time token: this run's execution ID handed to the OIDC service.
 * Answers arrive on dimCallback (CallbackStub, default mode) as resultCode and readyLatch.
 */
public class OIDCGetOneTimeTokenActivity extends Activity {
    public volatile int resultCode = -1;
    public CountDownLatch readyLatch = new CountDownLatch(1);
    public CountDownLatch serviceLatch = new CountDownLatch(1);
    public BasicServiceInterface dimService;
    public CustomService customService;
    public OidcService oidcService;
    public final CallbackStub dimCallback = new CallbackStub(2, this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String serviceKey;
    public String executionId;
    private ServiceConnectionHandler dimConnection;
    private ServiceConnectionHandler customConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceKey = getIntent().getStringExtra("serviceKey");
        executionId = getIntent().getStringExtra("executionId");
        executor.execute(new TaskRunnable(24, this));
    }

    public boolean bindDimService() {
        dimConnection = new ServiceConnectionHandler(this, 1);
        return bind(BasicServiceInterface.DESCRIPTOR, dimConnection);
    }

    public void unbindDimService() {
        dimConnection = unbind(dimConnection);
    }

    public boolean bindCustomService() {
        customConnection = new ServiceConnectionHandler(this, 2);
        return bind(CustomService.DESCRIPTOR, customConnection);
    }

    public void unbindCustomService() {
        customConnection = unbind(customConnection);
    }

    /**
     * Hands the execution ID to the OIDC service; 0 when it took it, after which the token is
     * returned to the caller. Any failure returns nonzero and the caller ends with -999.
     */
    public int fetchOneTimeToken() {
        ServiceConnectionHandler oidcConnection = new ServiceConnectionHandler(this, 0);
        try {
            serviceLatch = new CountDownLatch(1);
            if (!bind(OidcService.DESCRIPTOR, oidcConnection)) {
                return -1;
            }
            serviceLatch.await();
            if (oidcService == null || oidcService.updateExecutionId(executionId, dimCallback) != 0) {
                return -1;
            }
        } catch (InterruptedException | RemoteException e) {
            return -1;
        } finally {
            unbind(oidcConnection);
        }
        Intent answer = new IdManagerIntent(0, 5);
        answer.putExtra("oneTimeToken", executionId);
        setResult(RESULT_OK, answer);
        finish();
        return 0;
    }

    public void finishWithError(int error) {
        setResult(RESULT_OK, new IdManagerIntent(error, 5));
        finish();
    }

    private boolean bind(String action, ServiceConnectionHandler connection) {
        Intent intent = new Intent(action);
        intent.setPackage("com.ixvano.android.idmanager");
        return bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnectionHandler unbind(ServiceConnectionHandler connection) {
        if (connection != null) {
            try {
                unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
