package asia.liquidinc.ekyc.repackage;

/**
 * Builds the result a JPKI chip verification starts from; VerificationStep picks one by function
 * and document type.
 */
public interface ResultBuilder {
    Object build();
}
