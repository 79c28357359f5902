package asia.liquidinc.ekyc.repackage;

/**
 * Told when ScreenView is bound to a new JPKI request step.
 */
public interface ChipGuideListener2 {
    void onRequest(ChipRequestB request);
}
