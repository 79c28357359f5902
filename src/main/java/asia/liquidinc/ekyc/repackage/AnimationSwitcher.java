/*
 * Holds several ValuePair animation slots and a card side value as public state. applyState copies
 * the on or off pair into appliedAnimation; the other slots are only stored here.
 */
package asia.liquidinc.ekyc.repackage;

public final class AnimationSwitcher {
    public final ValuePair offAnimation = new ValuePair();
    public final ValuePair onAnimation = new ValuePair();
    public ValuePair currentAnimation = new ValuePair();
    public final ValuePair frontTransition = new ValuePair();
    public final ValuePair diagonalTransition = new ValuePair();
    public final ValuePair idleAnimation = new ValuePair();
    public final ValuePair appliedAnimation = new ValuePair();
    /** The card side the chip success result reports (ChipSuccessResultTask); open point: set by the caller. */
    public StringValueHolder cardSide;

    /**
     * Copies first and second from onAnimation when on is true, otherwise from offAnimation, into
     * the existing appliedAnimation pair through set.
     */
    public final void applyState(boolean on) {
        ValuePair source = on ? this.onAnimation : this.offAnimation;
        this.appliedAnimation.set(source.first, source.second);
    }
}
