package asia.liquidinc.ekyc.repackage;

/**
 * Told once how a job without a result value ended: onSuccess, or onError with the failure.
 */
public interface CompletionCallback {
    void onSuccess();

    void onError(Throwable error);
}
