/*
 * Single-method callback that receives one boolean value.
 */
package asia.liquidinc.ekyc.repackage;

public interface BooleanCallback2 {
    void call(boolean z);
}
