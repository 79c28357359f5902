package asia.liquidinc.ekyc.repackage;

/**
 * One reading of the face flow for the UX logs: the screen, the flow step and the side shown
 * (null when none). CaptureStateProvider keeps the previous one; the first has no values.
 */
public final class ScreenSnapshot {
    public final ScreenState screen;
    public final FlowStep step;
    public final CaptureSide side;

    public ScreenSnapshot() {
        this(null, null, null);
    }

    public ScreenSnapshot(ScreenState screen, FlowStep step, CaptureSide side) {
        this.screen = screen;
        this.step = step;
        this.side = side;
    }
}
