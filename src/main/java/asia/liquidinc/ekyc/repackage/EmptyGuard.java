/*
 * Class with no fields or methods of its own.
 */
package asia.liquidinc.ekyc.repackage;

public final class EmptyGuard {
}
