/*
 * Step table keyed on the ordinal of a screen state: next gives the following state code and
 * previous gives the step to return to. isEnabled always reports false.
 */
package asia.liquidinc.ekyc.repackage;

public final class CardStatusMapper implements VerifyMethod {

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int next(int screenState) {
        // Ordinal 0 goes to 3, 2 to 6, 5 to 7, 6 to 8, 7 to 9, and both 8 and 12 go to 13. Any
        // other ordinal throws IllegalStateException naming the step.
        switch (AuthStateStore.ordinal(screenState)) {
            case 0:
                return 3;

            case 2:
                return 6;

            case 5:
               return 7;

            case 6:
                return 8;

            case 7:
                return 9;

            case 8:
            case 12:
                return 13;

            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(screenState) + " at U8");
        }
    }

    @Override
    public final int previous(int step) {
        // Ordinals 6 and 7 go back to 6. Every other ordinal falls back to 0.
        switch (AuthStateStore.ordinal(step)) {

            case 6:
            case 7:
                return 6;
            default:
                return 0;
        }
    }
}
