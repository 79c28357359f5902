/*
 * Derives a (side, level) pair from the shared verification state, or null when the flow is in no
 * mapped step. provide reads the flow and, for the per-side capture flows, that side's progress.
 * It maps these to a side and a level, using the snapshot from the previous call to tell repeated
 * states apart. The snapshot is replaced on every call, so results depend on call order.
 */
package asia.liquidinc.ekyc.repackage;

public final class PreviewSizeProvider implements ResultProvider {
    /**
     * Shared instance. Its previous snapshot carries over between calls from all users.
     */
    public static final PreviewSizeProvider INSTANCE = new PreviewSizeProvider();

    /**
     * Snapshot from the last provide call. It is read by the ordinal 3, 7 and 11 cases and by the
     * ordinal 10 case of toLevel.
     */
    public StepSnapshot previous = new StepSnapshot();

    @Override // asia.liquidinc.ekyc.repackage.ResultProvider
    public final Size2 provide() {
        // Creates the shared store on first use, from ChipSessionProvider.get().
        if (StateStoreHolder.instance == null) {
            StateStoreHolder.instance = new StateStore(ChipSessionProvider.get());
        }
        VerificationState verificationState = StateStoreHolder.instance.state;
        int status = verificationState.verificationFlow;
        int side = 2;
        int level = 0;
        int sideStatus;
        // Only flow ordinals 2, 6 and 10 have a per-side progress value. The other flows use 0,
        // which toLevel maps to level 0.
        switch (AuthStateStore.ordinal(status)) {
            case 2:
                sideStatus = verificationState.frontProgress.value;
                break;
            case 6:
                sideStatus = verificationState.diagonalProgress.value;
                break;
            case 10:
                sideStatus = verificationState.backProgress.value;
                break;
            default:
                sideStatus = 0;
                break;
        }
        StepSnapshot snapshot = new StepSnapshot(status, sideStatus);
        int index = AuthStateStore.ordinal(status);
        // Ordinals 0 and 1 give (1, 1). Side starts at 2, so ordinals 6 and 7 keep 2, and an
        // unmapped ordinal sets side to 0.
        if (index != 0 && index != 1) {
            switch (index) {
                case 2:
                    level = toLevel(sideStatus);
                    side = 1;
                    break;
                case 3:
                    side = 1;
                    // For example, ordinal 3 after a call whose previous.state was 4 gives level
                    // 8; otherwise it gives 7.
                    level = this.previous.state == 4 ? 8 : 7;
                    break;
                case 6:
                    level = toLevel(sideStatus);
                    break;
                case 7:
                    level = this.previous.state == 8 ? 8 : 7;
                    break;
                case 10:
                    level = toLevel(sideStatus);
                    side = 3;
                    break;
                case 11:
                    side = 3;
                    level = this.previous.state == 12 ? 8 : 7;
                    break;
                default:
                    side = 0;
                    break;
            }
        } else {
            side = 1;
            level = 1;
        }
        // The snapshot is updated even when null is returned, so the next call compares against
        // this one.
        this.previous = snapshot;
        // Returns null when the flow ordinal is unmapped (side 0) or the progress maps to no level
        // (level 0).
        if (side != 0 && level != 0) {
            return new Size2(side, level);
        }
        return null;
    }

    /**
     * Maps a side progress value to a level by its ordinal. Ordinals 0 to 3 give 1, 4 to 6 give 2,
     * 7 to 9 give 3, and 11 and 12 give 6. Any other ordinal, or a raw value of 0, gives 0.
     */
    public final int toLevel(int sideStatus) {
        if (sideStatus == 0) {
            return 0;
        }
        switch (AuthStateStore.ordinal(sideStatus)) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
            case 6:
                return 2;
            case 7:
            case 8:
            case 9:
                return 3;
            case 10:
                // Ordinal 10 gives 6 when the previous side status was 11; otherwise it gives 5.
                return this.previous.sideStatus != 11 ? 5 : 6;
            case 11:
            case 12:
                return 6;
            default:
                return 0;
        }
    }
}
