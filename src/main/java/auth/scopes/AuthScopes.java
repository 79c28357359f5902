/*
 * Holds a shared ApiClientBuilder(2) configuration and constructs profile and email Scope objects
 * when the class loads.
 */
package auth.scopes;

import client.ApiClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final ApiClientBuilder DEFAULT_CONFIG = new ApiClientBuilder(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
