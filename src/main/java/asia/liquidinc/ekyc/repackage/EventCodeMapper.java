/*
 * Maps the ordinal of a step code to the next step code, with several ordinals sharing one target.
 */
package asia.liquidinc.ekyc.repackage;

public final class EventCodeMapper implements StepTable {

    @Override
    public final int next(int stepCode) {
        // For example, ordinals 2 and 3 give 4, ordinals 4 and 13 give 11, and ordinals 10 and 11
        // give 12. Ordinals 6 to 9, or any other ordinal not listed, throw IllegalStateException
        // naming the step.
        switch (AuthStateStore.ordinal(stepCode)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
            case 3:
                return 4;

            case 4:
                return 11;
            case 5:
                return 3;
            case 13:
                return 11;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            case 17:
                return 19;
            case 10:
            case 11:
                return 12;

            case 12:
                return 15;

            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(stepCode) + " at Ua");
        }
    }

}
