/*
 * Static, process-wide slot for one KeyProvider, null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class InstanceHolder {
   public static KeyProvider instance;
}
