package asia.liquidinc.ekyc.repackage;

/**
 * Each stage pairs a drawable resource id with a visibility. The values 8 and 0 match View.GONE and
 * View.VISIBLE.
 */
public enum GuideStage {
    START(2131231180, 8),
    FRONT_OFF(2131231180, 8),
    FRONT_ON(2131231182, 8),
    FRONT_SUCCESS(2131231181, 0),
    BACK_OFF(2131231174, 8),
    BACK_ON(2131231176, 8),
    BACK_SUCCESS(2131231175, 0),
    DIAGONAL_INIT(2131231184, 8),
    DIAGONAL_OFF(2131231177, 8),
    DIAGONAL_ON(2131231179, 8),
    DIAGONAL_SUCCESS(2131231178, 0);

    public final int drawableResId;
    public final int visibility;

    GuideStage(int drawableResId, int visibility) {
        this.drawableResId = drawableResId;
        this.visibility = visibility;
    }
}
