package asia.liquidinc.ekyc.repackage;

/**
 * Marker type that adds no members to ChipOutputBase.
 */
public interface OutputHolder extends ChipOutputBase {
}
