/*
 * Callback interface that receives a ChipGuideStep2 through its single onResult method.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultListener2 {
    void onResult(ChipGuideStep2 chipGuideStep2);
}
