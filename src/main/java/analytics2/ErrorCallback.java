package analytics2;

/**
 * Pending SDK callback that is told only an error code; AuthSdk.cancelPending gives it -5.
 */
public interface ErrorCallback {
    void onError(int errorCode);
}
