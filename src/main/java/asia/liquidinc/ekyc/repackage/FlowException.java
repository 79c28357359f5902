/*
 * Checked exception with no fields or message of its own.
 */
package asia.liquidinc.ekyc.repackage;

public final class FlowException extends Exception {
}
