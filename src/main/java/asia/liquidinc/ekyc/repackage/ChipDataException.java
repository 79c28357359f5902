package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when data read from a card chip is malformed, such as a date that is not yyyyMMdd.
 */
public final class ChipDataException extends Exception {
    public ChipDataException(String message) {
        super(message);
    }
}
