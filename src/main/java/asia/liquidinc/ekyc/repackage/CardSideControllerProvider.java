package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide CardSideController, created on first use without locking.
 */
public abstract class CardSideControllerProvider {
    public static CardSideController instance;

    public static CardSideController get() {
        if (instance == null) {
            instance = new CardSideController();
        }
        return instance;
    }
}
