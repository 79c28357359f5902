package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface; it adds no members to VerificationResultSource.
 */
public interface ResultListener6 extends VerificationResultSource {
}
