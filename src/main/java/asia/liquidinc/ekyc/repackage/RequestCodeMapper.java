/*
 * Verify method that maps a step's ordinal to next and previous step codes; isEnabled always
 * returns false.
 */
package asia.liquidinc.ekyc.repackage;

public final class RequestCodeMapper implements VerifyMethod {
    @Override
    public final int next(int step) {
        // Ordinal 3 returns 5, 7 returns 9, and 8 and 12 both return 13. Ordinals 2, 9, 10, 11 and
        // anything above 12 throw IllegalStateException.
        int a = AuthStateStore.ordinal(step);
        if (a == 0) {
            return 2;
        }
        if (a == 1) {
            return 4;
        }
        if (a != 3) {
            if (a == 4) {
                return 6;
            }
            if (a == 5) {
                return 7;
            }
            if (a == 6) {
                return 8;
            }
            if (a != 7) {
                if (a == 8 || a == 12) {
                    return 13;
                }
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at T8");
            }
            return 9;
        }
        return 5;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int previous(int step) {
        // Unlike next, previous never throws: ordinals 6 and 7 both give 6, and any ordinal
        // outside 3 to 7 gives 0.
        int a = AuthStateStore.ordinal(step);
        if (a == 3) {
            return 2;
        }
        if (a == 4) {
            return 4;
        }
        if (a == 5) {
            return 5;
        }
        if (a == 6 || a == 7) {
            return 6;
        }
        return 0;
    }
}
