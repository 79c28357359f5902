package asia.liquidinc.ekyc.repackage;

/**
 * Progress of one capture side (front, diagonal, back). value is the side's sub-step: 1 when the
 * side starts again, 13 when it is complete. passed and failed count the side's checks, and active
 * tells whether the side is still being captured.
 */
public final class StepProgress {
    public int value = 1;
    public int passed;
    public int failed;
    public boolean active = true;

    /** Whether the side is still being captured, so a crop can complete its sub-step. */
    public final boolean isReady() {
        return this.active;
    }

    public final boolean isComplete() {
        return this.value == 13;
    }

    @Override
    public final String toString() {
        return "value: " + this.value + ", passed: " + this.passed + ", failed: " + this.failed + ", active: " + this.active;
    }
}
