/*
 * Mutable holder whose state starts as a fresh HolderWithState.
 */
package asia.liquidinc.ekyc.repackage;

public final class StateHolder {
   public HolderWithState state = new HolderWithState();
}
