/*
 * A step table that is always enabled: next maps a state's ordinal from AuthStateStore to the
 * following step, and previous steps back only from 11 to 10, giving 0 otherwise.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper2 implements VerifyMethod {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int next(int chipState) {
        // Ordinal 0 gives 7, ordinals 10 and 12 both give 13, and 6 through 9 give 8 through 11.
        // Any other non-zero ordinal throws, naming the step through ScreenStates.
        int mapped = AuthStateStore.ordinal(chipState);
        if (mapped != 0) {
            if (mapped == 12) {
                return 13;
            }
            switch (mapped) {
                case 6:
                    return 8;
                case 7:
                    return 9;
                case 8:
                    return 10;
                case 9:
                    return 11;
                case 10:
                    return 13;
                default:
                    throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(chipState) + " at R8");
            }
        }
        return 7;
    }

    @Override
    public final int previous(int step) {
        if (step == 11) {
            return 10;
        }
        return 0;
    }
}
