package asia.liquidinc.ekyc.repackage;

/**
 * One reading of the document capture's progress: the flow step and the current side's sub-step
 * (0 when the step has no side). PreviewSizeProvider keeps the previous one.
 */
public final class StepSnapshot {
    public final int state;
    public final int sideStatus;

    public StepSnapshot() {
        this(0, 0);
    }

    public StepSnapshot(int state, int sideStatus) {
        this.state = state;
        this.sideStatus = sideStatus;
    }
}
