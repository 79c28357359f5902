package asia.liquidinc.ekyc.repackage;

/**
 * Picks the card side the session captures next.
 */
public final class SideSelector {
    public final AppContext appContext;
    public final CardSideController cardSideController;

    public SideSelector(AppContext appContext, CardSideController cardSideController) {
        this.appContext = appContext;
        this.cardSideController = cardSideController;
    }
}
