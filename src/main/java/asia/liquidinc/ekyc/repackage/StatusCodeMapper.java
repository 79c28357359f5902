/*
 * Maps a chip state to its next step by the ordinal that AuthStateStore gives it. Nine ordinals
 * are mapped, and any other ordinal throws IllegalStateException naming the step through
 * ScreenStates.
 */
package asia.liquidinc.ekyc.repackage;

public final class StatusCodeMapper implements StepTable {
    @Override
    public final int next(int chipState) {
        // For example, ordinal 0 leads to 2, ordinal 2 leads to 7, and ordinals 14 through 17 lead
        // to 16 through 19 in order.
        switch (AuthStateStore.ordinal(chipState)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 7;
            case 6:
                return 11;
            case 10:
                return 15;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            case 17:
                return 19;
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(chipState) + " at Ra");
        }
    }
}
