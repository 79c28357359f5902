/*
 * Callback that receives a ChipGuideStep through its single method.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultListener3 {
    void onResult(ChipGuideStep step);
}
