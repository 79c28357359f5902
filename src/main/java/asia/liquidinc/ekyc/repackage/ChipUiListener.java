package asia.liquidinc.ekyc.repackage;

/**
 * A listener the transparent he screen (ChipReadingFragment) keeps for its own views. Open point:
 * nothing in the tree registers it, so what it listens to is unknown.
 */
public final class ChipUiListener {
    public final ChipReadingFragment owner;

    public ChipUiListener(ChipReadingFragment owner) {
        this.owner = owner;
    }
}
