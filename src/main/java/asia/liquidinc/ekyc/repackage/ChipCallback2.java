package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface for the chip verification's output store; it adds no members to
 * VerificationResultSource (one of ProcessingDependencies' four result stores, as ResultListener6).
 */
public interface ChipCallback2 extends VerificationResultSource {
}
