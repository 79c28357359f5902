package asia.liquidinc.ekyc.repackage;

/**
 * A capture frame's look: its drawable, visibility and the four edge resources (as FrameState
 * gives them).
 */
public interface FrameStyle {
    int getVisibility();

    int getResId();

    int getTopRes();

    int getStartRes();

    int getEndRes();

    int getBottomRes();
}
