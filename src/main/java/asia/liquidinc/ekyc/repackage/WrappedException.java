/*
 * Checked exception that carries a RequestFailure as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public final class WrappedException extends Exception {
    public WrappedException(RequestFailure cause) {
        super(cause);
    }
}
