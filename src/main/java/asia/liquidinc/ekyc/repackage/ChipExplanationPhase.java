/*
 * Two explanation phases, each with its own image id and both with the same title id.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipExplanationPhase {
    FIRST(2131230930, 2131820928),
    SECOND_OR_LATER(2131230931, 2131820928);

    public final int imageId;
    public final int titleId;

    ChipExplanationPhase(int imageId, int titleId) {
        this.imageId = imageId;
        this.titleId = titleId;
    }
}
