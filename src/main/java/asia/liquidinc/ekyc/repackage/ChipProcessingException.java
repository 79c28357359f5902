/*
 * Checked exception that carries only a message and no cause.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipProcessingException extends Exception {

    public ChipProcessingException(String message) {
        super(message);
    }
}
