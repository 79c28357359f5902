/*
 * Checked exception with no members; only its type carries meaning.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProcessException2 extends Exception {
}
