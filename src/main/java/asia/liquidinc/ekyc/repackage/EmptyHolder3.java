/*
 * Class with no members; its instances carry no state at all.
 */
package asia.liquidinc.ekyc.repackage;

public final class EmptyHolder3 {
}
