/*
 * A mutable holder for one TaskTarget, read through getState.
 */
package asia.liquidinc.ekyc.repackage;

public final class HolderWithState {
    public TaskTarget state;

    public final TaskTarget getState() {
        return state;
    }
}
