/*
 * Maps a step to the step that follows it, choosing by the position AuthStateStore.ordinal gives
 * for the step rather than by its raw value. Any position outside 0 to 17 ends in
 * IllegalStateException naming the step.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipStatusCodeConverter implements StepTable {
    @Override // asia.liquidinc.ekyc.repackage.StatusCodeConverter
    public final int next(int step) {
        // Several positions share a target, so the mapping cannot be run backwards: 1 and 5 both
        // give 3, 2 and 3 give 4, and 4 and 9 give 7.
        int stepIndex = AuthStateStore.ordinal(step);
        switch (stepIndex) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
            case 3:
                return 4;
            case 4:
            case 9:
                return 7;
            case 5:
                return 3;
            case 6:
            case 7:
                return 8;
            case 8:
            case 13:
                return 11;
            case 10:
            case 11:
                return 12;
            case 12:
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
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at Sa");
        }
    }
}
