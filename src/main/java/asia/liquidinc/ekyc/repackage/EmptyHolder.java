/*
 * Class with no state; its only constructor takes no arguments and does nothing.
 */
package asia.liquidinc.ekyc.repackage;

public final class EmptyHolder {
    public EmptyHolder() {
    }
}
