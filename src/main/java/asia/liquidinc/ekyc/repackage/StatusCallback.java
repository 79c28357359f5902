/*
 * Callback with cancel, failure and success methods, each carrying an int status.
 */
package asia.liquidinc.ekyc.repackage;

public interface StatusCallback {
    void onCancel(int status);
    void onFailure(int status, Exception e);
    void onSuccess(int status);
}
