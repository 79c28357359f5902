package asia.liquidinc.ekyc.repackage;

/**
 * Holds the manual capture's latest frame rectangle; SizeUpdateTask replaces it after each layout.
 */
public final class FrameHolder {
    public FrameRect frame;
}
