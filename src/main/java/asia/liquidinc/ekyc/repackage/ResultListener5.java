/*
 * Listener that gets each ChipResult and then a finished signal.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultListener5 {
    void onResult(ChipResult chipResult);

    void onFinished();
}
