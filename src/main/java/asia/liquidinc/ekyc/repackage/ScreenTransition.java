package asia.liquidinc.ekyc.repackage;

/**
 * Moves between card side screens through the side controller.
 */
public final class ScreenTransition {
    public final CardSideController cardSideController;

    public ScreenTransition(CardSideController cardSideController) {
        this.cardSideController = cardSideController;
    }
}
