/*
 * Checked exception that carries only a message.
 */
package asia.liquidinc.ekyc.repackage;

public final class CaptureException extends Exception {
    public CaptureException(String message) {
        super(message);
    }
}
