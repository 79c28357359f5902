/*
 * Step table that maps a step's ordinal to the next step code. Ordinals outside 0, 1, 2, 10 and 14
 * to 17 throw IllegalStateException naming the step.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper3 implements StepTable {
    @Override
    public final int next(int step) {
        // For example, a step with ordinal 2 yields 11, and one with ordinal 16 yields 18.
        int a = AuthStateStore.ordinal(step);
        if (a == 0) {
            return 2;
        }
        if (a == 1) {
            return 3;
        }
        if (a == 2) {
            return 11;
        }
        if (a == 10) {
            return 15;
        }
        switch (a) {
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            case 17:
                return 19;
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at Ta");
        }
    }
}
