package asia.liquidinc.ekyc.repackage;

/**
 * The residence card info type is one the SDK does not support (TiffBuilder.validateInfoType).
 */
public final class ResidenceCardFormatException extends Exception {
    public ResidenceCardFormatException(String message) {
        super(message);
    }
}
