/*
 * A Task that asks the owner's screen refresher to refresh when executed. It keeps no state of its
 * own.
 */
package asia.liquidinc.ekyc.repackage;

public final class RefreshAction implements Task {
    public final RefreshOwner owner;

    public RefreshAction(RefreshOwner refreshOwner) {
        this.owner = refreshOwner;
    }

    @Override
    public final void execute() {
        this.owner.screen.refresher.refresh();
    }
}
