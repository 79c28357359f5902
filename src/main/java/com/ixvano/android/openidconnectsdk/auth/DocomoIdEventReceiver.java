package com.ixvano.android.openidconnectsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics2.AuthSdk;

/**
 * The receiver the SDK names to the ID-manager app when it registers a service key
 * (TaskRunnable 24, all four receiver names): the ID-manager app tells it when the account ID
 * signed in on the device changes, and the pending SDK work is then cancelled.
 */
public class DocomoIdEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AuthSdk.getInstance(context);
        AuthSdk.cancelPending();
    }
}
