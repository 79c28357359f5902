package asia.liquidinc.ekyc.repackage;

/**
 * Told which permanent card guide step a content view now shows.
 */
public interface ChipGuideListener {
    void onGuide(ChipGuideStep step);
}
