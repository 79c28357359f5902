package asia.liquidinc.ekyc.repackage;

/**
 * What ChipReadPositionDetectionContentView shows; WORKING (ordinal 0) is the working view.
 */
public enum ReadPositionState {
    WORKING
}
