/*
 * Step table that returns the raw step value that follows a given step.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper6 implements StepTable {
    @Override // asia.liquidinc.ekyc.repackage.StepMapper
    public final int next(int step) {
        // The switch uses the ordinal of step, not step itself, while the returned values are raw
        // step values. For example, ordinal 0 yields 2 and ordinal 4 yields 7.
        switch (AuthStateStore.ordinal(step)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
            case 3:
                return 4;
            case 4:
                return 7;
            case 5:
                return 3;
            case 6:
            case 7:
                return 8;
            case 8:
                return 11;
            case 9:
                return 7;
            case 10:
            case 11:
                return 12;
            case 12:
                return 15;
            case 13:
                return 11;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            default:
                // Any ordinal above 16 has no successor and throws, with the step name in the
                // message.
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at pc");
        }
    }
}
