package asia.liquidinc.ekyc.repackage;

/**
 * Told by VerificationStep to get ready once a JPKI chip verification's session is set up, before
 * the request is checked. Implemented by whoever reads the card.
 */
public interface ChipVerifier {
    void prepare();
}
