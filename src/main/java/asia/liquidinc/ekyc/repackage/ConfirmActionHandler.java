/*
 * A Task that marks the host session's data as confirmed and then calls refresh on its owner.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfirmActionHandler implements Task {
    public final CancelOwner owner;

    public ConfirmActionHandler(CancelOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.host.session.holder.data.confirmed = true;
        owner.refresh();
    }
}
