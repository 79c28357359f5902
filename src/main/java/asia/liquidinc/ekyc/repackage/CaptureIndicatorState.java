/*
 * Front and diagonal capture indicator states, each pairing a drawable resource id with a
 * visibility value; only the two SUCCESS states carry 0, all others 8.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureIndicatorState {
    FRONT_OFF(2131231229, 8),
    FRONT_ON(2131231231, 8),
    FRONT_SUCCESS(2131231230, 0),
    DIAGONAL_INIT(2131231226, 8),
    DIAGONAL_OFF(2131231225, 8),
    DIAGONAL_ON(2131231228, 8),
    DIAGONAL_SUCCESS(2131231227, 0);
    
    public final int drawableResId;
    public final int visibility;

    CaptureIndicatorState(int drawableResId, int visibility) {
        this.drawableResId = drawableResId;
        this.visibility = visibility;
    }
}
