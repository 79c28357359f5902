package asia.liquidinc.ekyc.repackage;

/**
 * Rotation the capture state is redrawn with after a screen-size change; 1 forces the redraw.
 */
public final class RotationOverride {
    public int value;
}
