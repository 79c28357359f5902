package asia.liquidinc.ekyc.repackage;

/**
 * The read-position presenter's access to the session holder (and through it the screen state).
 */
public final class ChipInteractor {
    public final ChipSessionHolder sessionHolder;

    public ChipInteractor(ChipSessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }
}
