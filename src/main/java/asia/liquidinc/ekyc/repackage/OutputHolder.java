package asia.liquidinc.ekyc.repackage;

/**
 * Marker type that adds no members to VerificationResultSource.
 */
public interface OutputHolder extends VerificationResultSource {
}
