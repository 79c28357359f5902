/*
 * Runnable that asks the chip capture fragment's presenter to refresh.
 */
package asia.liquidinc.ekyc.repackage;

public final class RefreshRunnable implements Runnable {
    public final ChipCaptureFragment target;

    public RefreshRunnable(ChipCaptureFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.presenter.refresh();
    }
}
