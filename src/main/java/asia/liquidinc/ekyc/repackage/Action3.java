/*
 * Callback type with one action that takes no arguments and returns nothing.
 */
package asia.liquidinc.ekyc.repackage;

public interface Action3 {
    void run();
}
