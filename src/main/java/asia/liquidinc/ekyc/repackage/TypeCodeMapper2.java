package asia.liquidinc.ekyc.repackage;

/**
 * Step order of a full chip read (VerificationTask mode 0) with capture but without the review
 * screen. Open point: no table for it is known; it is TypeCodeMapper's order with
 * REVIEW_CAPTURED_IMAGE left out, the same way ErrorCodeMapper2 leaves it out of StatusCodeMapper2.
 */
public final class TypeCodeMapper2 implements VerifyMethod {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int next(int step) {
        switch (AuthStateStore.ordinal(step)) {
            case 0:
                return 2;
            case 1:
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
                return 10;
            case 9:
                return 11;
            case 10:
            case 12:
                return 13;
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(step));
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
            default:
                return 0;
        }
    }
}
