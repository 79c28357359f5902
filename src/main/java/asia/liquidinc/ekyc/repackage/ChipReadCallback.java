/*
 * Callback pair: one call as a chip read starts, one when it finishes.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipReadCallback {
    void onStarted();

    void onFinished();
}
