package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with no fields. Only its type carries meaning.
 */
public final class ProcessException extends Exception {
}
