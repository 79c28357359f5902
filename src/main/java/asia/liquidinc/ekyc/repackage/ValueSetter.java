/*
 * Queued task that writes its stored value into the owner's state only when executed, never at
 * construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class ValueSetter implements QueuedTask {
    public final ValueStore owner;
    public final int value;

    public ValueSetter(ValueStore owner, int value) {
        this.owner = owner;
        this.value = value;
    }
    @Override
    public final void execute() {
        owner.state.value = value;
    }
}
