package asia.liquidinc.ekyc.repackage;

/**
 * Adds no methods to VerificationResultSource. It only narrows the listener type.
 */
public interface ChipReaderListener extends VerificationResultSource {
}
