/*
 * Maps a step code to the next and previous step, switching on the ordinal that
 * AuthStateStore.ordinal returns for it. next gives fixed codes for ordinals 0 to 2 and 5 to 12,
 * and throws IllegalStateException for 3, 4 and any other ordinal. previous gives codes only for
 * ordinals 2, 5, 6, 7, 10 and 11, and returns 0 for every other ordinal. isEnabled is always true.
 */
package asia.liquidinc.ekyc.repackage;

public final class TypeCodeMapper implements VerifyMethod {
    @Override
    public final int next(int type) {
        switch (AuthStateStore.ordinal(type)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
            case 4:
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(type) + " at P8");
            case 5:
                return 7;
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
            // Ordinals 11 and 12 both lead to 13.
            case 12:
                return 13;
        }
    }

    @Override
    public final int previous(int step) {
        switch (AuthStateStore.ordinal(step)) {
            case 2:
                return 2;
            case 5:
                return 3;
            case 6:
            case 7:
                return 6;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
