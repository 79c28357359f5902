/*
 * Callback for the three stages of a result: requested, completed or failed.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultListener {
    void onRequested(ResultEvent event);
    void onCompleted(ResultEvent event);
    void onFailed(ResultEvent event);
}
