/*
 * Pair of callbacks, one for when a screen is shown and one for when it is dismissed.
 */
package asia.liquidinc.ekyc.repackage;

public interface ScreenCallbacks {
    void onDismissed();

    void onShown();
}
