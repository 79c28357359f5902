package asia.liquidinc.ekyc.repackage;

/**
 * Receives the outcome of one request: its result or what it threw.
 */
public interface ResultCallback3 {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
