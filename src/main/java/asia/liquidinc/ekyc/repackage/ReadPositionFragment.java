package asia.liquidinc.ekyc.repackage;

/**
 * Marks the fragment ChipReadPositionDetectionActivity hands new intents to.
 */
public interface ReadPositionFragment {
}
