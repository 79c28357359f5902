/*
 * A marker interface that declares no methods.
 */
package asia.liquidinc.ekyc.repackage;

public interface StepListener {
}
