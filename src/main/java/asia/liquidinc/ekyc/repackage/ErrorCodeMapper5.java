/*
 * Gives the next step for step v, keyed on the value AuthStateStore.ordinal returns for it. Seven
 * ordinals map to fixed step numbers; for example, ordinal 2 gives 11 and ordinal 16 gives 18. Any
 * other ordinal throws IllegalStateException naming the step through ScreenStates.stepName.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper5 implements StepTable {
    @Override
    public final int next(int v) {
        switch (AuthStateStore.ordinal(v)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 11;
            case 10:
                return 15;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(v) + " at mc");

        }
    }
}
