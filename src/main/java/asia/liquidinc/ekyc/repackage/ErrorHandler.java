package asia.liquidinc.ekyc.repackage;

/**
 * Takes an error a retried step could not recover from.
 */
public interface ErrorHandler {
    void onError(Throwable throwable);
}
