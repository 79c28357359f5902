/*
 * An always-enabled step mapping. next gives the following step by the position from
 * AuthStateStore.ordinal, and previous gives a position to return to.
 */
package asia.liquidinc.ekyc.repackage;

public final class StatusCodeMapper2 implements VerifyMethod {
    @Override // asia.liquidinc.ekyc.repackage.VerifyMethod
    public final boolean isEnabled() {
        return true;
    }

    @Override // asia.liquidinc.ekyc.repackage.VerifyMethod
    public final int next(int step) {
        int stepIndex = AuthStateStore.ordinal(step);
        // Position 0 gives 7, positions 6 to 10 each advance by two, and 11 and 12 both give 13.
        // Positions 1 to 5 and any above 12 fall through to the exception.
        if (stepIndex != 0) {
            switch (stepIndex) {
                case 6:
                    return 8;
                case 7:
                    return 9;
                case 8:
                    return 10;
                case 9:
                    return 11;
                case 10:
                    return 12;
                case 11:
                case 12:
                    return 13;
            }
        } else {
            return 7;
        }
        throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at S8");
    }

    @Override // asia.liquidinc.ekyc.repackage.VerifyMethod
    public final int previous(int step) {
        int stepIndex = AuthStateStore.ordinal(step);
        // Positions 10 and 11 return themselves; every other position returns 0.
        if (stepIndex == 10) {
            return 10;
        }
        if (stepIndex != 11) {
            return 0;
        }
        return 11;
    }
}
