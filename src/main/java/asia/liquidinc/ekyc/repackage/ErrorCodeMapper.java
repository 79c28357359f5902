/*
 * A disabled verification method whose steps follow a fixed table: previous always gives 0, and
 * next maps five step ordinals onto later steps and throws for any other.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorCodeMapper implements VerifyMethod {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int previous(int step) {
        return 0;
    }

    @Override
    public final int next(int step) {
        switch (AuthStateStore.ordinal(step)) {
            case 0:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
            // Ordinals 8 and 12 both lead to step 13.
            case 12:
                return 13;
            default:
                // The message carries the step's name, so the failing input can be identified.
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step) + " at Q8");
        }
    }
}
