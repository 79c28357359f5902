/*
 * The steps of a flow advanced by next(). START leads to SHOW_TOAST and then FACE_FRAME_OFF, where
 * next returns the same step. FACE_FRAME_ON leads through OK and WAITING to END, which also
 * returns itself. The predicates test ordinals, so reordering the constants changes what they
 * mean.
 */
package asia.liquidinc.ekyc.repackage;

public enum FlowState implements FlowStep {
    START,
    SHOW_TOAST,
    FACE_FRAME_OFF,
    FACE_FRAME_ON,
    OK,
    WAITING,
    END;

    @Override
    public final boolean isEnd() {
        return ordinal() == 6;
    }

    @Override
    public final FlowStep next() {
        // FACE_FRAME_OFF never advances, so FACE_FRAME_ON has to be set directly rather than
        // reached through next.
        switch (ordinal()) {
            case 0:
                return SHOW_TOAST;
            case 1:
                return FACE_FRAME_OFF;
            case 2:
            case 6:
                return this;
            case 3:
                return OK;
            case 4:
                return WAITING;
            case 5:
                return END;
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public final boolean isBeforeOk() {
        // True for START through FACE_FRAME_ON, that is, every step before OK.
        return ordinal() == 0 || ordinal() == 1 || ordinal() == 2 || ordinal() == 3;
    }

    @Override
    public final boolean isTransitional() {
        // True for SHOW_TOAST, FACE_FRAME_OFF, FACE_FRAME_ON and WAITING. START, OK and END are
        // not transitional.
        return ordinal() == 1 || ordinal() == 2 || ordinal() == 3 || ordinal() == 5;
    }

    @Override
    public final boolean isStart() {
        return this == START;
    }

    @Override
    public final boolean isFaceFrameOff() {
        return this == FACE_FRAME_OFF;
    }

    @Override
    public final boolean isFaceFrameOn() {
        return this == FACE_FRAME_ON;
    }

    @Override
    public final boolean isOk() {
        return this == OK;
    }

    @Override
    public final boolean isShowToast() {
        return this == SHOW_TOAST;
    }

    @Override
    public final boolean isWaiting() {
        return this == WAITING;
    }

}
