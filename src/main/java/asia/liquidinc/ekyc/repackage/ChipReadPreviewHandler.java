/*
 * A Task whose execute only calls check on the owner flow's gate.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipReadPreviewHandler implements Task {
    public final FlowHost owner;

    public ChipReadPreviewHandler(FlowHost task) {
        this.owner = task;
    }

    @Override
    public final void execute() {
        owner.flow.gate.check();
    }
}
