/*
 * Has one method, refresh, which takes no arguments and returns nothing.
 */
package asia.liquidinc.ekyc.repackage;

public interface Refreshable {
    void refresh();
}
