/*
 * Steps of a face capture flow; each constant answers state queries by its identity or ordinal and
 * gives its successor through next(). The predicates overlap: FACE_FRAME_OFF and FACE_FRAME_ON are
 * both before-OK and transitional, and SHOW_TOAST is transitional as well.
 */
package asia.liquidinc.ekyc.repackage;

public enum FaceFlowStep implements FlowStep {
    START,
    SHOW_TOAST,
    FACE_FRAME_OFF,
    FACE_FRAME_ON,
    OK,
    END;

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isEnd() {
        // Ordinal 5 is END, so reordering or inserting constants changes this check and the other
        // ordinal checks.
        return ordinal() == 5;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isStart() {
        return this == START;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isBeforeOk() {
        int i = ordinal();
        return i == 2 || i == 3;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isOk() {
        return this == OK;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isFaceFrameOn() {
        return this == FACE_FRAME_ON;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isShowToast() {
        return this == SHOW_TOAST;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isFaceFrameOff() {
        return this == FACE_FRAME_OFF;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final FlowStep next() {
        // Traced: START gives SHOW_TOAST, SHOW_TOAST gives FACE_FRAME_OFF, FACE_FRAME_ON gives OK
        // and OK gives END. FACE_FRAME_OFF and END return themselves, so next() alone never moves
        // from FACE_FRAME_OFF to FACE_FRAME_ON.
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return FACE_FRAME_OFF;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return OK;
                }
                if (ordinal == 4) {
                    return END;
                }
                if (ordinal != 5) {
                    throw new IllegalArgumentException("Unknown flow = " + this);
                }
            }
            return this;
        }
        return SHOW_TOAST;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isWaiting() {
        // This flow has no waiting step.
        return false;
    }

    @Override // asia.liquidinc.ekyc.repackage.FlowStep
    public final boolean isTransitional() {
        int i = ordinal();
        // Ordinals 1 to 3 are SHOW_TOAST, FACE_FRAME_OFF and FACE_FRAME_ON.
        return i == 1 || i == 2 || i == 3;
    }
}
