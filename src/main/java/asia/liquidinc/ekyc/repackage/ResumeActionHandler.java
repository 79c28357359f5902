/*
 * A Task that sets the pending flag on the flow's progress data and then advances the read state.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResumeActionHandler implements Task {
    public final ReadState owner;

    public ResumeActionHandler(ReadState owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.flow.progress.holder.data.pending = true;
        owner.advance();
    }
}
