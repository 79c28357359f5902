package asia.liquidinc.ekyc.repackage;

/**
 * A StepListener whose start and stop callbacks do nothing.
 */
public final class NoOpListener implements StepListener {
    @Override
    public final void onStarted() {
    }

    @Override
    public final void onStopped() {
    }
}
