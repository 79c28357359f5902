/*
 * Callback that receives a step number as a plain int.
 */
package asia.liquidinc.ekyc.repackage;

public interface OnStepChangedListener {
    void onStepChanged(final int step);
}
