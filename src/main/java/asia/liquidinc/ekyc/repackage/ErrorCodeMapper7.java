/*
 * Step table mapping a status, via its AuthStateStore ordinal, to the next step code; unlisted
 * ordinals throw instead of returning 0.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper7 implements StepTable {
    @Override
    public final int next(int status) {
        // Several ordinals share a target: 1 and 5 give 3, 2 and 3 give 4, 4 and 9 give 7; ordinal
        // 8, for example, yields 15.
        switch (AuthStateStore.ordinal(status)) {
            case 9:
                return 7;
            case 8:
                return 15;
            case 5:
                return 3;
            case 1:
                return 3;
            case 2:
            case 3:
                return 4;
            case 6:
            case 7:
                return 8;
            case 0:
                return 2;
            case 4:
                return 7;
            case 15:
                return 17;
            case 14:
                return 16;
            case 16:
                return 18;
            default: {
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(status) + " at rc");
            }
        }
    }
}
