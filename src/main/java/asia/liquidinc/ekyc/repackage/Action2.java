/*
 * Callback with one perform method that takes no arguments and returns nothing.
 */
package asia.liquidinc.ekyc.repackage;

public interface Action2 {
    void perform();
}
