package asia.liquidinc.ekyc.repackage;

/**
 * The transparent he screen's step settings (ChipReadingFragment.registerCallback), made for the
 * screen's arguments. Open point: nothing in the tree calls registerCallback, so how a step is
 * shown is unknown; show() keeps the step and the callback to run when it has been shown.
 */
public final class ChipHandlerB {
    public final ScreenArguments arguments;
    public ChipReadingStep2 step;
    public Runnable callback;

    public ChipHandlerB(ScreenArguments arguments) {
        this.arguments = arguments;
    }

    public final void show(ChipReadingStep2 step, Runnable callback) {
        this.step = step;
        this.callback = callback;
    }
}
