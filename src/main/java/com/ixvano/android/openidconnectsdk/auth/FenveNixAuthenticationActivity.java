package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;
import android.os.Bundle;

import analytics2.AuthSdk;
import analytics2.AuthUtils;
import analytics2.AuthorizationRequest;
import analytics2.BaseAuthActivity;
import app.fenvenix.ExtendedAuthParams;
import app.interp.AuthRequestBuilder;
import auth.discovery.ServiceConfiguration;

/**
 * The SDK's sign-in screen AuthSdkActivity.startLogin launches with the "request" extra (an
 * ExtendedAuthParams) and "isMulti". It signs in through the ID-manager app (BaseAuthActivity's
 * flow) with an OpenID request for the service key: response type "code", PKCE S256, the
 * caller's prompt, state and extra parameters.
 */
public class FenveNixAuthenticationActivity extends BaseAuthActivity {
    /** authState before beginAuthentication. */
    public static final int INITIAL_STATE = 0;

    public int authState = INITIAL_STATE;
    public boolean isMulti;

    @Override
    public AuthorizationRequest createRequest(Bundle savedInstanceState) {
        ExtendedAuthParams params = (ExtendedAuthParams) AuthUtils.getRequestExtra(getIntent(), ExtendedAuthParams.class);
        isMulti = getIntent().getBooleanExtra("isMulti", false);
        if (params == null) {
            return null;
        }
        serviceKey = params.serviceKey;
        authType = AuthSdk.mode;
        Uri endpoint = Uri.parse(params.endpointUri);
        Uri authLevel = params.authLevelUri != null ? Uri.parse(params.authLevelUri) : endpoint;
        ServiceConfiguration configuration = new ServiceConfiguration(endpoint, endpoint, null, authLevel,
                endpoint.getScheme() + "://" + endpoint.getAuthority(), "", authType, serviceKey);
        AuthRequestBuilder builder = new AuthRequestBuilder(configuration, serviceKey, "code", endpoint);
        builder.scope = "openid";
        builder.prompt = params.prompt;
        if (params.state != null) {
            builder.state = params.state;
        }
        builder.additionalParameters = params.extraParams;
        return builder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            resultCode = -4003;
            finishAuth();
            return;
        }
        executor.execute(this::beginAuthentication);
    }

    /** Runs the sign-in once per screen. */
    public void beginAuthentication() {
        if (authState != INITIAL_STATE) {
            return;
        }
        authState = 1;
        runFlow();
    }
}
