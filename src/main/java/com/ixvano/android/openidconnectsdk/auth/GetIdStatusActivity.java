package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics2.AuthSdk;
import analytics2.CallbackStub;
import analytics2.IdManagerIntent;
import api.UpdateServiceConnection;
import app.nav.TaskRunnable;
import idservice.BasicServiceInterface;

/**
 * The SDK's ID-status screen (no UI): asks the ID-manager app's basic service for the status of
 * an ID (TaskRunnable 23); the answer comes to CallbackStub mode 1, which returns it as an
 * IdManagerIntent and finishes. A request the service does not take ends with finishWithError.
 */
public class GetIdStatusActivity extends Activity {
    /** state before any request; CallbackStub reads it when an answer arrives. */
    public static final int NO_REQUEST = 0;
    public static int state = NO_REQUEST;

    public BasicServiceInterface idService;
    public CountDownLatch bindLatch;
    public final CallbackStub serviceCallback = new CallbackStub(1, this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int requestId;
    public String id;
    public String serviceKey;
    public int tokenStatusCode;
    private UpdateServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestId = AuthSdk.nextId();
        id = intent.getStringExtra("id");
        serviceKey = intent.getStringExtra("serviceKey");
        tokenStatusCode = intent.getIntExtra("tokenStatusCode", 0);
        state = requestId;
        executor.execute(new TaskRunnable(23, this));
    }

    /** Binds the basic service and waits until the connection answers (or drops). */
    public boolean bindIdService() throws InterruptedException {
        bindLatch = new CountDownLatch(1);
        connection = new UpdateServiceConnection(1, this);
        Intent intent = new Intent(BasicServiceInterface.DESCRIPTOR);
        intent.setPackage("com.ixvano.android.idmanager");
        if (!bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return false;
        }
        bindLatch.await();
        return idService != null;
    }

    public void unbindIdService() {
        UpdateServiceConnection bound = connection;
        connection = null;
        if (bound != null) {
            try {
                unbindService(bound);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
    }

    public void finishWithError(int error) {
        setResult(RESULT_OK, new IdManagerIntent(error, 0));
        finish();
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
