package asia.liquidinc.ekyc.repackage;

/**
 * The steps of one chip flow in the order they are taken; steps are coded from 1, so 0 means none.
 */
public final class StepOrder {
    public final int[] steps;

    public StepOrder(int... steps) {
        this.steps = steps;
    }

    /** The step after the given one, or 0 when it is the last or not in this order. */
    public final int next(int step) {
        for (int i = 0; i < steps.length - 1; i++) {
            if (steps[i] == step) {
                return steps[i + 1];
            }
        }
        return 0;
    }
}
