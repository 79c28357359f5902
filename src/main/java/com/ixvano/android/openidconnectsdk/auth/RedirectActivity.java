package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the sign-in redirect (AuthUtils.hasRedirectHandler looks for it among the handlers of
 * the redirect URI) and hands its URI back to the sign-in screen that is waiting for it.
 */
public class RedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent back = new Intent(this, FenveNixAuthenticationActivity.class);
        back.setData(getIntent().getData());
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(back);
        finish();
    }
}
