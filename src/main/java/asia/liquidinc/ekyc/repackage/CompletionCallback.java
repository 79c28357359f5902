package asia.liquidinc.ekyc.repackage;

/**
 * Told once how a job without a result value ended (StateCallback sets the send status from it;
 * RetryingCallback wraps one for retries).
 */
public interface CompletionCallback {
    void onSuccess();

    void onError(Throwable error);
}
