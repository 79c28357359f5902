package asia.liquidinc.ekyc.repackage;

/**
 * A step of a face capture flow: which screen state it stands for, and the step that follows it.
 */
public interface FlowStep {
    boolean isEnd();

    FlowStep next();

    boolean isBeforeOk();

    boolean isTransitional();

    boolean isStart();

    boolean isFaceFrameOff();

    boolean isFaceFrameOn();

    boolean isOk();

    boolean isShowToast();

    boolean isWaiting();
}
