package app.bridge;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;

/** lambda that forwards to a {@link ChipReadingFragment3} method */
public final class ServiceRunner implements Runnable {
    public final int kind;
    public final ChipReadingFragment3 target;

    public ServiceRunner(ChipReadingFragment3 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 shows the overlay and 1 hides it. Any other kind reports the read event (posted 1000 ms after
        // a read request), so new kinds must avoid 0 and 1.
        switch (kind) {
            case 0:
                target.showProgressOverlay();
                break;
            case 1:
                target.hideProgressOverlay();
                break;
            default:
                target.reportEvent();
                break;
        }
    }
}
