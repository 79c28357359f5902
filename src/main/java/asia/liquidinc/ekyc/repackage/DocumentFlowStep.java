package asia.liquidinc.ekyc.repackage;

/**
 * A step of the twelve-step capture flow CaptureStateProvider maps besides FaceFlowStep and
 * FlowState. Open point: the app has no enum of these steps; one implements this, its order
 * giving ordinal().
 */
public interface DocumentFlowStep extends FlowStep {
    int ordinal();
}
