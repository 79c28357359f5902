package asia.liquidinc.ekyc.repackage;

/**
 * Step order of a full chip read (VerificationTask mode 0) without capture, for every card kind
 * but ITEM_20 (RequestCodeMapper). Open point: no table for it is known; it is TypeCodeMapper's
 * order ending after SEND_CHIP_DATA, the way ErrorCodeMapper and CardStatusMapper end their
 * capture-less reads.
 */
public final class TypeCodeMapper3 implements VerifyMethod {
    @Override
    public final boolean isEnabled() {
        return false;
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
            default:
                return 0;
        }
    }
}
