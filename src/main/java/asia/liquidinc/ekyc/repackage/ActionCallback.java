/*
 * Callback interface with a single method, onDone, which takes no arguments and returns nothing.
 */
package asia.liquidinc.ekyc.repackage;

public interface ActionCallback {
    void onDone();
}
