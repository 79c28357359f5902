package asia.liquidinc.ekyc.repackage;

/**
 * Applies show/hide animation pairs to the front and diagonal transitions for a card pose.
 */
public final class CardSideController {
    public AnimationSwitcher sideSelectors = new AnimationSwitcher();
    public double progress = 0.0d;
    public int frontOffset;
    public int backOffset;
    public int diagonalOffset;
    /** Where the card and its face photo were last found (the capture's bounds). */
    public final CardBounds bounds = new CardBounds();
    /** Set once the detection reports the capture complete (status 11). */
    public boolean completed;

    /**
     * Index 0 sets the front transition, 1 sets the diagonal, and 2 delegates to applyState.
     * Any other index does nothing.
     */
    public final void applyPose(int state, boolean append) {
        int status = AuthStateStore.ordinal(state);
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    this.sideSelectors.applyState(append);
                    return;
                }
                return;
            }
            AnimationSwitcher animationSwitcher = this.sideSelectors;
            ValuePair animation;
            // append selects the on-animation and otherwise the off-animation.
            if (append) {
                animation = animationSwitcher.onAnimation;
            } else {
                animation = animationSwitcher.offAnimation;
            }
            animationSwitcher.diagonalTransition.set(animation.first, animation.second);
            return;
        }
        AnimationSwitcher animationSwitcher2 = this.sideSelectors;
        ValuePair animation2;
        if (append) {
            // When showing the front, a current animation with a non-null first element takes
            // precedence over the default on-animation.
            ValuePair animation3 = animationSwitcher2.currentAnimation;
            if (animation3.first != null) {
                animation2 = animation3;
            } else {
                animation2 = animationSwitcher2.onAnimation;
            }
        } else {
            animation2 = animationSwitcher2.offAnimation;
        }
        animationSwitcher2.frontTransition.set(animation2.first, animation2.second);
    }

    public final CardBounds current() {
        return this.bounds;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
