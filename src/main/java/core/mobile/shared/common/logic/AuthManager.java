package core.mobile.shared.common.logic;

/**
 * Sign-in for the cloud backup: the answer of an auth request comes back through AuthCallback.
 */
public final class AuthManager {

    private AuthManager() {
    }

    /** Answer of an auth request: the id signed in, the auth info, or an error. */
    public interface AuthCallback {
        void onId(String id);

        void onAuthInfo(String authInfo);

        void onError(String error);
    }
}
