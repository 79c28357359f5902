package asia.liquidinc.ekyc.repackage;

/**
 * Marker type that the position detection dialog uses to find its host fragment.
 */
public interface ChipReadPositionDetectionMarker {
}
