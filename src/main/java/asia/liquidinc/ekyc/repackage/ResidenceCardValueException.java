package asia.liquidinc.ekyc.repackage;

/**
 * The residence card info type is invalid (TiffBuilder.validateInfoType).
 */
public final class ResidenceCardValueException extends Exception {
    public ResidenceCardValueException(String message) {
        super(message);
    }
}
