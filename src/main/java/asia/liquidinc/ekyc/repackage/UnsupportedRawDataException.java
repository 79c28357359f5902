package asia.liquidinc.ekyc.repackage;

/**
 * The chip data carries a rawData type this conversion does not take.
 */
public final class UnsupportedRawDataException extends Exception {
    public UnsupportedRawDataException(String message) {
        super(message);
    }
}
