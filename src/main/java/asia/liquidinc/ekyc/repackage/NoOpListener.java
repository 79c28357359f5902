/*
 * StepListener whose start and stop callbacks both do nothing.
 */
package asia.liquidinc.ekyc.repackage;

public final class NoOpListener implements StepListener {
    public final void onStarted() {
    }

    public final void onStopped() {
    }
}
