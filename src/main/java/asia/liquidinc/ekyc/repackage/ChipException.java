/*
 * Checked exception that adds no message, fields or behavior of its own.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipException extends Exception {
}
