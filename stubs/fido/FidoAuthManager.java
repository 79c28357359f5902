package fido;

/**
 * Stands in for the FIDO authentication of the account-ID sign-in service (sign-in with the
 * device's biometrics), which can't be had. authenticate() answers as a user who cancels or has
 * no FIDO set up, unless a test sets {@link #answer}; it never reports success on its own.
 */
public class FidoAuthManager {

    /** The answer a test wants (true: authenticated, false: failed); null: the user cancels. */
    public static volatile Boolean answer = null;

    public interface Callback {
        /** success is true only when the service authenticated the account. */
        void onResult(boolean success);
    }

    private Callback pending;

    public synchronized void authenticate(String accountId, Callback callback) {
        pending = callback;
        Boolean given = answer;
        finish(given != null && given);
    }

    /** Stops a running authentication; its caller hears a failure. */
    public synchronized void cancel() {
        finish(false);
    }

    private void finish(boolean success) {
        Callback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
