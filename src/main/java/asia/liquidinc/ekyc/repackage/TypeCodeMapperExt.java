/*
 * Gives the next step code by the ordinal from AuthStateStore.ordinal: 0 gives 2, 1 gives 3, 2
 * gives 15, and 14 to 17 give 16 to 19. Every other ordinal, 3 to 13 included, throws
 * IllegalStateException naming the step.
 */
package asia.liquidinc.ekyc.repackage;

public final class TypeCodeMapperExt implements StepTable {
    @Override
    public final int next(int step) {
        switch (AuthStateStore.ordinal(step)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 15;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at Pa");
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            case 17:
                return 19;
        }
    }
}
