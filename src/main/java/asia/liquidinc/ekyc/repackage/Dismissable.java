/*
 * Single-method interface for an object that can be dismissed.
 */
package asia.liquidinc.ekyc.repackage;

public interface Dismissable {
    void dismiss();
}
