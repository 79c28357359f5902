/*
 * A callback interface that receives each ChipGuideStep2 update through onUpdate.
 */
package asia.liquidinc.ekyc.repackage;

public interface ProgressListener2 {
    void onUpdate(ChipGuideStep2 guidance);
}
