/*
 * Maps the current flow screen and step to a pair of codes, or to null when none applies.
 * provide() creates the shared FlowStatusReporter in StatusHolder on first use, reads its screen
 * and phase, and picks a category and step code from the screen ordinal. It returns them as a
 * Size2. Each call's snapshot is stored in currentState, and the side-specific screen reads the
 * snapshot left by the previous call, so results depend on the order of calls.
 */
package asia.liquidinc.ekyc.repackage;

public final class CaptureStateProvider implements ResultProvider {
    public static final CaptureStateProvider INSTANCE = new CaptureStateProvider();
    /**
     * The last snapshot seen by provide. Screen ordinal 4 reads it before it is replaced.
     */
    public ScreenSnapshot currentState = new ScreenSnapshot();

    @Override
    public final Size2 provide() {
        // Created on the first call and reused by later ones.
        if (StatusHolder.instance == null) {
            StatusHolder.instance = new FlowStatusReporter(new EmptyGuard(), ChipSessionProvider.get());
        }
        FlowStatusReporter session = StatusHolder.instance;
        ReportState progress = session.state;
        ScreenState screen = progress.screen;
        FlowStep step = progress.phase;
        Size2 none = null;
        TrackerImpl settings;
        ScreenSnapshot snapshot = new ScreenSnapshot(screen, step, (settings = session.tracker) != null ? settings.side : null);
        int screenOrdinal = screen.ordinal();
        int stepCode = 1;
        int category = 4;
        // Screen ordinals 0 and 1 keep category 4 with step code 1. Ordinal 2 keeps category 4
        // with the step's code. Ordinal 3 gives category 6 and ordinal 7 gives category 7, both
        // with the step's code. Any other ordinal, such as 5, gives null.
        if (screenOrdinal != 0 && screenOrdinal != 1) {
            if (screenOrdinal != 2) {
                if (screenOrdinal != 3) {
                    if (screenOrdinal != 4) {
                        if (screenOrdinal == 7) {
                            stepCode = toStateCode(step);
                            category = 7;
                        } else {
                            stepCode = 0;
                            category = 0;
                        }
                    } else {
                        // Ordinal 4 uses the previous snapshot's side. No side gives null, side
                        // ordinal 0 gives category 6, ordinal 1 keeps 4, and any other gives 0.
                        // The step code is 8 when the previous screen was
                        // REVIEW_IMAGE_FACE_FRONT_IN_REVIEW, and 7 otherwise.
                        CaptureSide side = this.currentState.side;
                        if (side != null) {
                            int sideOrdinal = side.ordinal();
                            if (sideOrdinal != 0) {
                                if (sideOrdinal != 1) {
                                    category = 0;
                                }
                            } else {
                                category = 6;
                            }
                            if (this.currentState.screen != ScreenState.REVIEW_IMAGE_FACE_FRONT_IN_REVIEW) {
                                stepCode = 7;
                            } else {
                                stepCode = 8;
                            }
                        } else {
                            stepCode = 0;
                            category = 0;
                        }
                    }
                } else {
                    stepCode = toStateCode(step);
                    category = 6;
                }
            } else {
                stepCode = toStateCode(step);
            }
        }
        // Stored only after the mapping, so ordinal 4 above saw the earlier snapshot.
        this.currentState = snapshot;
        // A zero in either part returns null, so a step that toStateCode cannot place yields no
        // result. For example, screen ordinal 3 with DocumentFlowStep ordinal 6 gives Size2(6, 5).
        return category != 0 && stepCode != 0 ? new Size2(category, stepCode) : none;
    }

    /**
     * Groups step ordinals into codes 1, 2, 3, 5 and 6; code 4 is never produced. A null step, or
     * a FlowStep of any other type, gives 0.
     */
    public static int toStateCode(FlowStep step) {
        int code = 0;
        if (step == null) {
            return 0;
        }
        // FaceFlowStep maps ordinal 0 to 1, 1 to 2, 2 and 3 to 3, 4 to 5, 5 to 6, and any other to
        // 0.
        if (step instanceof FaceFlowStep) {
            int ordinal = ((FaceFlowStep) step).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2 && ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                code = 6;
                            }
                        } else {
                            code = 5;
                        }
                    } else {
                        code = 3;
                    }
                } else {
                    code = 2;
                }
            } else {
                code = 1;
            }
            return code;
        }
        // FlowState uses the same grouping and also maps ordinal 6 to 6.
        if (step instanceof FlowState) {
            switch (((FlowState) step).ordinal()) {
                case 0:
                    code = 1;
                    break;
                case 1:
                    code = 2;
                    break;
                case 2:
                case 3:
                    code = 3;
                    break;
                case 4:
                    code = 5;
                    break;
                case 5:
                case 6:
                    code = 6;
                    break;
                default:
                    break;
            }
            return code;
        }
        // DocumentFlowStep maps 0 to 1, 1 and 2 to 2, 3 and 4 to 3, 5 through 8 to 5, and 9
        // through 11 to 6.
        if (step instanceof DocumentFlowStep) {
            switch (((DocumentFlowStep) step).ordinal()) {
                case 0:
                    code = 1;
                    break;
                case 1:
                case 2:
                    code = 2;
                    break;
                case 3:
                case 4:
                    code = 3;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    code = 5;
                    break;
                case 9:
                case 10:
                case 11:
                    code = 6;
                    break;
                default:
                    break;
            }
        }
        return code;
    }
}
