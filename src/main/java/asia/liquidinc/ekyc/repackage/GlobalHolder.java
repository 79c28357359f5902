/*
 * Holds one mutable ResultHolder in a static field, shared process-wide.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class GlobalHolder {
    public static ResultHolder instance;
}
