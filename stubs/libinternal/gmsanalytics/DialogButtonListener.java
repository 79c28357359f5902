/*
 * Stands in for the tag manager's container load listener (Play-services tag manager, not on the
 * build): hears the outcome of one container fetch (app.core2.CardData.fetchResource).
 */
package libinternal.gmsanalytics;

public interface DialogButtonListener {
    void onResult(TaskResult result);
}
