package asia.liquidinc.ekyc.repackage;

public final class CancelActionHandler implements Task {
    public final CancelOwner owner;

    public CancelActionHandler(CancelOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // The flow is stopped first, and only then does the host's task run.
        owner.flow.stop();
        owner.host.task.execute();
    }
}
