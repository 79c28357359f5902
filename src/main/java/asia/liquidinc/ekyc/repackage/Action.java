/*
 * A single-method callback with no arguments and no result.
 */
package asia.liquidinc.ekyc.repackage;

public interface Action {

    void run();
}
